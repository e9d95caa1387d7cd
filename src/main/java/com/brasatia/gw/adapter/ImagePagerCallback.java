package com.brasatia.gw.adapter;

// Marker interface implemented by the pager fragment.
public interface ImagePagerCallback {

}
