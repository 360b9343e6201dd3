/*
 * Static helpers that turn game events into string maps and forward them to Analytics. Each game
 * event records the same seven keys: mode, map, level, stars, car and weapon ids converted to
 * strings, plus the device country from getLocations. Only the event name differs between them,
 * and any trailing space or colon in a name is part of what gets logged.
 */
package com.garlevel.adssdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

abstract public class CustomAnalytics {

	/**
	 * Passes the raw map to Analytics unchanged; the helpers below always supply String values.
	 */
	public static void logEventWithData(String key, Map data){
		Analytics.logEventWithData(key, data);
	}
	
	public static void logEventWithData(String key, String informativeKey, String informative){
		Analytics.logEventWithData(key, informativeKey, informative);
	}
	
	   /**
	    * Sends a bare event named "pack1 purchsed " with its trailing space and no data.
	    */
	   public static void gemPurchased(){
		   Analytics.logEvent("pack1 purchsed ");
	   }
	   /**
	    * Each field holds its own parameter: MAP mp, LEVEL levelNo, STARS stars, CAR ID carId
	    * and WEAPON_ID weaponId.
	    */
	   public static void carUnlocked( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){   
		   // A new map per call, so events never share data; the keys are fixed strings that
		   // reports must match exactly.
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   // Country from the default locale at the moment of logging, not at install.
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("UnlockedCar ", data);
		 
	   }
	   
	   /**
	    * Same keys as carUnlocked, logged as "UnlockedWeapon: " with the colon and space kept.
	    */
	   public static void weaponUnlocked( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){		
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("UnlockedWeapon: ", data);
		   
	   }
	   /**
	    * Same fields again; the event name "WON: " is what separates wins from the other outcome
	    * events.
	    */
	   public static void won( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){		
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("WON: ", data);
	   }
	   
	   /**
	    * Logged as "LOST: "; the stars value is recorded exactly as passed, even on a loss.
	    */
	   public static void lost( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){		
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("LOST: ", data);

	   }
	   /**
	    * A retry is logged as "TRY: ", not under a name containing "retry".
	    */
	   public static void retry( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){		
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("TRY: ", data);

	   }
	   /**
	    * Logged as "ExitGame: " with the same seven keys.
	    */
	   public static void ExitGame( int modeType,  int  mp, int stars, int levelNo, int carId, int weaponId){		
		   Map data = new HashMap();
		   data.put("MODE", modeType+"");
		   data.put("MAP", mp+"");
		   data.put("LEVEL", levelNo+"");
		   data.put("STARS", stars+"");
		   data.put("CAR ID", carId+"");
		   data.put("WEAPON_ID", weaponId+"");
		   data.put("LOCATION", getLocations()+"");
		   logEventWithData("ExitGame: ", data);

	   }
	   
	   /**
	    * Returns the region code of the default locale, e.g. "US" for en_US; a locale with no
	    * region, such as plain "en", gives an empty code and falls back to "default".
	    */
	   public static String getLocations() {
			String country = "default";
			try {
			 Locale locale 	= Locale.getDefault();
 
  				country = locale.getCountry();
				if(country == null || country.trim().length()==0)
				{
					country = "default";
				}
			} catch (Exception e) {
				
			}
			// Any exception also leaves "default", so callers always get a non-null string.
			return country;
		}


}
