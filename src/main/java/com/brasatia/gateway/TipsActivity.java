/*
 * Shows a tips screen without a title bar. TabMainActivity starts it while the "show_tip"
 * preference is false, and here its button2 is wired to a TipsCloseListener.
 */
package com.brasatia.gateway;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.brasatia.gw.util.AppUtils;

public class TipsActivity extends Activity {

    TipsActivity activity;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        // Publishes the application context through AppUtils' static appContext field before the
        // layout is set up.
        AppUtils.appContext = getApplicationContext();
        try {
            setContentView(R.layout.activity_tips);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button close = (Button) findViewById(R.id.button2);
        close.setOnClickListener(new TipsCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
