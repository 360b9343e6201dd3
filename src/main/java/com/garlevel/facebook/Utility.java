package com.garlevel.facebook;

import android.app.Application;
import android.net.http.AndroidHttpClient;

import com.facebook.a.b_2;

import java.util.Hashtable;

public class Utility extends Application {
	public static b_2 facebookApi;
	public static String appId = null;
	public static String appKey = null;
	public static AndroidHttpClient httpClient = null;
	public static Hashtable<String, String> cache = new Hashtable<String, String>();
    private static int designWidth = 720;
}
