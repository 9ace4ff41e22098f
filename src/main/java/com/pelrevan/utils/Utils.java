/*
 * Lazily created singleton of helpers around the SharedPreferences file named share. It stores
 * plain and pipe-joined string values, checks whether an expiration date has passed, and does JSON
 * round trips for Banniere and BanniereDynamique. objectToJson produces the string that getBannier
 * and getDynamicBanner later parse from the keys share and share_html, so it must be stored with
 * putString under those keys. Parse failures give null rather than an exception, while
 * objectToJson lets JSONException through.
 */
package com.pelrevan.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garlelio.beans.Banniere;
import com.garlelio.beans.BanniereDynamique;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class  Utils {
	
	private static Utils instance 	= null;	 

	public 	static final String SDK_SHARE ="share";
	public 	static final String SDK_SHARE_HTML ="share_html";
	
	public static Utils getInstance() { 
		if (instance == null) { 
			instance = new Utils(); 
		} 
		return instance; 
	}
	
	
	/**
	 * Returns true once the expiration day is at least one day past. An expiration yesterday gives
	 * 1 day, plus one, 2, so true. Today gives 0 plus one, 1; tomorrow gives just over minus one
	 * day, truncated to 0, plus one, 1; both are false.
	 */
	public boolean getDiffDate(String argDateExpiration) {
	  boolean rst = false;
	  Calendar dateExpiration = Calendar.getInstance();
	  Calendar dateAjour = Calendar.getInstance();
	  Date argDatAuj = new Date();
	  // Expected format: yyyy-MM-dd, optionally followed by a time part
	  String[] Expi = argDateExpiration.split("-");

	  int year = Integer.parseInt(Expi[0]);
	  int month = Integer.parseInt(Expi[1]);
	  int day = Integer.parseInt(Expi[2].split(" ")[0]);
	  // Calendar months start at 0; hour, minute and second keep the current time's values, so the
	  // difference below is in whole days apart from a few milliseconds.
	  dateExpiration.set(year, month-1, day);
	  dateAjour.setTime(argDatAuj);
	  
	  long dateExpirationToLong = dateExpiration.getTime().getTime();
	  long dateAjourToLong = dateAjour.getTime().getTime();

	  // Integer division truncates toward zero, dropping any partial day.
	  int days = (int) ((dateAjourToLong - dateExpirationToLong) / (1000 * 60 * 60 * 24));
	  days++;
	  
	  com.garlelio.Log.e("NXM"," Days = " + days + "  -  crit = "+ days);
	  
	  if(days>1)
		  rst= true;
	  
	  return rst;
	}

	public void putString(android.app.Activity  activity, String key, String value){
	    // Mode 0 is MODE_PRIVATE; commit writes synchronously before returning.
	    SharedPreferences settings = activity.getSharedPreferences(SDK_SHARE, 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(key, value);
	    editor.commit();
	}
	
	public String getString(android.app.Activity  activity, String key){
		// An absent key reads as an empty string, not null.
		return activity.getSharedPreferences(SDK_SHARE, 0).getString(key,"");
	}

	public void putArrayString(Activity activity, String key, String[] array) {
		SharedPreferences settings = activity.getSharedPreferences(SDK_SHARE, 0);
		SharedPreferences.Editor editor = settings.edit();
		String value = "";
		// An empty array writes nothing and leaves any earlier value; otherwise each element gets
		// a trailing bar, so {a, b} is stored as a|b|.
		if(array.length != 0	){
			for (String string : array) {
				value+=string+"|";
			}
			editor.putString(key, value);
			editor.commit();	
		}
	}
	
	public HashSet<String> getArrayString(Activity activity, String key) {
		// split drops the trailing empty string, so a|b| gives a and b; an absent key gives one
		// empty element and null is returned. Duplicates collapse in the set, and an element
		// containing a bar comes back as two.
		String[] spliter =  activity.getSharedPreferences(SDK_SHARE, 0).getString(key,"").split("\\|");
		HashSet<String> rst = null;
		if(spliter.length>0 && !spliter[0].equals("")){
			rst = new HashSet<String>();
			for (int i = 0; i < spliter.length; i++) {
				rst.add(spliter[i]); 
			}
			return rst;
		}else return rst;
	}
	
	
	/**
	 * Field names match those getBannier reads back.
	 */
	public String objectToJson(Banniere argBanniere) throws JSONException{
			  JSONObject object = new JSONObject();
			  object.put("code", argBanniere.getCode());
			  object.put("type", argBanniere.getType());
			  object.put("alid",  argBanniere.getAlid());
			  object.put("banner", argBanniere.getBanner());
			  object.put("action", argBanniere.getAction());
			  object.put("clic", argBanniere.getClic());
			  object.put("expire", argBanniere.getExpire());
			  object.put("maintain_banner", argBanniere.isMnt());
			  object.put("confirm_url", argBanniere.getConfirmUrl());
			  object.put("bannerhd" , argBanniere.getHdBanner());
			  object.put("banner_landscape" , argBanniere.getLandscapeBanner());
			  object.put("bannerhd_landscape" , argBanniere.getHdLandscapeBanner());
			  object.put("clicinapp" ,argBanniere.getClicInApp());

		  return object.toString();
	}
	
	public Banniere getBannier(Activity activity){
		 // Reads the key named share in the share preferences file, where the stored JSON is
		 // expected.
		 String jsonResult  =getInstance().getString(activity, "share");
		  com.garlelio.Log.w("NXM", "getBannier : "+ jsonResult);
	    Banniere banniere = null;
		try {
				// Nothing stored gives an empty string, which fails to parse; that, or a missing
				// code, type, alid, banner, action, clic or expire key, ends in null.
				JSONObject json = new JSONObject(jsonResult);
				banniere = new Banniere();
				banniere.setCode(json.getInt("code"));
				banniere.setType(json.getString("type"));
				banniere.setAlid(json.getInt("alid"));
				// Removes every backslash left in the parsed value.
				banniere.setBanner(json.getString("banner").replace("\\", ""));
				banniere.setAction(json.getString("action"));
				banniere.setClic(json.getString("clic").replace("\\", ""));
				banniere.setExpire(json.getString("expire"));
				// The remaining keys are optional and keep the bean's defaults when absent.
				if(json.has("maintain_banner"))
					banniere.setMnt(json.getBoolean("maintain_banner"));
				if(json.has("confirm_url"))
					banniere.setConfirmUrl((json.getString("confirm_url")));
				if(json.has("bannerhd"))
					banniere.setHdBanner((json.getString("bannerhd")));
				if(json.has("banner_landscape"))
					banniere.setLandscapeBanner((json.getString("banner_landscape")));
				if(json.has("bannerhd_landscape"))
					banniere.setHdLandscapeBanner((json.getString("bannerhd_landscape")));
				if(json.has("clicinapp"))
					banniere.setClicInApp((json.getString("clicinapp")));
				
		} catch (JSONException e) {
			e.printStackTrace();
			banniere = null;
		}
		return banniere;
	}
	
	public String objectToJson(BanniereDynamique argBanniere) throws JSONException{
		  JSONObject object = new JSONObject();
		  // code, type, alid, banner, action, dynamic_html and maintain_banner are put
		  // unconditionally; every other field only when non-null.
		  object.put("code", argBanniere.getCode());
		  object.put("type", argBanniere.getType());
		  object.put("alid",  argBanniere.getAlid());
		  object.put("banner", argBanniere.getBanner());
		  if(argBanniere.getIdFormat() != null)
			  object.put("id_format", argBanniere.getIdFormat());
		  object.put("action", argBanniere.getAction());
		  if(argBanniere.getClic() != null)
			  object.put("clic", argBanniere.getClic());
		  object.put("dynamic_html", argBanniere.getDynamic_html());
		  if(argBanniere.getExpire() != null)
			  object.put("expire", argBanniere.getExpire());
		  if(argBanniere.getBannerdyn() != null)		  
			  object.put("bannerdyn", argBanniere.getBannerdyn());
		  if(argBanniere.getText() != null)		  
			  object.put("text", argBanniere.getText());
		  if(argBanniere.getDynamic_html() != null)		  
			  object.put("dynamic_html", argBanniere.getDynamic_html());
		  if(argBanniere.getTimer() != null)		  
			  object.put("timer", argBanniere.getTimer());
		  if(argBanniere.getTimerdelay() != null)		  
			  object.put("timerdelay", argBanniere.getTimerdelay());
		  if(argBanniere.getClicdyn()!= null)		  
			  object.put("clicdyn", argBanniere.getClicdyn());
		  if(argBanniere.getAuto_load()!= null)	
			  object.put("auto_load", argBanniere.getAuto_load());
		  object.put("maintain_banner", argBanniere.isMnt());
		  if(argBanniere.getConfirmUrl() !=null)
			 object.put("confirm_url", argBanniere.getConfirmUrl());
		  if(argBanniere.getHdBanner() != null)
			 object.put("bannerhd" , argBanniere.getHdBanner());
		  if(argBanniere.getLandscapeBanner() != null)
			  object.put("banner_landscape" , argBanniere.getLandscapeBanner());
		  if(argBanniere.getHdLandscapeBanner() !=null)
			  object.put("bannerhd_landscape" , argBanniere.getHdLandscapeBanner());
		  if(argBanniere.getClicInApp() != null)
			  object.put("clicinapp" ,argBanniere.getClicInApp());

	  return object.toString();
}
	
	
	public BanniereDynamique getDynamicBanner(Activity activity){
		 // Same preferences file as getBannier, but the key share_html.
		 String jsonResult  =getInstance().getString(activity, Utils.SDK_SHARE_HTML);
	    BanniereDynamique banniere = null;
		try {
				// Only code, type, alid, banner and action are required here; a missing one, or an
				// empty stored string, yields null.
				JSONObject json = new JSONObject(jsonResult);
				banniere = new BanniereDynamique();
				banniere.setCode(json.getInt("code"));
				banniere.setType(json.getString("type"));
				banniere.setAlid(json.getInt("alid"));
				// Backslashes are stripped from banner, clic, bannerdyn, dynamic_html and clicdyn
				// but not from the other strings.
				banniere.setBanner(json.getString("banner").replace("\\", ""));
				if(json.has("id_format")){
					banniere.setIdFormat((json.getString("id_format")));
				}
				banniere.setAction(json.getString("action"));
				if(json.has("clic"))
					banniere.setClic(json.getString("clic").replace("\\", ""));
				if(json.has("expire"))
					banniere.setExpire(json.getString("expire"));
				if(json.has("bannerdyn"))
					banniere.setBannerdyn((json.getString("bannerdyn").replace("\\", "")));
				if(json.has("text"))
					banniere.setText((json.getString("text")));
				if(json.has("dynamic_html"))
					banniere.setDynamic_html((json.getString("dynamic_html").replace("\\", "")));
				if(json.has("timer"))
					banniere.setTimer((json.getString("timer")));
				if(json.has("timerdelay"))
					banniere.setTimerdelay((json.getString("timerdelay")));
				if(json.has("clicdyn"))
					banniere.setClicdyn((json.getString("clicdyn").replace("\\", "")));
				if(json.has("auto_load"))
					banniere.setAuto_load((json.getString("auto_load")));
				// maintain_banner must parse as a boolean, else the whole banner is null.
				if(json.has("maintain_banner"))
					banniere.setMnt(json.getBoolean("maintain_banner"));				
				if(json.has("confirm_url"))
					banniere.setConfirmUrl((json.getString("confirm_url")));
				if(json.has("bannerhd"))
					banniere.setHdBanner((json.getString("bannerhd")));
				if(json.has("banner_landscape"))
					banniere.setLandscapeBanner((json.getString("banner_landscape")));
				if(json.has("bannerhd_landscape"))
					banniere.setHdLandscapeBanner((json.getString("bannerhd_landscape")));
				if(json.has("clicinapp"))
					banniere.setClicInApp((json.getString("clicinapp")));
				
		} catch (JSONException e) {
			e.printStackTrace();
			com.garlelio.Log.v("NXM", e.getMessage());
			banniere = null;
		}
		return banniere;
	}

}
