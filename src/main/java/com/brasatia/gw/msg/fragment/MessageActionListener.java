package com.brasatia.gw.msg.fragment;

/**
 * Callback for support message list internal actions
 */

public interface MessageActionListener {
    /**
     * Receives the list position of the chosen message.
     */
    void onMessageSelected(int position);
}
