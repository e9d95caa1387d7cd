package com.brasatia.gw.net;

public class DownloadFile {

	public int dbv;
	public String dbpath;
	public DownloadFile(){
		
		// Both fields start at zero and an empty path, so an unset download reads as version zero
		// with no path.
		dbv = 0;
		dbpath = "";
	}
}
