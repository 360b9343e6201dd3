/*
 * Draws a house ad inside a WebView and turns taps on its event rectangles into actions. onDraw
 * paints the GIF through a GifMovie that is redrawn continuously, or paints the bitmap at the
 * origin. It then fills the pressed rectangle with its event colour. ACTION_DOWN picks the first
 * houseAdEvents entry whose rectangle holds the touch, and ACTION_UP passes that entry's event
 * string to launchAd. launchAd either dismisses the owning dialog or opens the target with a VIEW
 * intent, tagging store links with a referrer.
 */
package com.garlevel.adssdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;

public class HouseAdView extends WebView {

    private GifMovie mMovie;
    HouseAd houseAd;
    Dialog mainDialogue;
    /**
     * Index into houseAd.getHouseAdEvents() of the pressed rectangle, or -1 when none is pressed.
     */
    private int selectionIndex = -1;
    Paint p = new Paint();

    public HouseAdView (Context context, HouseAd houseAd, Dialog mainDialogue) {
        super(context);
        this.houseAd = houseAd;
        this.mainDialogue = mainDialogue;
    }

    public int getViewWidth(){
    	return super.getWidth();
    }
    public int getViewHeight(){
    	return super.getHeight();
    }
    @Override
    protected void onDraw (Canvas canvas) {
        
        if (houseAd.getAdType() == HouseAd.GIF_TYPE && houseAd.getGifData()  != null) {
                    // Built once from the first GIF stream seen; later draws reuse it.
                    if(mMovie == null){ 
                    	mMovie = new GifMovie(this, houseAd.getGifData());
                    	
                    	
                    }
                     mMovie.draw(canvas);
            
            // Requests the next frame at once, which keeps the GIF animating for as long as this
            // branch is taken.
            invalidate();
        } else if (houseAd.getAdType() == HouseAd.IMAGE_TYPE && houseAd.getLoadedImage()  != null) {
        	drawImage(houseAd.getLoadedImage(), canvas);
        }else
        {
        	super.onDraw(canvas);
        }
        if (selectionIndex != -1) {
            HouseAdEvent event = houseAd.getHouseAdEvents().get(selectionIndex);
            p.setColor(event.getColor());
            p.setStyle(Paint.Style.FILL);
            canvas.drawRect(event.getRect().getX(), event.getRect().getY(),
                    event.getRect().getX() + event.getRect().getW(),
                    event.getRect().getY() + event.getRect().getH(), p);
        }
    }

 
    final void drawImage(Bitmap bitmap, Canvas g) {
    	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    	paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        
        g.drawBitmap(bitmap, 0, 0, paint);
    }

/**
 * Both edges are inclusive: with x 10 and width 20, every posX from 10 through 30 counts as
 * inside.
 */
public static boolean isInRect(int x, int y, int width, int height,
            int posX, int posY) {
        if (posX >= x && posX <= x + width) {
            if (posY >= y && posY <= y + height) {
                return true;
            }
        }
        return false;
    }

    public boolean isInRect(Rectangle rectangle, int posX, int posY) {
        return isInRect(rectangle.getX(), rectangle.getY(), rectangle.getW(),
                rectangle.getH(), posX, posY);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ArrayList<HouseAdEvent> houseAdEvents = houseAd.getHouseAdEvents();
            // Scans in list order and stops at the first hit, so an earlier entry wins where
            // rectangles overlap.
            for (int i = 0; i < houseAdEvents.size(); ++i) {
              if (isInRect(houseAdEvents.get(i).getRect(), x, y)) {
                selectionIndex = i;
                invalidate();
                return true;
              }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
          if (selectionIndex != -1) {
            launchAd(houseAd.getHouseAdEvents().get(selectionIndex).getEvent());
            selectionIndex = -1;
            invalidate();
          }
        }
        
        // Consumes every event, misses included, so the view keeps receiving the gesture's
        // ACTION_UP.
        return true;
    }

    @Override
    public void onPause () {
    }
    /**
     * Example: housename "My Game", adImpression 3, adCounter 2 appends
     * "&referrer=utm_source%3DHouseAd%26utm_medium%3DMy%2520Game%26utm_content%3D3.2".
     */
    private String formTheUrl(String url, String housename,int adCounter, int adImpression){
		String replace = " ";
		String housenameAppendix = "%2520";
		String encodedHouseName = housename.replaceAll(replace, housenameAppendix);
		
		url+="&referrer=";
		url+="utm_source%3DHouseAd%26utm_medium%3D";
		url+=encodedHouseName;
		url+="%26utm_content%3D";
		url+=(adImpression);
		url+=".";
		url+=adCounter;
		
		
		return url;
	}
    
    /**
     * Tries the package manager label first. If the lookup or the cast to String fails, it reads
     * the labelRes string. A blank or null result, or any other failure, yields "Unknown".
     */
    public String getAppLable() {
		try{
		
		
    	Context context = AppOnAdActivity.getAdsActivity();
		PackageManager pm = context.getPackageManager();
		
		String lable = null;
		
		
		try {
			lable = (String)( pm.getApplicationLabel(
					pm.getApplicationInfo(context.getApplicationInfo().packageName, 0)));
		} catch (Exception e) {
		}
		
		if(lable == null){
		try {
            
		    lable = context.getString(context.getApplicationInfo().labelRes);
            
		} catch (Exception e) {
		}
		}
		
		if(lable==null || lable.trim().length() == 0 ){
			lable = "Unknown";
		}
		
		return lable;
		
		}catch (Exception e) {
			return "Unknown";
		}
	}
    
    public void launchAd (String event){
    	try{
        	// A missing, blank or "close" event (any case) only closes the dialog.
        	if (event == null || event.trim().length() == 0 || event.equalsIgnoreCase("close")) {
        		mainDialogue.dismiss();
        	}
        	else {
        		
        		event = new String(event);
        		
        		String URL = event;
        	
        		// Store links get a referrer carrying the app label, this ad's display count and
        		// AppOnAds.soFarAdsShown; other links open unchanged.
        		if(event.indexOf("play.google.com") != -1 || event.indexOf("market://details") != -1){
        			String lable = getAppLable();
        			URL = formTheUrl(event, lable, houseAd.getAdsCounter(), AppOnAds.soFarAdsShown);
        		}
        		
        		
        		Uri uri = Uri.parse(URL);
        		
        		Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        		
        		getContext().startActivity(viewIntent);
        		
        		// Reached only if startActivity returned, so a failed launch is not counted as a
        		// click.
        		Analytics.getInstance().houseAdClicked();
        		
        	}
        	
    	} catch (Exception e) {
    		
    		// Any failure, such as no activity able to handle the intent, falls back to closing
    		// the dialog; a failure there is ignored.
    		try {
    			mainDialogue.dismiss();
			} catch (Exception e2) {
			}
    		
    	}
       
    }
}
