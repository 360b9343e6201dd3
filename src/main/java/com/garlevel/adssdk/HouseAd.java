/*
 * Holds one house ad: its content, either a decoded bitmap or raw GIF bytes picked by adType, and
 * the rules that limit how often it is shown. The readiness checks combine adType, the matching
 * content field and isAdLoadingComplete. houseAdShown advances adsCounter and can end a one-time
 * ad through isAdOver. loadAd hands loading to an AdLoadTask on the ads handler, while download
 * and its two wrappers fetch bytes over HTTP. HouseAdView reads the same houseAdEvents list to
 * hit-test and launch taps.
 */
package com.garlevel.adssdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class HouseAd {
    public static final String ADS_PACKGE_XML_URL = "http://www.adhost.example/HouseAdsNew/";
    public static final String ADS_SPECIFIC_XML_URL = "http://www.adhost.example/HouseAdsNew/";
    public static final String ADS_XML_URL = "http://www.adhost.example/HouseAdsNew/general.xml";
    final public static int DEFAULT_TIME_OUT = 60000;
    public static final int IMAGE_TYPE = 0;
    public static final int GIF_TYPE = 1;
    public static final int UNKNOWN_TYPE = -1;
    int adType = UNKNOWN_TYPE;
    Bitmap loadedImage;
    ByteArrayInputStream gifData;
    boolean isAdOver=false;
    boolean showOneTime=false;
    int frequency = 0;
    private int adsCounter = 0;
    public boolean alternate = false;
    boolean isAdLoadingComplete = false;
    int startFrom=1;
    /**
     * Returned directly by getHouseAdEvents, so every caller fills and reads this one list.
     */
    ArrayList<HouseAdEvent> houseAdEvents = new ArrayList<HouseAdEvent>();

    public ArrayList<HouseAdEvent> getHouseAdEvents() {
        return houseAdEvents;
    }

    public int getStartFrom() {
        return startFrom;
    }

  
    /**
     * True when the content field for adType is non-null and loading is flagged complete;
     * frequency and showOneTime are not consulted.
     */
    public boolean actualAdLoaded(){
    	if (getAdType() == GIF_TYPE && getGifData() != null && isAdLoadingComplete) {
        	return true;
           
        } else if (getAdType() == IMAGE_TYPE && getLoadedImage() != null && isAdLoadingComplete) {
        	
        	return true;
        }
    	
    	 return false;
    }
    
    /**
     * Adds the display limit to the actualAdLoaded test. A repeating ad (showOneTime false) stays
     * true. A one-time ad is true only while frequency > adsCounter: with frequency 2 it is true
     * at counts 0 and 1 and false from 2.
     */
    public boolean isAdLoaded() {
        if (getAdType() == GIF_TYPE && getGifData() != null && isAdLoadingComplete) {
        	boolean ret = false;
        	if(frequency > adsCounter)  {
            	ret = true;
            }
        	
        	if(!showOneTime){
        		ret = true;
        	}
        	
           
            return ret;
        } else if (getAdType() == IMAGE_TYPE && getLoadedImage() != null && isAdLoadingComplete) {
        	boolean ret = false;
        	if(frequency > adsCounter)  {
            	ret = true;
            }
        	
        	if(!showOneTime){
        		ret = true;
        	}
        	
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Flips alternate before returning it, so a fresh instance answers true, false, true on
     * successive calls.
     */
    public boolean isAlternate() {
        toggleAlter();
        return alternate;
    }

    public int getFrequency() {

        return frequency;
    
    }

    public int getAdsCounter() {

        return  adsCounter;
        
    }

    public boolean isAdOver() {

        return isAdOver;
        
    }

    public void setAdOver(boolean isAdOver) {

        this.isAdOver = isAdOver;
        
    }

    public void toggleAlter() {
    	alternate = !alternate;
    }
    /**
     * Call once per display. For a one-time ad with frequency 2, isAdOver is set on the third
     * call, when the counter reaches 3 and passes frequency.
     */
    public void houseAdShown(){
    	adsCounter++;
    	if(adsCounter>frequency){
    		if(showOneTime){
    			isAdOver=true;
    		}
    	}
    }

    public boolean isShowOneTime() {

        return showOneTime;
    
    }

    /**
     * Does nothing when the ads context is null; otherwise the load runs later on that context's
     * handler.
     */
    public void loadAd() {
        if (AppOnAdActivity.apponAds.getContext() != null) {
            AppOnAdActivity.apponAds.getContext().getAdsHandler().post(new AdLoadTask(this));
        }
    }

    public int getAdType() {
        return adType;
    }


    public Bitmap getLoadedImage() {
        return loadedImage;
    }

    public ByteArrayInputStream getGifData() {
        return gifData;
    }

  


    /**
     * Reads the whole response into memory in 50 KB chunks, with the 60 second limit on both
     * connect and read. Any failure is printed and rethrown unchanged, so callers get the original
     * exception type even though none is declared.
     */
    protected byte[] download (String imageUrl) {
        int count;
        InputStream is = null;
        byte data[] = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection conexion = url.openConnection();
            conexion.setConnectTimeout(DEFAULT_TIME_OUT);
            conexion.setReadTimeout(DEFAULT_TIME_OUT);
            conexion.connect();
            conexion.getContentLength();
            is = new BufferedInputStream(conexion.getInputStream());           
            // Write the bytes to a ByteArrayOutputStream
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            long total = 0;
            byte[] buffer = new byte[50*1024];
            while ((count = is.read(buffer)) != -1) {
                total += count;
                os.write(buffer, 0, count);
            }
            os.flush();
            is.close();
            data = os.toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
            // sneakyThrow never returns; its RuntimeException return type only lets this line use
            // throw so the compiler treats the path as ended.
            throw HouseAd.<RuntimeException>sneakyThrow(e);
        }
        finally {
           try { is.close(); } catch (Exception e) {};
        }
        return (data);

    }

    /* downloads an InputStream from the specified address */
    protected ByteArrayInputStream downloadGifData (String imageUrl) {
        return new ByteArrayInputStream(download(imageUrl));
    }

    public Bitmap getBitmapFromURL (String imageUrl) {
        return BitmapFactory.decodeStream(downloadGifData(imageUrl));
    }
    /**
     * Appends the referrer with '&' and no '?', replacing each space in housename with
     * housenameAppendix; adImpression and adCounter are joined by a dot.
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

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
