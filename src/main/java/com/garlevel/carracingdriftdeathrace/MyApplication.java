/*
 * Sets up the multidex base application, then initializes the Facebook SDK with the application
 * context.
 */
package com.garlevel.carracingdriftdeathrace;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
