/*
 * Drives a pager page's spinner and heart button through the image loader's callbacks.
 * onLoadingStarted hides the button and shows the spinner. Completion hides the spinner, brings
 * the button back with a rotate animation unless the item is type 7 or 8, and fades the image in.
 * Failure only hides the spinner. The item is looked up by the position captured when the page was
 * created.
 */
package com.brasatia.gw.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.brasatia.gateway.R;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.util.AppUtils;

import java.util.List;

class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImagePagerAdapter adapter;
    private final ImageButton button;
    private final ProgressBar progressBar;
    private final int position;

    ImageLoadingListener(ImagePagerAdapter adapter, ImageButton imageButton,
                         ProgressBar spinner, int position) {
        this.adapter = adapter;
        this.button = imageButton;
        this.progressBar = spinner;
        this.position = position;
    }

    // loading cancelled
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    // loading complete
    @Override
    public void onLoadingComplete(String uri, View image, Bitmap loadedImage) {
        try {
            progressBar.setVisibility(View.GONE);

            final List items = adapter.items;

            // Logs the decoded bitmap's size as width then height, for example "640 480".
            AppUtils.logDebug(Integer.toString(loadedImage
                    .getWidth())
                    + " "
                    + Integer.toString(loadedImage
                    .getHeight()));

            // Items of type 7 or 8 never show the heart once loaded; all others get it back with
            // a rotate animation.
            if (((ImageItem) items.get(position)).itemType == 8
                    || ((ImageItem) items.get(position)).itemType == 7) {
                button.setVisibility(View.GONE);
            } else {
                Animation myRotation = AnimationUtils.loadAnimation(
                        adapter.activity, R.anim.rotate);
                button.setAnimation(myRotation);
                button.setVisibility(View.VISIBLE);

            }

            // The fade runs for every item type, whether or not the button was shown.
            Animation myFade = AnimationUtils.loadAnimation(
                    adapter.activity, R.anim.fade2);
            image.setAnimation(myFade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loading failed
    @Override
    public void onLoadingFailed(String imageUri, View view,
                  com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        switch (failReason.getType()) {
            case IO_ERROR:
                break;
            case DECODING_ERROR:

                break;
            case NETWORK_DENIED:

                break;
            case OUT_OF_MEMORY:

                break;
            case UNKNOWN:

                break;
        }
        // Whatever the failure reason, only the spinner is hidden; the heart button that was
        // hidden when loading started stays hidden.
        try {
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loading started
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        try {
            // The button stays hidden until the image arrives, so the favorite can't be toggled on
            // a page that is still loading.
            button.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
