package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renrobex.AdController;

import java.util.Map;

public class LeadboltInterstitial extends CustomEventInterstitial {		
	CustomEventInterstitialListener listener;
	private String adType;
	private AdController adController;
	
	private static boolean debugEnabled = false;
	static void log(boolean isError, String message) {
		if( isError ) {
			Log.e( "LeadboltInterstitial", message);
		} else if( debugEnabled ) {
			Log.d( "LeadboltInterstitial", message);
		}
	}
	
	@Override
	protected void loadInterstitial(
										Context context,
										CustomEventInterstitialListener listener,
										Map localExtras,
										Map serverExtras
									) {

		this.listener = listener;
		
		// Get the leadboltSectionId
		String leadboltSectionId = (String) serverExtras.get( "section_id");
		if( leadboltSectionId == null) {
			log( true, "loadInterstitial invalid section_id");
			this.listener.onInterstitialFailed( MoPubErrorCode.UNSPECIFIED);
			return;
		}
		log( false, "loadInterstitial leadboltSectionId=" + leadboltSectionId);
		
		// Get the ad_type
		adType = resolveAdType( (String) serverExtras.get( "ad_type"));
		
		// Need an Activity to do anything useful
		Activity activity = null;
		if( context instanceof Activity ) {
			activity = (Activity) context;
		}
		if( activity == null ) {
			this.listener.onInterstitialFailed( MoPubErrorCode.UNSPECIFIED);
			return;
		}
		
		if( !initialized ) {
			initialized = true;			
		}

		if( adType.equalsIgnoreCase( "image") ) {
			
			// Create new AdController
			adController = new AdController( activity, leadboltSectionId, new MyListener(this));
			
			// Start loading
			adController.j();
			
		} else if( adType.equalsIgnoreCase( "audio") ) {
			
			// Create new AdController
			adController = new AdController( activity, leadboltSectionId,  new TargetListener(this));
			
			// Start loading
			adController.d();
		}
	}
	
	@Override
    public void showInterstitial() {
		log( false, "showInterstitial");
		
		if( adController != null ) {
			if( adType.equalsIgnoreCase( "image") ) {
				
				adController.m();
				
			} else if( adType.equalsIgnoreCase( "audio") ) {
				
				adController.c();
			}
		}
	}
	
	@Override
	public void onInvalidate() {
		log( false, "onInvalidate");

		if( adController != null ) {
			
			adController.i();
		}
	}
    
	private String resolveAdType( String adType) {
		
		if( adType == null) {
			return "image";
		}
		if( adType.equalsIgnoreCase( "image") ) {
			return "image";
		}
		if( adType.equalsIgnoreCase( "audio") ) {
			return "audio";
		}
		return "image";
	}
	
	private static boolean initialized = false;
}
