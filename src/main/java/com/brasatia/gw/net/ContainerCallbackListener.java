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

    ContainerCallbackListener(ContainerLoadListener containerloadlistener) {
        owner = containerloadlistener;
    }

    @Override
    public void onContainerAvailable(ContainerHolder arg0, String arg1) {
        // Starts an UpdateChecker on every callback, using the receiver's latest context.
        UpdateChecker fromtags = new UpdateChecker();
        fromtags.start(owner.manager.context);

    }
}
