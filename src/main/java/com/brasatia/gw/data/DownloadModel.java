/*
 * Holds a download item type and a new-item count that starts at zero.
 */
package com.brasatia.gw.data;

import com.brasatia.gw.util.Constants;

public class DownloadModel {
	public Constants.DownloadItemType itemType;
	public int newCount = 0;
}
