package com.brasatia.gw.msg.fragment;

/**
 * Callback for support message list internal actions
 */

public interface MessageActionListener {
    /**
     * Receives the id of the chosen message.
     */
    void onMessageSelected(int id);
}
