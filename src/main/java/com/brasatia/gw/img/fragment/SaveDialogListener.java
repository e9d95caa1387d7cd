package com.brasatia.gw.img.fragment;

import android.content.DialogInterface;
import android.os.Environment;

import com.brasatia.gateway.R;
import com.brasatia.gw.util.AppUtils;

import java.io.File;

class SaveDialogListener implements DialogInterface.OnClickListener 
{
	final PagerFragment fragment;

	SaveDialogListener(PagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			File extDir = Environment.getExternalStorageDirectory();
			String dir_name = AppUtils.getStringPref(fragment.activity,
					"directory_name",
					fragment.getResources().getString(R.string.def_directory));
			File sdCardDirectory = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File dir = new File(sdCardDirectory.getAbsolutePath() + "/"
					+ dir_name + "/");
			// Uses the last entry listFiles returns as the newly saved file, but listFiles gives
			// no order guarantee. An empty or missing folder throws, and the catch silently
			// swallows it.
			MediaScanListener scanListener = new MediaScanListener(
					fragment,
					fragment.activity, dir.listFiles()[dir.listFiles().length - 1]);
		} catch (Exception e) {
		}
	}

}
