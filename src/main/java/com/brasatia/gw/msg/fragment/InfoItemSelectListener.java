package com.brasatia.gw.msg.fragment;

/**
 * Callback for choose option from InfoFragment
 *
 */

public interface InfoItemSelectListener {

    /**
     * Receives an id from 1003 to 1007, taken from the clicked list position.
     */
    void onItemSelected(int optionId);
}
