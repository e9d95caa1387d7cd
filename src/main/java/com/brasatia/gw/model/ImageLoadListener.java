/*
 * Binds one grid cell's ProgressBar and the adapter that made it. GalleryAdapter creates a new
 * listener for each displayImage call, so every callback touches only its own cell's bar.
 */
package com.brasatia.gw.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brasatia.gateway.R;

/**
 * Drives the per-cell ProgressBar from the image loader callbacks. It is shown when loading starts
 * and hidden on completion, failure or cancellation.
 */
class ImageLoadListener  implements ImageLoadingListener {

	private final ProgressBar progressBar;
	/**
	 * Used only to reach the adapter's Activity when loading the animation.
	 */
	final GalleryAdapter adapter;
   
    ImageLoadListener(GalleryAdapter adapter,ProgressBar progressBar) {
    	this.adapter = adapter;
        this.progressBar = progressBar;
    }
    
    @Override
    public void onLoadingStarted(String uri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
    	try {
	        progressBar.setVisibility(View.GONE);
	        // The fade2 animation is loaded through the adapter's Activity and started on the
	        // loaded view. Any exception here is printed instead of escaping the loader callback.
	        Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade2);
    		view.setAnimation(animation);
    		animation.start();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
    	
    	progressBar.setVisibility(View.GONE);
       
    }
    
    @Override
    public void onLoadingCancelled(String uri, View view) {
    	progressBar.setVisibility(View.GONE);
    }
    
}
