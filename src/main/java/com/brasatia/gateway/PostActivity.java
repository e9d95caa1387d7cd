/*
 * Lets the user pick a category and send a message as a form post. onCreate fills the spinner with
 * category keys, wires PostSendListener to the send button and wires PostSpinnerListener to the
 * spinner. sendForm performs the HTTP POST to the URL in the "form_url" preference, or to a fixed
 * default when that preference is not set.
 */
package com.brasatia.gateway;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.ThemeHelper;
import com.brasatia.gw.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class PostActivity extends ActionBarActivity {

	Spinner spinner;
	/**
	 * Kept in the same order as the spinner's names, so a spinner position indexes this list too.
	 */
	List<ImageSettings> items;
	 ActionBar actionBar;
	Context context = null;

	/**
	 * Sends typeValue, msg and author as URL-encoded UTF-8 form fields, along with fixed companion
	 * fields. The call blocks until the server answers, so it must not run on the main thread.
	 */
	void sendForm(String msg, String typeValue, String author) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(AppUtils.getStringPref("form_url",
				"https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse"));
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("entry.1064103043", typeValue));
		nameValuePairs.add(new BasicNameValuePair("entry.231202153", msg));
		nameValuePairs.add(new BasicNameValuePair("entry.933189016", author));
		nameValuePairs.add(new BasicNameValuePair("entry.2027449026", ""));
		nameValuePairs.add(new BasicNameValuePair("pageHistory", "0"));
		nameValuePairs.add(new BasicNameValuePair("draftResponse",
				"%5B%5D%0D%0A"));

		try {
			// An encoding failure is only logged, and the request below is still executed.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		} catch (UnsupportedEncodingException ex) {

			AppUtils.logDebug("UnsupportedEncodingException " + ex.getMessage());
		}

		try {

			// The response is not examined, so any HTTP status counts as success. Protocol and I/O
			// errors are logged and rethrown to the caller.
			httpClient.execute(httpPost);
		} catch (ClientProtocolException ex) {
			AppUtils.logDebug("ClientProtocolException " + ex.getMessage());
			throw ex;

		} catch (IOException ex) {
			AppUtils.logDebug("IOException " + ex.getMessage());
			throw ex;

		}

	}

	public void setupActionBar() {
		if (actionBar == null) {

			actionBar = getSupportActionBar();
		}
		if (actionBar != null) {
			// The title is always the first entry of the navigation titles array.
			String[] moreMenuTitles = getResources().getStringArray(
					R.array.nav_titles);

			String title = moreMenuTitles[0];
			
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);

			actionBar.setIcon(R.drawable.action_bar_logo);
			actionBar.setTitle(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_post);
		// Sets the logo before setupActionBar, which sets the same icon again and adds the title.
		getSupportActionBar().setIcon(R.drawable.action_bar_logo);
		setupActionBar();
		View button1 = findViewById(R.id.button1);

		button1.setOnClickListener(new PostSendListener(this));

		spinner = (Spinner) findViewById(R.id.spinner1);
		List<String> typeNames = new ArrayList<String>();

		items = MessageStore.getAllCategories(this);

		for (ImageSettings is : items) {
			typeNames.add(is.key);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeNames);

		spinner.setAdapter(dataAdapter);
		
		spinner.setSelection(-1);

		spinner.setOnItemSelectedListener(new PostSpinnerListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.post, menu);
		// Returning true shows the inflated post menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {

			// Home closes the screen directly instead of going through a back stack.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
