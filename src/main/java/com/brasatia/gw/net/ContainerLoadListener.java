package com.brasatia.gw.net;

import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.tagmanager.g;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ContainerHolder;

/**
 * Listens for containers load. Delegates to container callback listener.
 *
 */
class ContainerLoadListener implements m {
    final NetworkManager manager;

    ContainerLoadListener(NetworkManager networkmanager) {
        manager = networkmanager;
    }

    @Override
    public void a(l container) {
        onContainerLoaded((g) container);
    }

    public void onContainerLoaded(g container) {
        try {
            AppUtils.logDebug("onResult loading container");
            // Stores the container before checking status, so a failed container is also held.
            ContainerHolder.setContainer(container);
            container.c();
            try {
                container.d();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure the container is not registered for callbacks.
            if (!container.b().e()) {
                // There is an error
                AppUtils.logDebug("failure loading container");
                try {
                    container.d();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            ContainerHolder.setContainer(container);
            // Stores the container again and registers the callback that starts update checks.
            container.a(new ContainerCallbackListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
