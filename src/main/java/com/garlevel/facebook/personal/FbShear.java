/*
 * Keeps one lazily created shared instance whose FBShear method queues work on the game activity's
 * handler; when the online check passes, that work fills a Bundle with caption, description, link,
 * name and picture values.
 */
package com.garlevel.facebook.personal;

import android.os.Bundle;

import com.garlevel.util.GameActivity;

public class FbShear {
	private static FbShear intance;
	
	public static FbShear getIntance() {
		// The first call creates the instance and every later call returns that same object.
		if(intance == null) {
			intance = new FbShear();
		}
		return intance;
	}
	
	
	
	public void FBShear() {
		 GameActivity.getHandler().post(new Runnable() {			
			
			@Override
			public void run() {
				if(GameActivity.apponAds.isOnline()){
					// share parameters are prepared but not posted anywhere
					Bundle params = new Bundle();
			        params.putString("caption", "Example Studio");
			        params.putString("description", "Escape death and drift away from your work & worries! Play this exciting car game now!");
			        params.putString("link", "https://play.google.com/store/apps/details?id=com.garlevel.carracingdriftdeathrace");
			        params.putString("name", "Car racing Death race drift");
			        params.putString("picture", "http://www.games.example/icons/deathrace.png");
				}
			}
			
		});
		
	}

}
