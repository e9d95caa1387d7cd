/*
 * Stand-in for play-services-plus's PlusOneButton, which is not served here (play-services-plus is
 * not on Maven Central). No sign-in service and no +1 count: a small solid-coloured "+1" label that keeps
 * what initialize gets and, when clicked, hands the listener an ACTION_VIEW intent for the url.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PlusOneButton extends TextView {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private String url;
    private int requestCode;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context) {
        this(context, null);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0xDD, 0x4B, 0x39));
        }
        setText("+1");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void initialize(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
        this.listener = null;
    }

    public void initialize(String url, OnPlusOneClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // After initialize(url, requestCode) a click does nothing in this stub, unlike the real
        // button, which starts the +1 activity itself.
        if (listener != null && url != null) {
            listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return super.performClick();
    }
}
