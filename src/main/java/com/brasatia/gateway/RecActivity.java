/*
 * Offers three choices through separate click listeners and relays a file path back to its caller.
 * When a result with request code 10 arrives, the "path" extra becomes a file Uri returned with
 * RESULT_OK, and the activity closes. onResume points the PlusOneButton at this package's store
 * listing.
 */
package com.brasatia.gateway;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;
import com.brasatia.gw.util.AppUtils;

import java.io.File;

public class RecActivity extends Activity {

	int clickCount = 0;
	
	int resultCount = 0;
	private PlusOneButton plusOneButton;
	
	RecActivity activity;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		
		// Other request codes are ignored. If data or its "path" extra is missing, the exception
		// is printed and the activity stays open without setting a result.
		if (requestCode == 10) {
			
			try{
			
			Intent result=new Intent();
			String path = data.getStringExtra("path");
			AppUtils.logDebug(path);
			result.setData(Uri.fromFile(new File(path)));
			setResult(RESULT_OK,result);   
			finish();
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity=this;
		// Set before any listener can run, so AppUtils has an application context.
		AppUtils.appContext = getApplicationContext();

		try{
			setContentView(R.layout.activity_rec);
			plusOneButton =(PlusOneButton)findViewById(R.id.plus_one_button);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Button rec = (Button) findViewById(R.id.button1);
		Button rec2 = (Button) findViewById(R.id.button3);
		Button rec3 = (Button) findViewById(R.id.button2);

		rec.setOnClickListener(new RecChoiceOneListener(this));
		rec2.setOnClickListener(new RecChoiceTwoListener(this));
		rec3.setOnClickListener(new RecChoiceThreeListener(this));

	}
	@Override
	protected void onResume(){
		super.onResume();
		String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
	     plusOneButton.initialize(url, 0);
	}
	


}
