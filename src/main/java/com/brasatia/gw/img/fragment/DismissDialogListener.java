/*
 * Cancel button of the save dialog, which closes the dialog by calling dismiss on click.
 */
package com.brasatia.gw.img.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener 
{
	final PagerFragment fragment;

	DismissDialogListener(PagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		dialog.dismiss();
	}

}
