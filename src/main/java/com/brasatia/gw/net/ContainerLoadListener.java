/*
 * Receives the result of loading a tag manager container. It stores the holder in the app's own
 * ContainerHolder helper and asks for a refresh. Only when the load status is a success does it
 * register a ContainerCallbackListener, so that later availability of the container starts an
 * update check. A failed load gets one more refresh and no availability listener.
 */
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

    ContainerLoadListener(NetworkManager networkManager) {
        manager = networkManager;
    }

    @Override
    public void onResult(com.google.android.gms.tagmanager.ContainerHolder holder) {
        onContainerLoaded(holder);
    }

    public void onContainerLoaded(com.google.android.gms.tagmanager.ContainerHolder holder) {
        try {
            AppUtils.logDebug("onResult loading container");
            // Stored before the status check, so even a failed holder is kept.
            ContainerHolder.setContainer(holder);
            holder.getContainer();
            try {
                // A refresh failure is printed and does not stop the status check below.
                holder.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!holder.getStatus().isSuccess()) {
                // There is an error
                AppUtils.logDebug("failure loading container");
                try {
                    holder.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            ContainerHolder.setContainer(holder);
            // Passing this lets the callback reach the NetworkManager and its context.
            holder.setContainerAvailableListener(new ContainerCallbackListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
