package com.brasatia.gw.net;

public class DownloadFile {

	public int dataVersion;
	public String url;
	public DownloadFile(){
		
		// Both fields start at zero and an empty URL, so an unset download reads as version zero
		// with no URL.
		dataVersion = 0;
		url = "";
	}
}
