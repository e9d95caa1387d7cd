/*
 * Starts a new UpdateChecker each time the loaded tag container reports that it is available,
 * using the context last stored by NetworkManager.
 */
package com.brasatia.gw.net;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener;

/**
 * Callback for container availability. Starts UpdateChecker.
 *
 */
class ContainerCallbackListener
        implements ContainerAvailableListener {
    final ContainerLoadListener owner;

    ContainerCallbackListener(ContainerLoadListener loadListener) {
        owner = loadListener;
    }

    @Override
    public void onContainerAvailable(ContainerHolder holder, String containerVersion) {
        UpdateChecker checker = new UpdateChecker();
        // The context is read at notification time, not when this listener was created, so it
        // reflects the latest broadcast.
        checker.start(owner.manager.context);

    }
}
