package com.brasatia.gw.net;

import com.google.android.gms.common.api.ResultCallback;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ContainerHolder;

/**
 * Listens for containers load. Delegates to container callback listener.
 *
 */
class ContainerLoadListener implements ResultCallback<com.google.android.gms.tagmanager.ContainerHolder> {
    final NetworkManager manager;

    ContainerLoadListener(NetworkManager networkmanager) {
        manager = networkmanager;
    }

    @Override
    public void onResult(com.google.android.gms.tagmanager.ContainerHolder container) {
        onContainerLoaded(container);
    }

    public void onContainerLoaded(com.google.android.gms.tagmanager.ContainerHolder container) {
        try {
            AppUtils.logDebug("onResult loading container");
            // Stores the container before checking status, so a failed container is also held.
            ContainerHolder.setContainer(container);
            container.getContainer();
            try {
                container.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure the container is not registered for callbacks.
            if (!container.getStatus().isSuccess()) {
                // There is an error
                AppUtils.logDebug("failure loading container");
                try {
                    container.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            ContainerHolder.setContainer(container);
            // Stores the container again and registers the callback that starts update checks.
            container.setContainerAvailableListener(new ContainerCallbackListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
