/*
 * Runs the share dialog choice: 0 shares to WhatsApp only, 1 opens the system chooser, 2 saves to
 * the gallery, and any other index does nothing. trackShare runs only after a share call returns
 * without throwing, and the dialog is dismissed in every case.
 */
package com.brasatia.gw.img.fragment;

import android.content.DialogInterface;

class ShareDialogListener implements DialogInterface.OnClickListener
{
	final PagerFragment fragment;

	ShareDialogListener (PagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The 'which' argument contains the index position
		switch (which) {
		case 0:
			try {
				fragment.shareImage(true);
				fragment.trackShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				fragment.shareImage(false);
				fragment.trackShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				fragment.saveImageToGallery();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		dialog.dismiss();
	}

}
