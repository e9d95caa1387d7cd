/*
 * Keeps one Tag Manager ContainerHolder in a static field so any class can reach it; getContainer
 * returns null until setContainer is called.
 */
package com.brasatia.gw.util;

public class ContainerHolder {
	
	private static com.google.android.gms.tagmanager.ContainerHolder container;

	public static com.google.android.gms.tagmanager.ContainerHolder getContainer() {
		return container;
	}

	public static void setContainer(com.google.android.gms.tagmanager.ContainerHolder holder) {
		container = holder;
	}
	
}
