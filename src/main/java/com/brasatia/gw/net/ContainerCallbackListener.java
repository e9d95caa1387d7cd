package com.brasatia.gw.net;

import com.google.android.gms.tagmanager.g;
import com.google.android.gms.tagmanager.h;

/**
 * Callback for container availability. Starts UpdateChecker.
 *
 */
class ContainerCallbackListener
        implements h {
    final ContainerLoadListener owner;

    ContainerCallbackListener(ContainerLoadListener containerloadlistener) {
        owner = containerloadlistener;
    }

    @Override
    public void a(g arg0, String arg1) {
        // Starts an UpdateChecker on every callback, using the receiver's latest context.
        UpdateChecker fromtags = new UpdateChecker();
        fromtags.start(owner.manager.context);

    }
}
