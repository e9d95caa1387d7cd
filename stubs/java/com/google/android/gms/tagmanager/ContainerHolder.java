/*
 * Stand-in for Google Tag Manager's ContainerHolder (com.google.android.gms.tagmanager, left out of
 * the build): holds the container TagManager fetched from the local data server stand-in.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {

    /** The container, or null when the load failed (getStatus() is then not a success). */
    Container getContainer();

    /** Fetches the container again in the background, then hands it to the available-listener. */
    void refresh();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
