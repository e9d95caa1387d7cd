package com.brasatia.gw.util;

import com.google.android.gms.tagmanager.g;

/**
 * Static slot holding one container for the whole process. It is null until setContainer is
 * called.
 */
public class ContainerHolder {
	
	private static g container;

	public static g getContainer() {
		return container;
	}

	public static void setContainer(g c) {
		container = c;
	}
	
}
