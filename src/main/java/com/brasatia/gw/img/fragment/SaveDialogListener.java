package com.brasatia.gw.img.fragment;

import android.content.DialogInterface;

import java.io.File;

class SaveDialogListener implements DialogInterface.OnClickListener 
{
	final PagerFragment fragment;

	/** The file that was just saved. */
	final File file;

	SaveDialogListener(PagerFragment fragment, File file)
	{
		this.fragment = fragment;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			// Scans the file that was just saved, then shows it.
			new MediaScanListener(
					fragment,
					fragment.activity, file);
		} catch (Exception e) {
		}
	}

}
