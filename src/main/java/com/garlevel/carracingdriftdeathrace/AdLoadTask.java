/*
 * A Runnable whose run asks the static GameActivity.apponAds helper to load the
 * AppOnAds.APP_MIDDLE ad.
 */
package com.garlevel.carracingdriftdeathrace;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.util.GameActivity;

class AdLoadTask implements Runnable {
    final Engine engine;

    AdLoadTask(Engine engine) {
        this.engine = engine;
    }

    public void run() {
        GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
    }
}
