package com.brasatia.gw.net;

/**
 * Model of download request.
 *
 */

public class DownloadRequest {
    /* Contains URL of downloading*/
    public String url = "";
    /* Contains ID of downloaded source */
    public int sourceId = 0;
}
