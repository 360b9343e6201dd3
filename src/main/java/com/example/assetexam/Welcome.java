package com.example.assetexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Welcome extends Activity {

	private static String package_name = "com.garlevel.carracingdriftdeathrace";
	private static String class_name = "com.garlevel.carracingdriftdeathrace.DeathRaceMidlet";

	private Bitmap bitmap_1, bitmap_2;
	private Bitmap guanbi;
	private Bitmap btn_1, btn_2;
	private Bitmap btn_play;
	private ImageView button;
	private Boolean isStart = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private void init() {

		if (isAppInstall(getPackageManager())) {

			Welcome();

		} else {

			Ads();
		}
	}

	public boolean copyApkFromAssets(Context context, String fileName,
			String path) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getResources().getAssets().open(fileName);
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			if (i <= 0) {
				is.close();
				fos.close();
				copyIsFinish = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { is.close(); } catch (Exception e) {}
			try { fos.close(); } catch (Exception e) {}
		}
		return copyIsFinish;

	}

	private void installApk() {

		String apkPath = getFilesDir() + "/VqsPhone.apk";
		if (copyApkFromAssets(this, "VqsPhone.apk", apkPath)) {
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setDataAndType(
					Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
			startActivity(localIntent);

		}
	}

	private void Ads() {
		RelativeLayout layout = new RelativeLayout(this);

		ImageView mimageView = new ImageView(this);
		ImageView guanbiImageView = new ImageView(this);
		mimageView.setScaleType(ScaleType.FIT_XY);
		guanbiImageView.setScaleType(ScaleType.FIT_XY);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		guanbi = getImageFromAssetsFile("guanbi.png");
		guanbiImageView.setImageBitmap(guanbi);

		guanbiImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Runstart();
			}
		});

		RelativeLayout.LayoutParams guanbilayoutParam = new RelativeLayout.LayoutParams(
				60, 60);
		guanbilayoutParam.addRule(RelativeLayout.ALIGN_PARENT_END);
		guanbilayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams buttonParams;

		int widthPixels = dm.widthPixels;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

			if (bitmap_1 == null)
				bitmap_1 = getImageFromAssetsFile("vertical_bg.png");
			mimageView.setImageBitmap(bitmap_1);

			buttonParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) buttonParams).setMargins(0, 50, 0,
					100);
			((RelativeLayout.LayoutParams) buttonParams)
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout.LayoutParams) buttonParams)
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		else {

			if (bitmap_2 == null)
				bitmap_2 = getImageFromAssetsFile("horizontal_bg.png");
			mimageView.setImageBitmap(bitmap_2);
			buttonParams = new RelativeLayout.LayoutParams(widthPixels / 2,
					LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) buttonParams).setMargins(0, 0, 50,
					70);
			((RelativeLayout.LayoutParams) buttonParams)
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout.LayoutParams) buttonParams)
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		button = new ImageView(this);

		layout.addView(mimageView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.addView(guanbiImageView, guanbilayoutParam);
		layout.addView(button, buttonParams);

		setContentView(layout);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				installApk();
			}
		});

		if (btn_1 == null) {
			btn_1 = getImageFromAssetsFile("crack_d.png");
			btn_2 = getImageFromAssetsFile("crack_p.png");
		}
		button.setImageBitmap(btn_1);
	}

	private void Welcome() {

		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(0xfff4f4f4);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		WebView webView = new WebView(this);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(screenWidth,
				screenHeight - 200);
		webView.setBackgroundColor(0xfff4f4f4);
		webView.setLayoutParams(webParams);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl("http://www.launcher.example/gamestart/");

		layout.addView(webView);

		LayoutParams playParams;

		DisplayMetrics dm1 = new DisplayMetrics();
		int dw1 = dm1.widthPixels;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			playParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) playParams).setMargins(0, 0, 0, 50);
			((RelativeLayout.LayoutParams) playParams)
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {

			playParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) playParams).setMargins(0, 0, 50, 70);
			((RelativeLayout.LayoutParams) playParams)
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout.LayoutParams) playParams)
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		ImageView bt = new ImageView(this);

		if (btn_play == null) {
			btn_play = getImageFromAssetsFile("ic_play_media_pressed.png");
		}

		bt.setImageBitmap(btn_play);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Runstart();
			}
		});

		layout.addView(bt, playParams);

		setContentView(layout);
	}

	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	// Reads the screen orientation from another installed package's configuration
	private int checktype() {

		int result = 0;
		try {
			Context otherAppsContext = createPackageContext(
					"com.imangi.templerun2.paid",
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			result = otherAppsContext.getResources().getConfiguration().orientation;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	// Checks whether the companion client package is installed
	public boolean isAppInstall(PackageManager pm) {
		boolean installed = false;
		try {
			installed = queryPackageInfo(pm, "com.vqs.iphoneassess") == null ? false
					: true;
		} catch (Exception e) {
		}
		return installed;
	}

	// Returns the package info, or null if the package is not installed
	public PackageInfo queryPackageInfo(PackageManager pm, String packageName) {
		PackageInfo mPackageInfo = null;
		if (pm != null && !isEmpty(packageName)) {
			try {
				mPackageInfo = pm.getPackageInfo(packageName.trim(), 0);
			} catch (NameNotFoundException e) {
			}
		}
		return mPackageInfo;
	}

	public boolean isEmpty(Object obj) {
		boolean empty = true;
		try {
			if (obj != null) {
				String str = String.valueOf(obj);
				empty = str.equals("null") || str.equals("") ? true : false;
			}
		} catch (Exception e) {
		}
		return empty;
	}

	private void Runstart() {
		if (!isStart) {
			isStart = true;
			startActivity(class_name);
		}
	}
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	private void startActivity(String className) {
		Intent localIntent = new Intent();
		try {
			localIntent.setClassName(getPackageName(), className);
			localIntent.setAction("android.intent.action.MAIN");
			localIntent.addCategory("android.intent.category.LAUNCHER");
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.e("test", "start");
			startActivity(localIntent);
			Log.e("test", "startOver");
			finish();
			Log.e("test", "finish");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		init();
		super.onResume();
	}
}
