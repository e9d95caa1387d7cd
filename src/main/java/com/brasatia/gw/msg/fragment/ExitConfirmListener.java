/*
 * Confirm handler for the exit dialog. It dismisses the dialog first, then reports option code
 * 1001 to the fragment's listener if one is set; exceptions are printed and ignored.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
	final ExitFragment fragment;

	ExitConfirmListener(ExitFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        try {
            fragment.getDialog().dismiss();
            
            if (fragment.listener != null) {
                fragment.listener.onOptionSelected(1001);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
