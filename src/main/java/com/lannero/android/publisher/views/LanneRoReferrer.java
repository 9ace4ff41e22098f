/*
 * Static helpers for the views package: a writable-storage check, a per-advertiser click tag file
 * on external storage, and an encoded referrer string.
 */
package com.lannero.android.publisher.views;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

abstract class LanneRoReferrer {
	private static final String UTM_SOURCE = "utm_source";
	private static final String UTM_MEDIUM = "utm_medium";
	private static final String UTM_CAMPAIGN = "utm_campaign";
	
	private static final String MOB_TAG = "lannero";
	
	/**
	 * True only for MEDIA_MOUNTED; read-only or absent storage yields false.
	 */
	protected static boolean checkExternalStorage() {
		boolean mExternalStorageAvailable, mExternalStorageWriteable;
		String state = Environment.getExternalStorageState();

		if(Environment.MEDIA_MOUNTED.equals(state)) {
		    mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    mExternalStorageAvailable = true;
		    mExternalStorageWriteable = false;
		} else {
		    mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		return mExternalStorageAvailable && mExternalStorageWriteable;
	}
	
	/**
	 * Writes one hidden file per advertiser, named "." plus the advertiser, holding the tag or
	 * "lannero" when the tag is null or empty; an existing file is overwritten.
	 */
	protected static void writeMobTag(String pTag, String pAdvertiser) {
		// Does nothing when storage is not writable; a failed folder creation surfaces as an
		// IOException from FileWriter, which is printed and swallowed.
		if(checkExternalStorage()) {
			File clicksFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/LanneRo/clicks");
			clicksFolder.mkdirs();
			File referrerFile = new File(clicksFolder, "." + pAdvertiser);
			FileWriter fw;
			try {
				fw = new FileWriter(referrerFile);
				BufferedWriter out = new BufferedWriter(fw);
				
				String tmpTag = null;
				if(pTag != null && pTag.length() > 0)
					tmpTag = pTag;
				else
					tmpTag = MOB_TAG;
				
				out.write(tmpTag);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
	}
	
	/**
	 * Builds a URL-encoded referrer where %3D is '=' and %26 is '&'; the tag is appended as given,
	 * so tag abc ends in utm_campaign%3Dabc.
	 */
	protected static String constructReferrer(String pTag) {

		String ref = "referrer=" + UTM_SOURCE + "%3Dmobpartner%26" + 
					 UTM_MEDIUM + "%3D" + "cpa%26" +
					 UTM_CAMPAIGN + "%3D" + pTag;

		return ref;
	}
}
