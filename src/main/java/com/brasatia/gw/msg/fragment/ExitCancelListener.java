/*
 * Cancel handler for the exit dialog. It dismisses the dialog, reports option code 1002 to the
 * fragment's listener when one is set, and prints and swallows any exception.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
final ExitFragment fragment;

	ExitCancelListener(ExitFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
    	try {
      fragment.getDialog().dismiss();
      
      if (fragment.listener != null) {
  			fragment.listener.onOptionSelected(1002);
  		}
        }
      catch(Exception ex) {
      	ex.printStackTrace();
      }
    }
}
