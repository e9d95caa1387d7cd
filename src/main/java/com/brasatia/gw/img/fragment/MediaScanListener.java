package com.brasatia.gw.img.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans a file with the media scanner and opens the scanned result
 * in a viewer once the scan is complete.
 */
public class MediaScanListener implements
		MediaScannerConnection.MediaScannerConnectionClient {
	
	/** The scanner. */
	private MediaScannerConnection scanner;
	
	/** The file. */
	private File file;
	
	/** The owner. */
	final PagerFragment owner;

	/**
	 * Instantiates a new media scan listener.
	 *
	 * @param context the context
	 * @param file the file
	 */
	public MediaScanListener(PagerFragment fragment, Context context, File file) {
		this.owner = fragment;
		this.file = file;
		// The scan starts only after connect() succeeds, in onMediaScannerConnected.
		this.scanner = new MediaScannerConnection(context, this);
		this.scanner.connect();
	}

	/* (non-Javadoc)
	 * @see android.media.MediaScannerConnection.MediaScannerConnectionClient#onMediaScannerConnected()
	 */
	public void onMediaScannerConnected() {
		// A null MIME type leaves the scanner to infer the type from the file.
		scanner.scanFile(file.getAbsolutePath(), null);
	}

	/* (non-Javadoc)
	 * @see android.media.MediaScannerConnection.MediaScannerConnectionClient#onScanCompleted(java.lang.String, android.net.Uri)
	 */
	public void onScanCompleted(String path, Uri uri) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		// The uri comes from the scanner and is null if the file could not be scanned; the saved
		// PNG file itself is shown then.
		viewIntent.setData(uri);
		if (uri == null)
			viewIntent.setDataAndType(Uri.fromFile(file), "image/png");
		owner.activity.startActivity(viewIntent);
		// Disconnecting after the viewer is started releases the scanner once its single scan is
		// done.
		scanner.disconnect();
	}

}
