/*
 * Provides one lazily created shared instance whose helper methods map ad, house ad and video ad
 * events to fixed event names. These pass the names, with any key and value data, to the static
 * logEvent and logEventWithData methods. A private parser turns a URL-encoded query string of
 * key=value pairs into parallel key and value lists and checks its utm_source entry against known
 * source names.
 */
package com.garlevel.adssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Analytics extends CustomAnalytics {
    private static Analytics instance;

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }

        return instance;
    }

    /**
     * Walks values by index and pairs each with the key at the same index, so keys needs at least
     * as many entries as values or an ArrayIndexOutOfBoundsException is thrown; a null values
     * array skips the loop.
     */
    public static void logEventWithData(String eventName, String[] keys, String[] values){

        Map<String, String> logEventMap = new HashMap<>();
        if(values != null) {
            for(int i =0 ; i< values.length ; i++){
                logEventMap.put(keys[i],values[i]);
            }
        }
    }


    /**
     * For example, 1080 by 1920 logs the event Resolution with Res set to 1080x1920.
     */
    public void logScreenSize(int width, int height) {
        logEventWithData("Resolution", "Res", width + "x" + height);
    }

    /**
     * Decodes %20, %2520, %3D and %26, then splits on & and each part on =, so
     * utm_source%3Dgoogle%26utm_medium%3Dcpc yields keys utm_source and utm_medium with values
     * google and cpc. A part with no text after = is dropped, and a%3Db%3Dc keeps only key a with
     * value b.
     */
    private void parseNLogEvent(String configuration) {

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        String stringConfiguration = configuration;

        if (stringConfiguration != null && stringConfiguration.trim().length() != 0) {

            stringConfiguration = stringConfiguration.replaceAll("%20", " ");
            stringConfiguration = stringConfiguration.replaceAll("%2520", " ");

            stringConfiguration = stringConfiguration.replaceAll("%3D", "=");
            stringConfiguration = stringConfiguration.replaceAll("%26", "&");
            String[] valuesArray = stringConfiguration.split("&");

            if (valuesArray != null && valuesArray.length > 0) {
                for (int index = 0; index < valuesArray.length; index++) {
                    String[] splitValues = valuesArray[index].split("=");
                    if (splitValues != null && splitValues.length > 1) {

                        key.add(splitValues[0]);
                        value.add(splitValues[1]);
                    }
                }

            }
        }

        // The HouseAd source is checked first, and google only when that fails.
        if (key.size() > 0) {
            boolean sourceFound = false;
            sourceFound = checkTheSource(key, value, "HouseAd");
            if (!sourceFound) {
                sourceFound = checkTheSource(key, value, "google");
            }
            Map<String, String> logEventMap = new HashMap<>();
            for (int index = 0; index < key.size(); index++) {
                logEventMap.put(key.get(index), value.get(index));
            }

        }
    }

    /**
     * Compares trimmed keys with utm_source and trimmed values with sourceName, both ignoring
     * case, and stops at the first match; an empty list gives false.
     */
    private boolean checkTheSource(ArrayList<String> key, ArrayList<String> value,
                                   String sourceName) {
        boolean sourceFound = false;
        for (int index = 0; index < key.size(); index++) {
            if (key.get(index).trim().equalsIgnoreCase("utm_source")) {
                if (value.get(index).trim().equalsIgnoreCase(sourceName)) {
                    sourceFound = true;
                    break;
                }
            }
        }
        return sourceFound;
    }

    public void adShown() {

        logEvent("AdShown");
    }

    public void houseAdShown() {

        logEvent("HouseAdShow");
    }

    public void houseAdClicked() {

        logEvent("HouseAdClicked");
    }

    public void exitVideoAdsShown() {
        logEvent("ExitVideoAdsShown");
    }

    public void videoAdsShown() {
        logEvent("VideoAdsShown");
    }

    /**
     * The id is turned into text, so 3 is logged as AdNumber 3.
     */
    public void adClicked(int adId) {

        logEventWithData("AdClicked", "AdNumber", adId+"");
    }

    public void leftAdInventryEmpty() {
        logEvent("EmptyInventry");
    }

    public void rewardedVideoAdShown() {
        logEvent("RewardedVideoAdShown");
    }

    public void rewardedVideoAdInventryLeft() {

        logEvent("RewardedVideoEmptyInventry");
    }

    public static void logEvent(String eventName) {
    }

    public static void logEventWithData(String eventName, String key, String value) {
    }

    public static void logEventWithData(String eventName, Map data) {
    }

    public void endAnalytics(Context context) {
    }

    public void initAnalytics(Context context) {
    }

    public void initFlurry(Context context) {
    }

}
