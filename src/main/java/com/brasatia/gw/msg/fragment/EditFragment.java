/*
 * Lets the user edit a message's text, attach a picked image and share the result. onCreateView
 * fills the editor from shareInfo.preview, so shareInfo must be set before the view is created.
 * The add action starts an image picker whose result lands in onActivityResult, which resolves the
 * file path and sets hasImage. The share action opens ShareFragment, whose choice comes back
 * through onShareItemSelected, goes to shareContent or copyToClipboard, and is then recorded by
 * trackEvent.
 */
package com.brasatia.gw.msg.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasatia.gateway.MessageActivity;
import com.brasatia.gateway.R;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.AppUtils;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;

/**
 * A fragment containing a simple view.
 */
public class EditFragment extends Fragment implements ShareCallbacks {

	private EditText messageText;
	private ImageView imageView;
	private String imagePath;

	private FragmentActivity hostActivity;

	CategoryItem shareInfo = null;
	private boolean hasImage = false;

	/**
	 * Sends one analytics event tagged with the given screen name, then clears the name so later
	 * hits on the shared tracker do not carry it. Any failure, such as having no attached
	 * activity, is printed and the event is dropped.
	 */
	private void trackEvent(String screen, String cat, String act, String lbl) {
		try {
			com.google.android.gms.analytics.Tracker tracker = ((UILApplication) getActivity().getApplicationContext())
					.getTracker(TrackerType.GLOBAL_TRACKER);
			tracker.setScreenName(screen);
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(cat).setAction(act).setLabel(lbl)
					.build());
			tracker.setScreenName(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_edit, container, false);

		((MessageActivity) getActivity()).setTitle("");

		messageText = (EditText) rootView.findViewById(R.id.post_msg);
		imageView = (ImageView) rootView.findViewById(R.id.imageView1);
		messageText.setText(shareInfo.preview);
		messageText.requestFocus();
		return rootView;
	}

	/**
	 * Copies the current editor text, not shareInfo, so the user's edits are what gets copied. Any
	 * exception is swallowed, and the confirmation toast then does not show.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void copyToClipboard() {
		try {
			// text to clip
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// clip the text string into the clipboard
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
						.getSystemService(Activity.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", messageText
						.getText().toString());
				clipboard.setPrimaryClip(clip);

			} else {
				// clip the text string into the clipboard
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
						.getSystemService(Activity.CLIPBOARD_SERVICE);
				clipboard.setText(messageText.getText().toString());
			}
			AppUtils.showToast(getString(R.string.msg_copied),
					Style.BLACK);
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1, used by the add-image action, is handled. Other codes and a
		// cancelled pick leave imagePath and hasImage unchanged.
		switch (requestCode) {
		case 1:
			FragmentActivity activity = getActivity();
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				String[] projection = { MediaStore.Images.Media.DATA };

				Cursor cursor = activity.getContentResolver().query(uri,
						projection, null, null, null);
				// No row leaves the image as it was.
				if (cursor == null)
					break;
				if (!cursor.moveToFirst()) {
					cursor.close();
					break;
				}

				// The path comes from the DATA column of the first row, and the cursor is closed
				// before the file is decoded.
				int columnIndex = cursor.getColumnIndex(projection[0]);
				imagePath = cursor.getString(columnIndex);
				cursor.close();

				Bitmap bitmap;
				bitmap = BitmapFactory.decodeFile(imagePath);
				imageView.setImageBitmap(bitmap);
				// Set only after imagePath is assigned, so shareContent can rely on having a path
				// whenever this flag is true.
				hasImage = true;
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.edit, menu);
	}

	public void shareContent(boolean whatsApp) {
		Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);

		// With an image attached, the intent carries the file as EXTRA_STREAM and the edited text
		// as EXTRA_TEXT. Without one, only the text is sent.
		if (hasImage) {
			sharingIntent.setType("image/jpeg");
			Uri uri = Uri.fromFile(new File(imagePath));
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			sharingIntent.setType("text/plain");
		}

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageText
				.getText().toString());

		// Restricts the intent to one fixed package and adds task flags; the chooser is still
		// built around this restricted intent.
		if (whatsApp) {
			sharingIntent.setPackage("com.whatsapp");
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		startActivity(Intent.createChooser(sharingIntent,
				"???? ???????"));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = false;
		switch (item.getItemId()) {
		case R.id.action_share:
			// The 1 passed here comes back to onShareItemSelected(int) through the share dialog callback.
			new ShareFragment(this, 1).show(((MessageActivity) getActivity()).getSupportFragmentManager(),
					"share_frg");
			retVal = true;
			break;
		case R.id.action_add:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 1 routes the result to the image branch in onActivityResult(int, int, Intent).
			startActivityForResult(Intent.createChooser(intent, "Select Picture"),
					1);
			retVal = true;
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	@Override
	public void onShareItemSelected(int which) {
		switch (which) {
		case 0:
			shareContent(true);
			break;
		case 1:
			copyToClipboard();
			break;
		case 2:
			shareContent(false);
			break;
		default:
			break;
		}
		// Runs after every choice, including an unmatched one, with action "1" and the category
		// label, so shareInfo must be non-null here too.
		trackEvent("MsgPager", "Share", Integer.toString(1), shareInfo.label);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Enables this fragment's options menu, which onCreateOptionsMenu fills.
		setHasOptionsMenu(true);

		hostActivity = getActivity();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

}
