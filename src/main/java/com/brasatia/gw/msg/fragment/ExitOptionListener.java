package com.brasatia.gw.msg.fragment;

/**
 * Callback for exit dialog fragment. Called when the user selects an option.
 *
 */

public interface ExitOptionListener {

    /**
     * Receives 1003, 1004 or 1005, one per exit dialog option.
     */
    void onOptionSelected(int optionId);
}
