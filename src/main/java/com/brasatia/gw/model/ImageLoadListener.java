package com.brasatia.gw.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.a.a.b.a.b;
import com.a.a.b.f.a;
import com.brasatia.gateway.R;

/**
 * Drives the per-cell ProgressBar from the image loader callbacks. It is shown when loading starts
 * and hidden on completion, failure or the b callback.
 */
class ImageLoadListener  implements a {

	private final ProgressBar progressBar;
	final GalleryAdapter adapter;
   
    ImageLoadListener(GalleryAdapter adapter,ProgressBar progressBar) {
    	this.adapter = adapter;
        this.progressBar = progressBar;
    }
    
    @Override
    public void a(String uri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void a(String uri, View view, Bitmap bitmap) {
    	// The animation is wrapped in a try so that a failure there does not propagate from the
    	// loader callback. The bar has already been hidden by then.
    	try {
	        progressBar.setVisibility(View.GONE);
	        Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade2);
    		view.setAnimation(animation);
    		animation.start();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void a(String uri, View view, b failReason) {
    	
    	progressBar.setVisibility(View.GONE);
       
    }
    
    @Override
    public void b(String uri, View view) {
    	progressBar.setVisibility(View.GONE);
    }
    
}
