/*
 * Close button of the share dialog; its click does nothing, since AlertDialog buttons dismiss the
 * dialog on their own.
 */
package com.brasatia.gw.img.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener 
{
	final PagerFragment fragment;

	CancelDialogListener(PagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// User cancelled the dialog
	}

}
