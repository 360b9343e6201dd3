package com.garlevel.adssdk;

/**
 * What a fullscreen-ad adaptor reports back to the waterfall (AdsAI); each call names the adaptor.
 */
public interface ApponAdsListener {

    void adLoaded(String adName);

    void adFailedToLoad(String adName);

    void adClicked(String adName);

    void requestReload(String adName);
}
