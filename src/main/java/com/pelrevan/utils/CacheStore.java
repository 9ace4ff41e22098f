/*
 * Lazily created singleton that keeps cached ad images and an HTML page in a fixed directory on
 * external storage, creating that directory on first use. Bitmaps are saved by array position,
 * portrait at index 0 and landscape at index 1, and read back as a one- or two-element array; the
 * HTML is stored as a separate text file. Every method rebuilds the path from the current external
 * storage root, and clearCache deletes the directory's entries.
 */
package com.pelrevan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CacheStore {

	private static CacheStore instance		= null;
	private static final String CACHE_DIR	= "/Android/data/com.garlelio/cache/";
	private static final String CACHE_FILENAME_PORTRAIT = "cache_portrait.png";
	private static final String CACHE_FILENAME_PAYSAGE = "cache_paysage.png";
	private static final String CACHE_HTML_FILENAME = "cache.html";
	
	private CacheStore()  {
		File cacheDir = new File(Environment.getExternalStorageDirectory().toString(), CACHE_DIR);
		if(!cacheDir.exists())	{
			com.garlelio.Log.i("NXM", "directory doesn't exist ");
			cacheDir.mkdirs();
		}
		else{com.garlelio.Log.i("NXM", "directory is created !!");}
	}
	

	/**
	 * Synchronized and rechecking null, so threads that pass the unsynchronized check in
	 * getInstance together still create one instance.
	 */
	private synchronized static void createInstance() {
 		if (instance == null) { 
 			instance 							= new CacheStore(); 
 		} 
 	} 
	
	public static CacheStore getInstance()	{
		if (instance == null) { 
	 		createInstance();
	 	} 
 		return instance;
	}
	
	public void saveCacheFile(Bitmap[] cacheFile)	{
		File cacheDir = new File(Environment.getExternalStorageDirectory().toString(), CACHE_DIR);
		// Null entries are skipped; every index other than 1 maps to the portrait file, so with
		// three bitmaps index 2 replaces what index 0 wrote.
		for(int i = 0; i< cacheFile.length; i++){
			if(cacheFile[i] != null){
				// Index 1 is the landscape image, any other index the portrait one
				String filename = CACHE_FILENAME_PORTRAIT;
				if(i == 1)
					 filename = CACHE_FILENAME_PAYSAGE;
				File fileUri = new File(cacheDir.toString(), filename);
				 try {
					 FileOutputStream out = new FileOutputStream(fileUri);
					 // A failure for one bitmap is logged and the loop moves on to the next.
					 cacheFile[i].compress(Bitmap.CompressFormat.JPEG, 100, out);
					 out.flush();
					 out.close();
					 com.garlelio.Log.i("NXM", "file "+filename+" saved  !!");
				 } catch (FileNotFoundException e) {
					 com.garlelio.Log.e("NXM", "Error file not found !!");
					 e.printStackTrace();
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
				
			}
		}
	}
	
	public void saveCacheFile(String cacheFile)	{
		File cacheDir = new File(Environment.getExternalStorageDirectory().toString(), CACHE_DIR);
		String filename = CACHE_HTML_FILENAME;
		File fileUri = new File(cacheDir.toString(), filename);
		 try {
			 FileWriter fw = new FileWriter(fileUri);
			 fw.write(cacheFile);
			 fw.flush();
			 fw.close();
			 com.garlelio.Log.i("NXM", "file saved !!");
		 } catch (FileNotFoundException e) {
			 com.garlelio.Log.e("NXM", "Error file not found !!");
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
	}
	
	public Bitmap[] getCacheFile()	{

		Bitmap[] cacheFile 					= null;
		File cacheDir = new File(Environment.getExternalStorageDirectory().toString(), CACHE_DIR);
		File fileUriPortrait = new File(cacheDir.toString(), CACHE_FILENAME_PORTRAIT);
		// The portrait file gates the read: a landscape file on its own yields null.
		if(!fileUriPortrait.exists() ) {
			return cacheFile;
		}else{			
			com.garlelio.Log.e("NXM", "file was found in cache");
			// decodeFile returns null for an unreadable file, so the array can hold null entries.
			Bitmap bmPortrait = BitmapFactory.decodeFile(fileUriPortrait.toString());
			File fileUriPaysage = new File(cacheDir.toString(), CACHE_FILENAME_PAYSAGE);
			if(fileUriPaysage.exists()){
				Bitmap bmPaysage = BitmapFactory.decodeFile(fileUriPaysage.toString());
				cacheFile = new Bitmap[]{bmPortrait,bmPaysage};
			}else
				cacheFile = new Bitmap[]{bmPortrait};
		}	

		return cacheFile;
	}
	
	public String getHtmlCacheFile()	{

		String filename  = CACHE_HTML_FILENAME;
		StringBuffer out = new StringBuffer("");
		File cacheDir = new File(Environment.getExternalStorageDirectory().toString(), CACHE_DIR);
		File fileUri = new File(cacheDir.toString(), filename);
		 try {
		      // Lines are joined without separators, so a file with lines a and b yields ab.
		      BufferedReader fichier = new BufferedReader(new FileReader(fileUri));
		      if(fichier.ready()){
			      String a;
			      while ((a = fichier.readLine()) != null) {
			    	  out.append(a);
			      }
		      }
		      fichier.close();
		 } catch (IOException e) {
			 e.printStackTrace();
			 com.garlelio.Log.e("NXM",e.getMessage());
		}
		String cacheFile = null;
		// A missing file makes FileReader throw, which is logged, and null is returned; an
		// existing empty file gives an empty string.
		if(!fileUri.exists() ) {
			return cacheFile;
		}else{
			com.garlelio.Log.e("NXM", "file was found in cache");
			return out.toString();	
		}
	}
	
	public void clearCache()	{
		File cacheDir 						= new File(Environment.getExternalStorageDirectory().toString(),CACHE_DIR);
		// listFiles is null when the directory is missing; a non-empty subdirectory is not removed
		// by delete.
		File[] files 						= cacheDir.listFiles();
		if(files == null)
			return;
		for(File f : files) {
				f.delete();
		}
		
	}
}
