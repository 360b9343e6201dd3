/*
 * Runs one ad placement from fetch to display. The constructor may start an InitTask; start,
 * startCached, refresh and resume reach startLoad through loadOrPost; setAdData stores the JSON
 * descriptor, handleResponse acts on it and onAdStatus takes a task status code. handleResponse
 * either starts caching the ad media when preferCached is set, or builds an AdWebView and AdView
 * and shows them through showAd, which stacks a dimmed background, the ad view and coloured bars
 * into rootLayout and adds it over the activity. playAudio plays audio ads from a private file,
 * changes the music stream volume and arms adTimer. Boolean fields such as initial, forceLoad,
 * started, failed, pending and cached choose each step's branch, and reset clears them.
 */
package com.renrobex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ads, lays them out in a RelativeLayout on top of the activity and
 * plays cached audio ads.
 */
public class AdController {

    /**
     * URL read from adData in showAd, with adId appended before it is handed to the web view; it
     * keeps its old value when the key is missing.
     */
    private String loadingUrl;

    protected Context context;
    private String adId;
    private FileInputStream dataStream;
    /**
     * finished makes showAd reset instead of laying out, and makes closeAd skip onAdClosed.
     */
    private boolean finished = false;
    private boolean started = false;
    private boolean failed = false;
    private boolean fillScreen = false;
    private boolean cached = false;

    private RelativeLayout rootLayout;
    private ViewGroup parentGroup;
    AdWebView webView;
    protected AdView adView;

    private View contentView;
    private TextView titleText;
    private TextView subtitleText;

    private Button closeButton;
    private Button skipButton;
    private Button forwardButton;
    private Button retryButton;
    private Button refreshButton;
    private Button actionButton;
    private View backgroundView;
    private View headerView;
    private WebView loadingView;

    private RelativeLayout.LayoutParams closeButtonParams;
    private ViewGroup.MarginLayoutParams closeMarginParams;

    /**
     * Vertical shift applied in showAd to non-fullscreen ads only; it stays 0 unless set
     * elsewhere.
     */
    private int offsetDelta = 0;
    private boolean freshStart = true;

    /**
     * Usable screen size computed in handleResponse (height minus status and title bars); it sizes
     * rootLayout when it is added to the activity, and is 0 until handleResponse has run with an
     * Activity.
     */
    private int screenWidth;
    private int screenHeight;

    private Handler hideHandler;

    /**
     * Set when a URL load starts in showAd; while it is true renderAd returns before building its
     * layout.
     */
    private boolean pending;

    /**
     * Seconds between polls; start schedules PollRunnable only when this is positive and a
     * statusListener is present.
     */
    int refreshInterval = 0;
    private boolean failedNotified = false;
    AdStatusListener statusListener;
    boolean stopped = false;

    private List<NameValuePair> postParams;
    private String userAgent;
    private String fallbackText;
    private int pendingCount = 0;
    /**
     * timeoutValue and intervalValue are filled in handleResponse, with 500 and 10 as fallbacks.
     */
    private int timeoutValue = 0;
    private int intervalValue = 0;
    private boolean resumed = false;

    /**
     * At most one fetch is started at a time; startLoad replaces this task only once it has
     * finished.
     */
    private AdFetchTask fetchTask = null;
    private AdListener adListener = null;
    private AdController parentController = null;
    private boolean forceLoad = false;
    private boolean awaitingRetry = false;
    private boolean cacheOnly = false;
    /**
     * Set when a cache-mode fetch reports back in onAdStatus; start and refresh play the cached ad
     * once and clear it.
     */
    private boolean cachedAd = false;
    private CacheTask cacheTask = null;

    /**
     * True on the audio and cached paths: loadOrPost then skips the content-height check,
     * startLoad picks its mode from cacheOnly, and handleResponse caches media instead of building
     * views.
     */
    boolean preferCached = false;
    boolean failureNotified = false;
    private boolean initial = true;
    /**
     * Chooses adView over webView in showAd, renderAd, goBack and goForward; reset sets it back to
     * false.
     */
    private boolean useAdView = false;
    AudioManager audioManager;
    MediaPlayer mediaPlayer;
    /**
     * Music stream volume read just before playAudio changes it.
     */
    int savedVolume;
    Handler refreshHandler;
    Runnable pollRunnable;
    /**
     * Built here and rebuilt in start and startCached the first time sensorManager is null.
     */
    private AdTimer adTimer = new AdTimer(this, true);
    SensorManager sensorManager;
    float accelerationX;
    float gravity;
    float gravityLimit;

    private Runnable hideRunnable;
    /**
     * Set by the first failure in fetchRemoteAd so later calls return at once; only reset clears
     * it.
     */
    boolean fetchFailed = false;
    /**
     * Descriptor of the current ad; every size, position, colour and many branch decisions below
     * are read from it, so most methods need it set first.
     */
    JSONObject adData;

    /**
     * Instantiates a new AdController.
     *
     * @param context
     *            the context
     * @param adId
     *            the adId
     * @param layout
     *            the layout that holds the ad views, or null for a new one
     */
    public AdController(Context context, String adId, RelativeLayout layout) {
        this.context = context;
        this.adId = adId;
        // A null layout gets a fresh RelativeLayout, otherwise the caller's layout is used and is
        // later filled and emptied by showAd, renderAd and closeAd.
        if(layout == null)
            this.rootLayout = new RelativeLayout(context);
        else
            this.rootLayout = layout;
        loadingView = null;
        // Runs on every construction through this constructor, so creating a controller may
        // already start an InitTask; fetchIfNeeded decides when.
        fetchIfNeeded();
    }

    /**
     * Instantiates a new AdController.
     *
     * @param context
     *            the context
     * @param adId
     *            the adId
     */
    public AdController(Context context, String adId) {
        // Each convenience constructor passes a new layout, so the null branch above is only
        // reached by direct callers.
        this(context, adId, new RelativeLayout(context));
    }

    /**
     * Instantiates a new AdController.
     *
     * @param context
     *            the context
     * @param adId
     *            the adId
     * @param adListener
     *            the ad listener
     */
    public AdController(Context context, String adId, AdListener adListener) {
        this(context, adId, new RelativeLayout(context));
        // The listener is stored after the delegated constructor has already called fetchIfNeeded.
        this.adListener = adListener;
    }

    /**
     * Instantiates a new AdController.
     *
     * @param context
     *            the context
     * @param adId
     *            the adId
     * @param statusListener
     *            the status listener
     */
    public AdController(Context context, String adId, AdStatusListener statusListener) {
        this(context, adId, new RelativeLayout(context));
        // As above, statusListener is stored only after fetchIfNeeded has run.
        this.statusListener = statusListener;
    }

    /**
     * Instantiates a new AdController.
     *
     * @param adView
     *            the AdView to which this AdController is attached
     * @param context
     *            the context
     */
    public AdController(AdView adView, Context context) {
        // This constructor sets only the view and context: rootLayout and adId stay null and
        // fetchIfNeeded is not called.
        this.adView = adView;
        this.context = context;
    }

    /**
     * Starts an AdContentTask with a string read from adData when that string is non-empty; a
     * missing key or null adData lands in the catch and sets fetchFailed.
     */
    private void fetchRemoteAd() {
        try {
            if (fetchFailed)
                return;
            String str = adData.getString(AdKeys.decode(""));
            if (str != null && !str.equals("")) {
                AdContentTask fetchTask = new AdContentTask(this);
                executeTask(fetchTask,  str );
            }
        } catch (Exception e) {
            fetchFailed = true;
        }
    }

    /**
     * Resets the ad controller and its internal state.
     */
    final void reset() {
        // Each view is stopped in its own try, so a null webView does not keep adView from being
        // stopped.
        try {
            webView.stopLoading();
            webView.setBackgroundColor(0);
        } catch (Exception e){}
        try {
            adView.stopLoading();
            adView.setBackgroundColor(0);
        } catch (Exception e){}
        // Cancelling both tasks keeps an older fetch or cache run from delivering its result
        // through onPostExecute into the cleared state, since AsyncTask skips onPostExecute once
        // cancelled.
        if (fetchTask != null)
            fetchTask.cancel(true);
        if (cacheTask != null)
            cacheTask.cancel(true);
        AdLog.info("", AdStrings.decode(""));
        // Clearing these sends showAd and renderAd back to their first-run branches: initial makes
        // showAd load content again, and started and failed being false let the layout steps run.
        finished = false;
        started = false;
        failed = false;
        // stopped is set here, not cleared; refresh and resume set it back to false before loading
        // again.
        stopped = true;
        cached = false;
        freshStart = true;
        failedNotified = false;
        resumed = false;
        preferCached = false;
        failureNotified = false;
        initial = true;
        useAdView = false;
        fetchFailed = false;
        
        try {
            // A no-argument method is looked up by name and invoked on each view; any failure is
            // ignored, and because both calls share one try, a failure on webView also skips the
            // call on adView.
            Class clazz = Class.forName(AdKeys.decode(""));
            Method method = clazz.getMethod(AdStrings.decode(""), ((Class[]) null));
            method.invoke(webView, (Object[]) null);
            
            clazz = Class.forName(AdKeys.decode(""));
            method = clazz.getMethod(AdStrings.decode(""), ((Class[]) null));
            method.invoke(adView, (Object[]) null);
        } catch (Exception e) {}

        try {
            ((Activity)context).runOnUiThread(new ResetViewsRunnable(this));
            if (loadingView != null)
                loadingView.setOnTouchListener(null);
        } catch (Exception exception) {
            AdLog.exception("", exception);
            AdLog.error("", (new StringBuilder()).append(AdKeys.decode("")).append(exception.getMessage()).toString());
        }
        SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), 0);
        // When the stored flag is false clearState runs; when it is true, false is written back
        // instead and clearState is skipped for this reset.
        boolean postLoad = preferences.getBoolean(AdKeys.decode(""), false);
        if (!postLoad)
            clearState();
        else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(AdStrings.decode(""), false);
            PrefsUtil.save(editor);
        }
    }

    /**
     * Loads the ad content into the web view and lays out the ad with its
     * bars in the root layout on top of the activity.
     */
    final void showAd() {
        double opacity;
        String _ad_load;

        AdLog.debug("", AdKeys.decode(""));
        // Nothing can be shown without adData, since every size, position and colour below comes
        // from it.
        if (adData == null) {
            AdLog.error("", AdStrings.decode(""));
            return;
        }
        try {
            // Missing inline content becomes null and is then never loaded.
            _ad_load = adData.getString(AdKeys.decode(""));
        } catch (Exception exception1) {
            _ad_load = null;
        }
        try {
            loadingUrl = adData.getString(AdStrings.decode(""));
        } catch (Exception exception2) {
        }
        // Content is loaded only on a first show, a forced show or after renderAd has marked a
        // failure; otherwise the web view keeps the page it already has.
        if (this.webView != null && (this.initial || this.forceLoad || this.failed)) {
            if (this.loadingUrl == null || this.loadingUrl.equals("")) {
                if (_ad_load != null && !_ad_load.equals("")) {
                    AdLog.debug("", AdKeys.decode(""));
                    // With no URL, the inline markup from adData is loaded directly.
                    webView.loadData(_ad_load, AdStrings.decode(""), AdKeys.decode(""));
                }
            } else {
                try {
                    // adId is appended to the URL as is; pending is then set so renderAd holds off
                    // until setPending(false) is called.
                    loadingUrl = (new StringBuilder()).insert(0,
                        loadingUrl).append(adId).toString();
                    AdLog.debug("", AdKeys.decode(""));
                    webView.setLoadingURL(loadingUrl);
                    AdLog.debug("", (new StringBuilder()).insert(0,
                        AdStrings.decode("")).append(loadingUrl).toString());
                    webView.loadUrl(loadingUrl);
                    pending = true;
                } catch (Exception exception3) {
                }
            }
        }
        // The layout below runs only on a show that is neither initial nor forced; initial and
        // forced calls stop after loading content and only log.
        if (!this.initial && !this.forceLoad) {
            try {
                // When this key is present and its value matches, the overlay is skipped and
                // renderAd builds the toolbar layout instead; pending and failed are cleared first
                // so renderAd does not return early.
                boolean showAnyway = !adData.isNull(AdKeys.decode(""))
                        && adData.getString(AdStrings.decode("")).equals(AdKeys.decode(""));
                if (showAnyway) {
                    this.pending = false;
                    this.failed = false;
                    AdLog.info("", AdStrings.decode(""));
                    renderAd();
                    return;
                }
            } catch (Exception e) {
                AdLog.exception("", e);
                AdLog.error("", AdKeys.decode("") + e.getMessage());
            }
            // started keeps this layout from being built twice; reset and renderAd set it back to
            // false.
            if (!started) {
                AdLog.debug("", AdStrings.decode(""));
                started = true;
                failed = false;
                RelativeLayout.LayoutParams rootViewParams;
                try {
                    pending = true;
                    // Any status other than the expected one counts as no ad: state is reset and
                    // both listeners hear onAdFailed.
                    if (!adData.get(AdKeys.decode("")).equals(
                        AdStrings.decode(""))) {
                        pending = false;
                        reset();
                        if (adListener != null)
                            try {
                                AdLog.info("", AdStrings.decode(""));
                                adListener.onAdFailed();
                                failedNotified = true;
                            } catch (Exception exception) {
                                AdLog.info("", AdKeys.decode(""));
                                AdLog.exception("", exception);
                            }
                        if (statusListener != null) {
                            statusListener.onAdFailed();
                            failureNotified = true;
                        }
                        return;
                    }
                    // A finished ad is not laid out again; the state is reset instead.
                    if (finished) {
                        pending = false;
                        reset();
                        return;
                    }
                    try {
                        // Old views are removed first because addView throws when a child already
                        // has a parent, which would happen on a repeated show.
                        try {
                            rootLayout.removeView(webView);
                        } catch (Exception exception5) {
                            rootLayout.removeView(adView);
                        }
                        rootLayout.removeView(contentView);
                        rootLayout.removeView(titleText);
                        rootLayout.removeView(headerView);
                        rootLayout.removeView(subtitleText);
                        rootLayout.removeView(forwardButton);
                        rootLayout.removeView(retryButton);
                        rootLayout.removeView(closeButton);
                        rootLayout.removeView(skipButton);
                        rootLayout.removeView(backgroundView);
                        rootLayout.removeView(actionButton);
                        if (refreshButton != null)
                            rootLayout.removeAllViews();
                    } catch (Exception exception6) {
                    }
                    try {
                        // The dimming view is opaque black (-16777216 is Color.BLACK) with alpha
                        // set from an opacity in 0..1 scaled to 0..255, e.g. 0.5 gives 127; if the
                        // opacity key is missing, the exception skips both setAlpha and the click
                        // listener.
                        backgroundView = new View(context);
                        backgroundView.setMinimumHeight(-1);
                        backgroundView.setMinimumWidth(-1);
                        backgroundView.setBackgroundColor(-16777216);
                        opacity = adData
                            .getDouble(AdKeys.decode(""));
                        Drawable bg = backgroundView.getBackground();
                        opacity *= 255D;
                        bg.setAlpha((int) opacity);
                        backgroundView
                            .setOnClickListener(new BackgroundClickListener(
                                this));
                    } catch (Exception exception8) {
                    }
                    // The background fills its parent with no margins.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        -1, -1);
                    params.setMargins(0, 0, 0, 0);
                    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                        params);
                    int y = adData.getInt(AdStrings.decode(""));
                    String position = AdKeys.decode("");
                    try {
                        position = adData
                            .getString(AdStrings.decode(""));
                    } catch (Exception exception9) {
                    }
                    // Only a non-fullscreen ad gets a transparent view background and the
                    // offsetDelta shift.
                    int fullScreen = adData.getInt(AdKeys.decode(""));
                    if (fullScreen == 0) {
                        if (webView != null) {
                            try {
                                // A matching value or a missing key both leave the view
                                // transparent (colour 0).
                                if (adData
                                    .getString(AdStrings.decode(""))
                                    .equals(AdKeys.decode("")))
                                    webView.setBackgroundColor(0);
                            } catch (Exception exception10) {
                                webView.setBackgroundColor(0);
                            }
                        }
                        if (adView != null) {
                            try {
                                if (adData
                                    .getString(AdStrings.decode(""))
                                    .equals(AdKeys.decode("")))
                                    adView.setBackgroundColor(0);
                            } catch (Exception exception11) {
                                adView.setBackgroundColor(0);
                            }
                        }
                        // offsetDelta is added for one position and subtracted for another,
                        // clamped at 0, and ignored for a third; e.g. y = 10 with offsetDelta = 20
                        // gives 30 or 0.
                        if (this.offsetDelta > 0 && !position.equals(AdStrings.decode(""))) {
                            AdLog.info("", (new StringBuilder()).insert(
                                0,
                                AdKeys.decode("")).append(
                                offsetDelta).append(AdStrings.decode("")).toString());
                            if (position
                                .equals(AdKeys.decode("")))
                                y += offsetDelta;
                            else if (position.equals(AdStrings.decode(""))) {
                                y -= offsetDelta;
                                if (y < 0)
                                    y = 0;
                            }
                        }
                    }
                    // The ad view uses the size from adData, with the read x and the possibly
                    // shifted y as its margins.
                    params = new ViewGroup.MarginLayoutParams(
                        adData.getInt(AdKeys.decode("")),
                        adData.getInt(AdStrings.decode("")));
                    params.setMargins(adData
                        .getInt(AdKeys.decode("")), y, 0, 0);
                    AdLog.debug("", (new StringBuilder()).insert(
                        0,
                        AdStrings.decode("")).append(
                        adData.getInt(AdKeys.decode("")))
                        .append(AdStrings.decode("")).append(y).append(
                            AdKeys.decode(""))
                        .append(adData.getInt(AdStrings.decode("")))
                        .append(AdKeys.decode("")).append(
                            adData.getInt(AdStrings.decode(""))).toString());
                    RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                        params);
                    // y is reassigned from adData here, so the offsetDelta shift above only
                    // reaches webViewParams, not the bar.
                    int offsetX = adData.getInt(AdKeys.decode(""));
                    y = adData.getInt(AdStrings.decode(""));
                    int width = adData.getInt(AdKeys.decode(""));
                    int height = adData.getInt(AdStrings.decode(""));
                    params = new ViewGroup.MarginLayoutParams(width, height);
                    params.setMargins(offsetX, y, 0, 0);
                    RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                        params);
                    // contentView is the bar behind the title; an invalid colour string makes
                    // Color.parseColor throw, which ends in the catch below that resets the state.
                    contentView = new View(context);
                    String bg_color = adData.getString(AdKeys.decode(""));
                    if (bg_color.equals("") || bg_color == null)
                        bg_color = AdStrings.decode("");
                    contentView.setBackgroundColor(Color.parseColor(bg_color));
                    titleText = new TextView(context);
                    titleText
                        .setText(adData.getString(AdKeys.decode("")));
                    String title_color = adData
                        .getString(AdStrings.decode(""));
                    if (title_color.equals("") || title_color == null)
                        title_color = AdKeys.decode("");
                    titleText.setTextColor(Color.parseColor(title_color));
                    int title_height = adData
                        .getInt(AdStrings.decode(""));
                    params = new ViewGroup.MarginLayoutParams(
                        adData.getInt(AdKeys.decode("")),
                        title_height);
                    // The title is indented 20 px and centred in the bar with a 4 px nudge; a bar
                    // height of 50 and title height of 30 give y + 4 + 10.
                    params
                        .setMargins(offsetX + 20, y + 4
                            + (height - title_height) / 2, 0, 0);
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        params);
                    // The header bar takes its position and height from adData, independent of the
                    // ad's position.
                    int headerX = adData.getInt(AdStrings.decode(""));
                    int headerY = adData.getInt(AdKeys.decode(""));
                    int headerHeight = adData.getInt(AdStrings.decode(""));
                    params = new ViewGroup.MarginLayoutParams(
                        adData.getInt(AdKeys.decode("")), headerHeight);
                    params.setMargins(headerX, headerY, 0, 0);
                    RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(
                        params);
                    headerView = new View(context);
                    String header_color = adData.getString(AdStrings.decode(""));
                    if (header_color.equals("") || header_color == null)
                        header_color = AdKeys.decode("");
                    headerView.setBackgroundColor(Color.parseColor(header_color));
                    subtitleText = new TextView(context);
                    subtitleText
                        .setText(adData.getString(AdStrings.decode("")));
                    subtitleText.setTextSize(10.0F);
                    title_height = adData.getInt(AdKeys.decode(""));
                    String subtitle_color = adData
                        .getString(AdStrings.decode(""));
                    if (subtitle_color.equals("") || subtitle_color == null)
                        subtitle_color = AdKeys.decode("");
                    subtitleText.setTextColor(Color.parseColor(subtitle_color));
                    params = new ViewGroup.MarginLayoutParams(
                        adData.getInt(AdStrings.decode("")),
                        title_height);
                    // The subtitle is indented 20 px and centred in the header, e.g. header height
                    // 40 and text height 20 give headerY + 10.
                    params
                        .setMargins(headerX + 20, headerY + (headerHeight - title_height) / 2, 0, 0);
                    RelativeLayout.LayoutParams subtitleTextParams = new RelativeLayout.LayoutParams(
                        params);
                    // The button height is the bar height less 5, never negative, and the text
                    // size is half of it by integer division; height 50 gives 45 and 22.
                    int buttonHeight = Math.max(height - 5, 0);
                    float fontSize = buttonHeight / 2;
                    closeButton = new Button(context);
                    closeButton
                        .setText(AdKeys.decode(""));
                    closeButton.setTextSize(fontSize);
                    closeButton.setTextColor(Color.parseColor(title_color));
                    closeButton.setPadding(0, 0, 0, 0);
                    closeButton.setBackgroundColor(Color.parseColor(bg_color));
                    closeButton.setOnClickListener(new CloseClickListener(this));
                    // The close button is 55 px wide, right-aligned 5 px inside the bar and
                    // centred with a 2 px nudge; offsetX 0, width 320 and height 50 put it at x
                    // 260, y + 4.
                    closeMarginParams = new ViewGroup.MarginLayoutParams(55,
                        buttonHeight);
                    closeMarginParams.setMargins(
                        offsetX + width - 55 - 5, y
                            + (height - buttonHeight) / 2 + 2, 0, 0);
                    closeButtonParams = new RelativeLayout.LayoutParams(
                        closeMarginParams);
                    // A view can have only one parent, so the loading view is detached and
                    // re-added to rootLayout; if it has no parent, getParent returns null,
                    // removeView throws and the catch below resets the state.
                    if (loadingView != null) {
                        parentGroup = (ViewGroup) loadingView.getParent();
                        parentGroup.removeView(loadingView);
                        rootLayout.addView(loadingView);
                    }
                    // The background goes in first so it lies beneath everything added after it,
                    // and the loading view gets a touch listener.
                    if (adData.getInt(AdStrings.decode("")) == 1) {
                        rootLayout.addView(backgroundView, bgParams);
                        if (loadingView != null)
                            loadingView
                                .setOnTouchListener(new LoadingViewTouchListener(
                                    this));
                    }
                    // An unknown animation type or a failure leaves animation null, and the view
                    // is then shown without one.
                    Animation animation = null;
                    try {
                        String animation_type = adData
                            .getString(AdKeys.decode(""));
                        animation = createAnimation(animation_type, false);
                    } catch (Exception exception16) {
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE; the animation is started between the
                    // two calls.
                    if (useAdView) {
                        AdLog.debug("", AdStrings.decode(""));
                        rootLayout.addView(adView, webViewParams);
                        if (animation != null) {
                            adView.setVisibility(8);
                            adView.startAnimation(animation);
                            adView.setVisibility(0);
                        }
                        adView.requestFocus();
                    } else {
                        AdLog.debug("", AdKeys.decode(""));
                        rootLayout.addView(webView, webViewParams);
                        if (animation != null) {
                            webView.setVisibility(8);
                            webView.startAnimation(animation);
                            webView.setVisibility(0);
                        }
                        webView.requestFocus();
                    }
                    
                    // Bars are added after the ad view, so they draw above it; the title and close
                    // button are added only together with their bar.
                    if (adData.getInt(AdStrings.decode("")) == 1) {
                        rootLayout.addView(contentView, backgroundParams);
                        if (!adData.getString(AdKeys.decode("")).equals(""))
                            rootLayout.addView(titleText, titleParams);
                        if (adData.getInt(AdStrings.decode("")) == 1)
                            rootLayout.addView(closeButton, closeButtonParams);
                    }
                    if (adData.getInt(AdKeys.decode("")) == 1) {
                        rootLayout.addView(headerView, subtitleParams);
                        if (!adData.getString(AdStrings.decode("")).equals(""))
                            rootLayout.addView(subtitleText, subtitleTextParams);
                    }
                    // The root layout takes the screen size from handleResponse with no margins.
                    params = new ViewGroup.MarginLayoutParams(
                        screenWidth, screenHeight);
                    params.setMargins(0, 0, 0, 0);
                    rootViewParams = new RelativeLayout.LayoutParams(
                        params);
                } catch (JSONException e) {
                    reset();
                    AdLog.debug("", (new StringBuilder()).insert(0, AdStrings.decode("")).append(e.getMessage()).toString());
                    return;
                } catch (Exception e) {
                    reset();
                    AdLog.exception("", e);
                    AdLog.debug("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(e.getMessage()).toString());
                    return;
                }
                // addContentView throws when rootLayout already has a parent; it is then detached
                // from that parent and added again, so it ends up over the activity's content only
                // once.
                try {
                    ((Activity) context).addContentView(rootLayout, rootViewParams);
                } catch (Exception ex2) {
                    try {
                        ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
                        ((Activity) context).addContentView(rootLayout, rootViewParams);
                    } catch (Exception ex3) {
                        AdLog.exception("", ex3);
                        AdLog.error("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(ex3.getMessage()).toString());
                    }
                }
            }
        }
        else
            AdLog.info("", AdStrings.decode(""));
    }

    /**
     * Builds a 500 ms entrance animation from a type name; it returns null for one type name, for
     * an unknown type, or when a size or position key is missing, since the catch leaves animation
     * null.
     */
    private Animation createAnimation(String animation_type, boolean reverse) {
        Animation animation = null;
        if (animation_type.equals(AdStrings.decode("")))
            return null;
        
        float fromXValue = 0;
        float fromYValue = 0;
        float toXValue = 0;
        float toYValue = 0;

        try {
            int width = adData.getInt(AdKeys.decode(""));
            int height = adData.getInt(AdStrings.decode(""));
            int origX = adData.getInt(AdKeys.decode(""));
            int origY = adData.getInt(AdStrings.decode(""));
            boolean translate = false;
            boolean alpha = false;
            
            if (animation_type.equals(AdKeys.decode(""))) {
                alpha = true;
            } else if (animation_type.equals(AdStrings.decode(""))) {
                translate = true;
                // Translate values are pixels relative to the view's own position, so starting at
                // -width places it one ad width to the left, e.g. -300 to 0 for width 300.
                fromXValue = 0 - width;
                toXValue = 0;
            } else if (animation_type.equals(AdKeys.decode(""))) {
                translate = true;
                // Starts shifted right by the ad width plus its x, e.g. 320 for width 300 at x 20.
                fromXValue = width + origX;
                toXValue = 0;
            } else if (animation_type.equals(AdStrings.decode(""))) {
                translate = true;
                fromYValue = 0 - height;
                toYValue = 0;
            } else if (animation_type.equals(AdKeys.decode(""))) {
                translate = true;
                fromYValue = height;
                toYValue = 0;
            } else if (animation_type.equals(AdStrings.decode(""))) {
                // The corner variants combine one horizontal and one vertical start, each ending
                // at 0, 0.
                translate = true;
                fromXValue =0 - width;
                fromYValue= 0 - height;
                toXValue = 0;
                toYValue = 0;
            } else if (animation_type.equals(AdKeys.decode(""))) {
                translate = true;
                fromXValue =width + origX;
                fromYValue= 0 - height;
                toXValue = 0;
                toYValue = 0;
            } else if (animation_type.equals(AdStrings.decode(""))) {
                translate = true;
                fromXValue =0 - width;
                fromYValue= height;
                toXValue = 0;
                toYValue = 0;
            } else if (animation_type.equals(AdKeys.decode(""))) {
                translate = true;
                fromXValue =width + origX;
                fromYValue= height;
                toXValue = 0;
                toYValue = 0;
            }
            if (reverse) {
                // a reversed animation always translates, from the stored origin to the computed offset
                translate = true;
                // The computed start offsets become the end point and origX, origY the start; an
                // alpha type therefore turns into a translate from origX, origY to 0, 0.
                toXValue = fromXValue;
                toYValue = fromYValue;
                fromXValue = origX;
                fromYValue = origY;
            }


            // Translation wins over fading because translate is tested first.
            if (translate) {
                animation = new TranslateAnimation(fromXValue, toXValue, fromYValue, toYValue);
                animation.setDuration(500);
            } else if (alpha) {
                animation = new AlphaAnimation(0f, 1f);
                animation.setInterpolator( new DecelerateInterpolator());
                animation.setDuration(500);
            }
        } catch(Exception e) {}

        return animation;
    }

    /**
     * On Honeycomb and later, execute runs tasks one at a time on a shared serial executor, so
     * tasks are sent to the thread pool to run in parallel with each other and with other
     * AsyncTasks; earlier versions run execute in parallel already.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static <P> void executeTask(AsyncTask<P, ?, ?> task, P ... params) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute(params);
        else
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Hides the given view, removes the ad views from rootLayout, detaches rootLayout from the
     * activity and tells adListener the ad closed unless finished is set.
     */
    private void closeAd(View viewToHide) {
        try {
            viewToHide.setVisibility(8);
        } catch (Exception e) {
        }
        rootLayout.removeView(webView);
        rootLayout.removeView(contentView);
        rootLayout.removeView(titleText);
        rootLayout.removeView(headerView);
        rootLayout.removeView(subtitleText);
        rootLayout.removeView(forwardButton);
        rootLayout.removeView(retryButton);
        rootLayout.removeView(closeButton);
        rootLayout.removeView(skipButton);
        rootLayout.removeView(backgroundView);
        rootLayout.removeView(actionButton);
        // A rootLayout with no parent makes getParent return null; the exception is only logged.
        try {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        } catch (Exception e) {
            AdLog.error("", (new StringBuilder()).insert(0,
                AdStrings.decode("")).append(e.getMessage()).toString());
        }
        // An exception from the listener is logged and does not reach the caller.
        if (adListener != null && !finished)
            try {
                AdLog.info("", AdKeys.decode(""));
                adListener.onAdClosed();
            } catch (Exception e) {
                AdLog.error("", AdStrings.decode(""));
                AdLog.exception("", e);
            }
    }

    /**
     * Walks from the last character backwards, XORing it with 0x18 and the one before with 0x5b,
     * and so on alternately; for length 3, indices 2 and 0 use 0x18 and index 1 uses 0x5b.
     * Applying it twice returns the input.
     */
    public static String decodeString(String obs) {
        char[] cresult = new char[obs.length()];
        int i = obs.length()-1;
        while (i >= 0) {
            char achar = obs.charAt(i);
            cresult[i] = (char)(achar ^ (char) 0x18);
            i--;
            // Needed for odd lengths, where the first character is the last one handled.
            if (i < 0) break;
            achar = obs.charAt(i);
            cresult[i] = (char)(achar ^ (char) 0x5b);
            i--;
        }
        String str = new String(cresult);
        return str;
    }

    /**
     * Reads a count kept under a key ending in adId, defaulting to 0, and writes that count plus
     * one under a key ending in adId, e.g. 4 becomes 5.
     */
    private void recordImpression() {
        AdLog.info("", AdStrings.decode(""));
        SharedPreferences preferences = context.getSharedPreferences(
            AdKeys.decode(""), 0);
        SharedPreferences.Editor editor = preferences.edit();
        int viewCount = preferences.getInt(
            (new StringBuilder()).insert(0,
                AdStrings.decode("")).append(adId).toString(),
            0) + 1;
        editor.putInt((new StringBuilder()).insert(0,
            AdKeys.decode("")).append(adId).toString(),
            viewCount);
        PrefsUtil.save(editor);
    }

    /**
     * Moves the active view forward in its history, whichever one useAdView selects.
     */
    private void goForward() {
        if (useAdView) {
            if (adView.canGoForward())
                adView.goForward();
        } else {
            if (webView.canGoForward())
                webView.goForward();
        }
    }

    private void startLoad() {
        boolean canLoad;
        String intialAdLoad;
        String adLoaded;

        AdLog.info("", AdStrings.decode(""));
        // A task that is pending or running blocks a new fetch; only a finished task is replaced.
        if (fetchTask != null) {
            AdLog.info("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(fetchTask.getStatus()).toString());
            canLoad = fetchTask.getStatus() == AsyncTask.Status.FINISHED;
        } else {
            canLoad = true;
        }

        if (!canLoad) {
            AdLog.info("", AdKeys.decode(""));
        } else {
            // When preferCached is off, the mode string passed to AdFetchTask depends on
            // forceLoad; when it is on, it depends on cacheOnly.
            if(forceLoad) {
                intialAdLoad = AdStrings.decode("");
            } else {
                intialAdLoad = AdKeys.decode("");
            }
            if(cacheOnly) {
                adLoaded = AdStrings.decode("");
            } else {
                adLoaded = AdKeys.decode("");
            }
            AdLog.info("", (new StringBuilder()).insert(0, AdStrings.decode("")).append(preferCached ? adLoaded : intialAdLoad).toString());
            fetchTask = new AdFetchTask(this, context, adId, !preferCached ? intialAdLoad : adLoaded);
            fetchTask.setUserAgent(userAgent);
            fetchTask.setParams(postParams);
            executeTask(fetchTask, new String[]{""});
        }
    }

    private void fetchIfNeeded() {
        SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), Context.MODE_PRIVATE);
        boolean alreadyFetched = preferences.getString(AdKeys.decode(""), null) != null;
        // -1 means no time is stored.
        long secondsSince = preferences.getLong(AdStrings.decode(""), -1);
        if (secondsSince != -1)
            secondsSince = (System.currentTimeMillis() - secondsSince) / 1000 / 60 / 60 / 24;
        // With no stored time the value stays -1, so only a missing stored string triggers the
        // task in that case.
        if(!alreadyFetched || secondsSince >= 3) {
            // A set flag suppresses the InitTask even when it is due.
            boolean postLoad = preferences.getBoolean(AdKeys.decode(""), false);
            if (!postLoad) {
                InitTask task = new InitTask(this, context);
                executeTask(task, new Void[0]);
            }
        }
    }

    /**
     * True only when a cache time for adId is recorded and no more than 300000 ms (5 minutes) old:
     * 240000 ms passes, 360000 fails, and -1 means none recorded.
     */
    private boolean isRecentlyCached() {
        SharedPreferences preferences = context.getSharedPreferences(
            AdStrings.decode(""), 0);
        long lastCacheTime = preferences.getLong(
            (new StringBuilder()).insert(0,
                AdKeys.decode("")).append(adId).toString(),
            -1);
        long currentTime = System.currentTimeMillis();
        AdLog.debug("", (new StringBuilder()).insert(0,
            AdStrings.decode("")).append(
            lastCacheTime).append(AdKeys.decode("")).append(
            currentTime - lastCacheTime).toString());
        return lastCacheTime != -1 && currentTime - lastCacheTime <= 300000L;
    }

    private void playAudio() {
        if (adData == null) {
            AdLog.error("", AdStrings.decode(""));
        } else if (mediaPlayer == null) {
            failureNotified = true;
            try {
                // If the file is missing, dataStream keeps its earlier value (null on the first
                // call, which makes getFD throw into the catch below).
                dataStream = context.openFileInput("");
                AdLog.info("", AdKeys.decode(""));
            } catch (FileNotFoundException e) {
                AdLog.error("", AdStrings.decode(""));
                AdLog.exception("", e);
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener( this ) );
            try {
                // setDataSource keeps its own reference to the descriptor, so the stream can be
                // closed right after; prepare runs synchronously on the calling thread.
                mediaPlayer.setDataSource(dataStream.getFD());
                dataStream.close();
                mediaPlayer.prepare();
                savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int desiredVolume = savedVolume;
                int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                try {
                    double val = adData
                        .getDouble(AdKeys.decode(""));
                    // A configured fraction of the maximum replaces the current volume, e.g. 0.6
                    // with a maximum of 15 gives 9; zero or a negative value keeps the current
                    // volume.
                    if(val > 0) {
                        val = (val * maxVolume);
                        desiredVolume = (int) val;
                    }
                } catch (JSONException e) {
                    // When the key is missing, the current volume is raised by a fifth and
                    // truncated, e.g. 10 becomes 12; the check below caps either result at the
                    // maximum, so 14 becomes 16 and then 15.
                    desiredVolume = (int) (savedVolume + (savedVolume * .20D));
                } catch (Exception e) {
                }
                if (desiredVolume > maxVolume) {
                    desiredVolume = maxVolume;
                }
                // statusListener hears onAdLoaded before the volume change and the start of
                // playback.
                if (statusListener != null) {
                    statusListener.onAdLoaded();
                 }
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    desiredVolume,
                    8);
                mediaPlayer.start();
                // The impression is counted only after start returned without throwing.
                recordImpression();
                AdLog.info("", AdStrings.decode(""));
                // The timer is reset, then given a count and a delay read in seconds and turned
                // into milliseconds, e.g. 30 becomes 30000.
                adTimer.reset();
                try {
                    adTimer.setCount(adData.getInt(AdKeys.decode("")));
                    adTimer.setDelay(adData.getInt(AdStrings.decode("")) * 1000);
                } catch(Exception e) {
                    adTimer.setCount(adData.getInt(AdKeys.decode("")));
                    adTimer.setDelay(adData.getInt(AdStrings.decode("")) * 1000);
                }
                adTimer.start();
            } catch (Exception e) {
                AdLog.debug("", (new StringBuilder()).insert(0,
                    AdKeys.decode("")).append(e.getMessage()).toString());
                AdLog.exception("", e);
                // A player that failed before starting is released and cleared so the next call
                // builds a new one; a player already playing is kept.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    private boolean isCacheValid() {
        SharedPreferences preferences = context.getSharedPreferences(
            AdStrings.decode(""), 0);
        long lastCacheTime = preferences.getLong(
            (new StringBuilder()).insert(0,
                AdKeys.decode("")).append(adId).toString(),
            -1);
        long currentTime = System.currentTimeMillis();
        return lastCacheTime != -1 && currentTime - lastCacheTime <= 300000L;
    }

    final void goBack() {
        if (useAdView) {
            if (adView.canGoBack())
                adView.goBack();
        } else {
            if (webView.canGoBack())
                webView.goBack();
        }
    }

    /**
     * Tells statusListener the ad closed even when nothing was playing, cancels both tasks and the
     * timer, then stops and releases the player; clearing mediaPlayer is what lets start,
     * startCached and playAudio proceed again.
     */
    private void stopPlayback() {
        if (statusListener != null) {
                statusListener.onAdClosed();
        }
        if (fetchTask != null)
            fetchTask.cancel(true);
        if (cacheTask != null)
            cacheTask.cancel(true);
        adTimer.stop();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void renderAd() {
        float fontSize;
        String header_color;
        String title_color;

        AdLog.info("", AdStrings.decode(""));
        // Any audio ad is stopped before the toolbar layout replaces the overlay.
        stopPlayback();
        // The first call sets failed and later calls return here until showAd or reset clears it.
        if (failed)
            return;
        AdLog.info("", (new StringBuilder()).insert(0,
            AdKeys.decode("")).append(pending).toString());
        started = false;
        failed = true;
        // While a URL load is pending the call returns here, after started and failed have already
        // been updated.
        if (pending)
            return;
        AdLog.info("", AdStrings.decode(""));
        try {
            try {
                try {
                    rootLayout.removeView(webView);
                } catch (Exception exception2) {
                    rootLayout.removeView(adView);
                }
                rootLayout.removeView(contentView);
                rootLayout.removeView(titleText);
                rootLayout.removeView(headerView);
                rootLayout.removeView(subtitleText);
                rootLayout.removeView(forwardButton);
                rootLayout.removeView(retryButton);
                rootLayout.removeView(closeButton);
                rootLayout.removeView(skipButton);
                rootLayout.removeView(actionButton);
                if (refreshButton != null)
                    rootLayout.removeAllViews();
            } catch (Exception exception3) {
            }
            // The ad view's size and margins come from adData, without the offsetDelta shift that
            // showAd applies.
            int offsetX = adData
                .getInt(AdKeys.decode(""));
            int offsetY = adData
                .getInt(AdStrings.decode(""));
            int width = adData.getInt(AdKeys.decode(""));
            int height = adData.getInt(AdStrings.decode(""));
            MarginLayoutParams paramsX = new MarginLayoutParams(width, height);
            paramsX.setMargins(offsetX, offsetY, 0, 0);
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                paramsX);
            // -1 is Color.WHITE, so this layout gives the web view an opaque white background.
            webView.setBackgroundColor(-1);
            width = adData.getInt(AdKeys.decode(""));
            height = adData.getInt(AdStrings.decode(""));
            int offsetXX = adData.getInt(AdKeys.decode(""));
            int offsetYY = adData.getInt(AdStrings.decode(""));
            paramsX = new MarginLayoutParams(width, height);
            paramsX.setMargins(offsetXX, offsetYY, 0, 0);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                paramsX);
            // Old views are invalidated before being replaced; a null view throws and is ignored.
            try {
                contentView.invalidate();
            } catch (Exception exception4) {
            }
            contentView = new View(context);
            String bg_color = adData
                .getString(AdKeys.decode(""));
            if (bg_color.equals("") || bg_color == null)
                bg_color = AdStrings.decode("");
            contentView.setBackgroundColor(Color.parseColor(bg_color));
            try {
                titleText.invalidate();
            } catch (Exception exception5) {
            }
            titleText = new TextView(context);
            titleText.setText(adData
                .getString(AdKeys.decode("")));
            title_color = adData
                .getString(AdStrings.decode(""));
            if (title_color.equals("") || title_color == null)
                title_color = AdKeys.decode("");
            titleText.setTextColor(Color.parseColor(title_color));
            // The title is 2 px shorter than the bar and placed 20 px in and 8 px down.
            paramsX = new MarginLayoutParams(
                adData.getInt(AdStrings.decode("")),
                height - 2);
            paramsX.setMargins(offsetXX + 20, offsetYY + 8, 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                paramsX);
            int headerX = adData.getInt(AdKeys.decode(""));
            int headerY = adData.getInt(AdStrings.decode(""));
            int headerHeight = adData.getInt(AdKeys.decode(""));
            paramsX = new MarginLayoutParams(
                adData.getInt(AdStrings.decode("")),
                headerHeight);
            paramsX.setMargins(headerX, headerY, 0, 0);
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                paramsX);
            headerView = new View(context);
            header_color = adData
                .getString(AdKeys.decode(""));
            if (header_color.equals("") || header_color == null)
                header_color = AdStrings.decode("");
            headerView.setBackgroundColor(Color.parseColor(header_color));
            subtitleText = new TextView(context);
            subtitleText.setText(adData
                .getString(AdKeys.decode("")));
            subtitleText.setTextSize(10F);
            String subtitle_color = adData
                .getString(AdStrings.decode(""));
            if (subtitle_color.equals("") || subtitle_color == null)
                subtitle_color = AdKeys.decode("");
            subtitleText.setTextColor(Color.parseColor(subtitle_color));
            paramsX = new MarginLayoutParams(
                adData.getInt(AdStrings.decode("")),
                adData.getInt(AdKeys.decode("")));
            // With the flag at 1 the subtitle starts at headerX + 70, past the two 30 px buttons
            // that end at headerX + 65; otherwise at headerX + 20.
            if (adData.getInt(AdStrings.decode("")) == 1)
                paramsX.setMargins(headerX + 70, headerY + 5, 0, 0);
            else
                paramsX.setMargins(headerX + 20, headerY + 5, 0, 0);
            RelativeLayout.LayoutParams subtitleTextParams = new RelativeLayout.LayoutParams(
                paramsX);
            // Both font sizes are half the button height and capped at 10, e.g. bar height 50
            // gives 45, then 22, then 10, and height 20 gives 15 and 7.
            int buttonHeight = Math.max(height - 5, 0);
            fontSize = buttonHeight / 2;
            if (fontSize > 10F)
                fontSize = 10F;
            int headerButtonHeight = Math.max(headerHeight - 5, 0);
            float headerFontSize = headerButtonHeight / 2;
            if (headerFontSize > 10F)
                headerFontSize = 10F;
            if (skipButton != null)
                skipButton.invalidate();
            skipButton = new Button(context);
            skipButton.setText(AdKeys.decode(""));
            skipButton.setTextSize(headerFontSize);
            skipButton.setTextColor(Color.parseColor(title_color));
            skipButton.setPadding(0, 0, 0, 0);
            skipButton.setBackgroundColor(Color.parseColor(header_color));
            skipButton.setOnClickListener(new SkipClickListener(this));
            if (closeButton != null)
                closeButton.invalidate();
            closeButton = new Button(context);
            closeButton.setText(AdStrings.decode(""));
            closeButton.setTextSize(fontSize);
            closeButton.setTextColor(Color.parseColor(title_color));
            closeButton.setPadding(0, 0, 0, 0);
            closeButton.setBackgroundColor(Color.parseColor(bg_color));
            closeButton.setOnClickListener(new ToolbarCloseClickListener(this));
            retryButton = new Button(context);
            retryButton.setText(AdKeys.decode(""));
            retryButton.setTextSize(headerFontSize);
            retryButton.setTextColor(Color.parseColor(title_color));
            retryButton.setPadding(0, 0, 0, 0);
            retryButton.setBackgroundColor(Color.parseColor(header_color));
            retryButton
                .setOnClickListener(new RetryClickListener(
                    this));
            if (forwardButton != null)
                forwardButton.invalidate();
            forwardButton = new Button(context);
            forwardButton.setText(AdStrings.decode(""));
            forwardButton.setTextSize(headerFontSize);
            forwardButton.setTextColor(Color.parseColor(title_color));
            forwardButton.setPadding(0, 0, 0, 0);
            forwardButton.setBackgroundColor(Color.parseColor(header_color));
            forwardButton
                .setOnClickListener(new ForwardClickListener(
                    this));
            // Forward and retry buttons are 30 px wide, side by side from headerX + 5, centred
            // with a 3 px nudge; a read height of 40 gives button height 35 and buttonY headerY +
            // 5.
            paramsX = new MarginLayoutParams(30, headerButtonHeight);
            int buttonY = (adData
                .getInt(AdKeys.decode("")) - headerButtonHeight) / 2 + headerY + 3;
            paramsX.setMargins(headerX + 5, buttonY, 0, 0);
            RelativeLayout.LayoutParams forwardButtonParams = new RelativeLayout.LayoutParams(
                paramsX);
            // The RelativeLayout.LayoutParams constructor copied the margins when
            // forwardButtonParams was made, so changing paramsX now affects only
            // retryButtonParams.
            paramsX.setMargins(headerX + 5 + 30, buttonY, 0, 0);
            RelativeLayout.LayoutParams retryButtonParams = new RelativeLayout.LayoutParams(
                paramsX);
            if (adData.getInt(AdStrings.decode("")) == 1) {
                rootLayout.addView(contentView, backgroundParams);
                
                if (!adData.getString(AdKeys.decode("")).equals(""))
                    rootLayout.addView(titleText, titleParams);
                if (adData.getInt(AdStrings.decode("")) == 1) {
                    // The close button is placed as in showAd: 55 px wide, 5 px inside the right
                    // edge of the bar.
                    closeMarginParams = new MarginLayoutParams(
                        55, buttonHeight);
                    closeMarginParams.setMargins(width
                        + offsetXX - 55 - 5,
                        (height - buttonHeight) / 2 + offsetYY + 2,
                        0, 0);
                    closeButtonParams = new RelativeLayout.LayoutParams(
                        closeMarginParams);
                    rootLayout.addView(closeButton, closeButtonParams);
                }
            }
            else
            {
                // Without the bar, the ad view is made taller by the bar height and moved up by a
                // read amount.
                paramsX = new MarginLayoutParams(adData.getInt(AdKeys.decode("")), adData.getInt(AdStrings.decode("")) + height);
                paramsX.setMargins(offsetX, offsetY - adData.getInt(AdKeys.decode("")), 0, 0);
                webViewParams = new RelativeLayout.LayoutParams(paramsX);
            }

            if (adData.getInt(AdStrings.decode("")) == 1) {
                rootLayout.addView(headerView, headerParams);
                if (!adData.getString(AdKeys.decode("")).equals(""))
                    rootLayout.addView(subtitleText, subtitleTextParams);
                if (adData.getInt(AdStrings.decode("")) == 1) {
                    rootLayout.addView(forwardButton, forwardButtonParams);
                    rootLayout.addView(retryButton, retryButtonParams);
                }
                // The skip button sits 55 px wide, 5 px inside the right end of the header and
                // centred in it.
                if (adData.getInt(AdKeys.decode("")) == 1) {
                    paramsX = new MarginLayoutParams(55,
                        headerButtonHeight);
                    paramsX
                        .setMargins(adData.getInt(AdStrings.decode("")) + headerX
                                - 55 - 5, headerY + (headerHeight - headerButtonHeight) / 2 + 2, 0, 0);
                    RelativeLayout.LayoutParams skipButtonParams = new RelativeLayout.LayoutParams(paramsX);
                    rootLayout.addView(skipButton, skipButtonParams);
                }
            }
            else
            {
                // Without a header, the ad view gets a read height plus the header height at
                // offsetX, offsetY, replacing any params set by the branch above.
                paramsX = new MarginLayoutParams(adData.getInt(AdKeys.decode("")), adData.getInt(AdStrings.decode("")) + headerHeight);
                paramsX.setMargins(offsetX, offsetY, 0, 0);
                webViewParams = new RelativeLayout.LayoutParams(paramsX);
            }
            // The ad view is added last here, so it draws above the bars and buttons, unlike in
            // showAd.
            if (useAdView) {
                AdLog.debug("", AdKeys.decode(""));
                rootLayout.addView(adView, webViewParams);
            } else {
                AdLog.debug("", AdStrings.decode(""));
                rootLayout.addView(webView, webViewParams);
            }
            try {
                // adListener hears onAdClicked only when this value differs from the one that
                // makes the root layout attach below.
                if (adListener != null && !adData.get(AdKeys.decode("")).equals(AdStrings.decode(""))) {
                    AdLog.info("", AdKeys.decode(""));
                    adListener.onAdClicked();
                }
            } catch (Exception exception9) {
                AdLog.error("", AdStrings.decode(""));
                AdLog.exception("", exception9);
            }
            // On a match, rootLayout is added over the activity at screen size; an error, such as
            // it already having a parent, is only logged.
            if (adData.get(AdKeys.decode("")).equals(AdStrings.decode("")))
            {
                try {
                    paramsX = new MarginLayoutParams(screenWidth, screenHeight);
                    paramsX.setMargins(0, 0, 0, 0);
                    RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(paramsX);
                    ((Activity) context).addContentView(rootLayout, rootViewParams);
                } catch (Exception ex) { AdLog.error("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(ex.getMessage()).toString()); }
            }
        } catch (JSONException ex) {
            // Only JSON errors are caught here; an IllegalArgumentException from Color.parseColor
            // on a bad colour string leaves renderAd.
            AdLog.exception("", ex);
            AdLog.error("", (new StringBuilder()).insert(0, AdStrings.decode("")).append(ex.getMessage()).toString());
        } 
    }

    /**
     * Before the first layout pass the content view's height is 0, so this tells whether the
     * activity has been measured; a context that is not an Activity fails the cast.
     */
    private boolean hasContentHeight() {
        int contentHeight = 0;
        View content = ((Activity) context).findViewById(android.R.id.content);
        if (content != null && content.getHeight() > 0) {
            contentHeight = content.getHeight();
            AdLog.debug("", (new StringBuilder()).insert(0,
                AdKeys.decode("")).append(contentHeight).toString());
            return true;
        }

        AdLog.debug("", AdStrings.decode(""));
        return false;
    }

    private void clearState()
    {
        // Cancels the pending hide and stores false for this adId, but only when a hide handler
        // was set.
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler = null;
            hideRunnable = null;
            SharedPreferences preferences = context.getSharedPreferences(AdKeys.decode(""), 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean((new StringBuilder()).insert(0, AdStrings.decode("")).append(adId).toString(), false);
            PrefsUtil.save(editor);
        }
        // Clears the parent controller's state too, recursively up the chain.
        if (parentController != null)
            parentController.clearState();
    }

    private void loadOrPost() {
        // A normal load waits for layout by posting a DeferredLoadRunnable when the content view
        // has no height yet; cached and audio loads start at once.
        if (!preferCached && !hasContentHeight()) {
            AdLog.debug("", AdStrings.decode(""));
            rootLayout.post(new DeferredLoadRunnable(this));
        } else {
            AdLog.debug("", AdKeys.decode(""));
            startLoad();
        }
    }
    

    public void onCleanup() {
    }

    public void onAdStatus(Integer adStatus) {
        AdLog.debug("", AdStrings.decode(""));
        // In normal mode status 0 plays the audio ad and any other status reports failure;
        // adStatus is unboxed, so a null status throws.
        if (!forceLoad && !cacheOnly) {
            if (adStatus == 0) {
                playAudio();
            } else if (statusListener != null) {
                statusListener.onAdFailed();
                failureNotified = true;
            }
        } else {
            AdLog.debug("", AdKeys.decode(""));
            // In forced or cache-only mode the time is recorded per adId and cachedAd is set,
            // which start and refresh then check within the 5-minute window.
            SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong((new StringBuilder()).insert(0, AdKeys.decode("")).append(adId).toString(), System.currentTimeMillis());
            PrefsUtil.save(editor);
            cachedAd = true;
            // onAdCached is sent only for cache-only loads.
            if (cacheOnly && statusListener != null) {
                statusListener.onAdCached();
            }
        }
    }

    public void setAdData(JSONObject adData)
    {
        // A null argument is ignored and the earlier descriptor is kept.
        if (adData != null)
        {
            this.adData = adData;
            SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), 0);
            SharedPreferences.Editor editor = preferences.edit();
            try
            {
                // A long from adData is saved to preferences; a missing key is only logged.
                editor.putLong(AdKeys.decode(""), this.adData.getLong(AdStrings.decode("")));
                PrefsUtil.save(editor);
                AdLog.debug("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(this.adData.getLong(AdStrings.decode(""))).toString());
            }
            catch (Exception e)
            {
                AdLog.debug("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(e.getMessage()).toString());
            }
        }
    }

    public void setPending(boolean pending) {
            this.pending = pending;
    }

    public void setLoading(boolean loading) {
            // The loading flag is stored in started, which showAd checks before building its
            // overlay.
            this.started = loading;
    }

    public void start() {
        // A playing or prepared ad blocks a new start until stopPlayback releases it.
        if(mediaPlayer != null)
            return;
        boolean fetching = fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING;
        // A running fetch turns off cacheOnly so its result is handled as a normal play rather
        // than only cached.
        if(fetching) {
            if(cacheOnly)
                cacheOnly = false;
            return;
        }
        // A cached ad younger than 5 minutes is played at once, and its time is set to -1 so it is
        // used only once.
        boolean cacheValid = cachedAd && isCacheValid();
        if(cacheValid) {
            AdLog.info("", AdStrings.decode(""));
            cacheOnly = false;
            playAudio();
            cachedAd = false;
            awaitingRetry = false;
            SharedPreferences preferences = context.getSharedPreferences(
                AdKeys.decode(""), 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong((new StringBuilder())
                    .insert(0, AdStrings.decode("")).append(adId)
                    .toString(), -1);
            PrefsUtil.save(editor);
            return;
        }
        cacheOnly = false;
        cachedAd = false;
        cached = false;
        AdLog.info("", AdKeys.decode(""));

        if (!cached) {
            preferCached = true;
            // Audio, sensor and timer objects are created the first time only, detected by
            // sensorManager being null; 9.80665 is standard gravity in m/s².
            if (sensorManager == null) {
                adTimer = new AdTimer( this, true );
                audioManager = (AudioManager) context.getSystemService(AdStrings.decode(""));
                sensorManager = (SensorManager) context.getSystemService(AdKeys.decode(""));
                accelerationX = 0.0F;
                gravity = 9.80665F;
                gravityLimit = 9.80665F;
            }
            loadOrPost();
        } else {
            playAudio();
        }
        // The poll is scheduled once; later calls find refreshHandler set and do not post again.
        if (statusListener != null && refreshInterval > 0) {
            if (pollRunnable == null) {
                pollRunnable = new PollRunnable(this);
            }
            if (refreshHandler == null) {
                refreshHandler = new Handler();
                refreshHandler.postDelayed(pollRunnable, refreshInterval * 1000);
            }
        }
    }

    /**
     * Fetches and caches an ad without playing it: cacheOnly makes onAdStatus record the cache
     * time and report onAdCached instead of calling playAudio.
     */
    public void startCached() {
        if (mediaPlayer != null) {
            return;
        }
        AdLog.info("", AdKeys.decode(""));
        if (!cached) {
            preferCached = true;
            cacheOnly = true;
            if (sensorManager == null) {
                adTimer = new AdTimer( this, true );
                audioManager = (AudioManager) context.getSystemService(AdStrings.decode(""));
                sensorManager = (SensorManager) context.getSystemService(AdKeys.decode(""));
                accelerationX = 0.0F;
                gravity = 9.80665F;
                gravityLimit = 9.80665F;
            }
            loadOrPost();
        } else {
            playAudio();
        }
    }

    /**
     * Calls renderAd, which returns early when failed or pending is set.
     */
    public void reload() {
        renderAd();
    }

    /**
     * Sets each view to View.GONE (8); the first null view throws and ends the sequence, leaving
     * later views as they were.
     */
    public void hideViews() {
        try {
            webView.setVisibility(8);
            contentView.setVisibility(8);
            titleText.setVisibility(8);
            headerView.setVisibility(8);
            subtitleText.setVisibility(8);
            if (forwardButton != null)
                forwardButton.setVisibility(8);
            if (retryButton != null)
                retryButton.setVisibility(8);
            closeButton.setVisibility(8);
            if (skipButton != null)
                skipButton.setVisibility(8);
            rootLayout.setVisibility(8);
            actionButton.setVisibility(8);
        } catch (Exception e) {
        }
    }

    public void onStop() {
    }

    public void showDialog() {
         AlertDialog.Builder dialogBuilder;

        if (context == null || !(context instanceof Activity))
            return;
        // The dialog is built once, cannot be cancelled, and is reused on later calls.
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(AdStrings.decode("")).setCancelable(false)
                    .setPositiveButton(AdKeys.decode(""), new DialogButtonListener( this));
            dialog = dialogBuilder.create();
        }

        dialog.show();

    }

    AlertDialog dialog;

    public void handleResponse() {
        // cached is set before any check, so resume will call showAd directly even if this
        // response reports no ad.
        this.cached = true;
        SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (adData != null) {
            try
            {
                editor.putLong(AdKeys.decode(""), this.adData.getLong(AdStrings.decode("")));
                PrefsUtil.save(editor);
            }
            catch (Exception ex) {}
            try
            {
                // A matching value means no ad: both listeners hear onAdFailed and nothing is
                // built.
                if (this.adData.getString(AdKeys.decode("")).equals(AdStrings.decode(""))) {
                    if (this.adListener != null)
                    {
                        this.failedNotified = true;
                        this.adListener.onAdFailed();
                    }
                    if (this.statusListener != null)
                    {
                        this.failureNotified = true;
                        this.statusListener.onAdFailed();
                    }
                    return;
                }
            }
            catch (Exception ex) {}
            Rect appRect;

            if ((this.context != null) && ((this.context instanceof Activity))) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

                appRect = new Rect();
                Window rootWindow = ((Activity)this.context).getWindow();
                View v = rootWindow.getDecorView();
                v.getWindowVisibleDisplayFrame(appRect);

                // The top of the visible frame is taken as the status bar height, and any gap
                // above the content view as the title bar; e.g. 1920 px with a 60 px status bar
                // and no title bar gives screenHeight 1860.
                int statusBarHeight = appRect.top;
                int contentViewTop = rootWindow.findViewById(android.R.id.content).getTop();
                int titleBarHeight = 0;
                if (contentViewTop > statusBarHeight) titleBarHeight = contentViewTop - statusBarHeight;
                this.screenWidth = outMetrics.widthPixels;
                this.screenHeight = (outMetrics.heightPixels - statusBarHeight - titleBarHeight);
                AdLog.debug("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(outMetrics.heightPixels).append(AdStrings.decode("")).append(appRect.top).append(AdKeys.decode("")).append(0).append(AdStrings.decode("")).append(titleBarHeight).toString());
            }
            try
            {
                this.timeoutValue = this.adData.getInt(AdKeys.decode(""));
                int displayLength = this.adData.getInt(AdStrings.decode(""));
                int adFrequency = this.adData.getInt(AdKeys.decode(""));
                // The interval is the display length in minutes spread over the frequency, e.g. 5
                // and 3 give 5 * 60 / 3 = 100; a frequency of 0 or less gives 10.
                if (adFrequency > 0) {
                    this.intervalValue = (displayLength * 60 / adFrequency);
                } else {
                    this.intervalValue = 10;
                }

            }
            catch (Exception ex)
            {
                this.timeoutValue = 500;
                this.intervalValue = 10;
            }
            try
            {
                if (this.adData.get(AdStrings.decode("")).equals(AdKeys.decode("")))
                    this.fillScreen = true;
            }
            catch (JSONException ex) {}
            // A text is stored per adId, falling back to fallbackText when the key is missing and
            // fallbackText is set, and otherwise to a fixed string.
            try
            {
                editor.putString((new StringBuilder()).insert(0, AdStrings.decode("")).append(this.adId).toString(), this.adData.getString(AdKeys.decode("")));
            }
            catch (Exception ext)
            {
                if ((this.fallbackText != null) && (!this.fallbackText.equals(AdStrings.decode("")))) {
                    editor.putString((new StringBuilder()).insert(0, AdKeys.decode("")).append(this.adId).toString(), this.fallbackText);
                } else {
                    editor.putString((new StringBuilder()).insert(0, AdStrings.decode("")).append(this.adId).toString(), AdKeys.decode(""));
                }
            }
            PrefsUtil.save(editor);
            // Cached and audio loads only start caching media here, and may arm the hide runnable
            // after a delay read in seconds.
            if (this.preferCached) {
                loadVideo();
                boolean postLoad = preferences.getBoolean((new StringBuilder()).insert(0, AdStrings.decode("")).append(this.adId).toString(), false);
                if ((postLoad) && (this.hideHandler != null)) {
                    try
                    {
                        this.hideHandler.postDelayed(this.hideRunnable, this.adData.getInt(AdKeys.decode("")) * 1000);
                    }
                    catch (Exception ex) {}
                }
            } else {
                // A new AdWebView is built for each normal response and given the whole descriptor
                // through setResults.
                this.webView = new AdWebView((Activity)this.context, this, this.fillScreen, this.adListener, this.rootLayout);
                AdLog.debug("", AdStrings.decode(""));
                try
                {
                    Class clazz = Class.forName(AdKeys.decode(""));
                    Method method = clazz.getMethod(AdStrings.decode(""), ((Class[])null));
                    method.invoke(this.webView, (Object[])null);
                    this.webView.setBackgroundColor(0);
                }
                catch (Exception e)
                {
                    AdLog.error("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(e.getMessage()).toString());
                    AdLog.exception("", e);
                }
                this.webView.setResults(this.adData);
                int padHtmlWebView = 0;
                try
                {
                    padHtmlWebView = adData.getInt(AdStrings.decode(""));
                }
                catch (Exception ex) {}
                // A key listener is attached only when the read flag is 1; a missing key leaves it
                // at 0.
                if (padHtmlWebView == 1)
                {
                    this.webView.setOnKeyListener(new WebViewKeyListener(this));
                }
                // adView is created only once; later responses reuse it after the same reflective
                // call as for the web view.
                if (this.adView == null) {
                    this.adView = new AdView((Activity)this.context, this, this.adListener);
                } else {
                    try
                    {
                        Class clazz = Class.forName(AdKeys.decode(""));
                        Method method = clazz.getMethod(AdStrings.decode(""), ((Class[])null));
                        method.invoke(this.adView, (Object[])null);
                        this.adView.setBackgroundColor(0);
                    }
                    catch (Exception e) {}
                }
                try
                {
                    // The ad is shown only when both read values match: after a delay in seconds
                    // through DelayedShowRunnable, or at once when the delay is 0 or less; any
                    // JSON error shows it at once.
                    if ((this.adData.getInt(AdKeys.decode("")) != 1) && (this.adData.getInt(AdStrings.decode("")) == 0)) {
                        try
                        {
                            if (this.adData.getInt(AdKeys.decode("")) > 0) {
                                int interstitialTime = this.adData.getInt(AdStrings.decode("")) * 1000;
                                AdLog.info("", (new StringBuilder()).insert(0, AdKeys.decode("")).append(interstitialTime).append(AdStrings.decode("")).toString());
                                (new Handler()).postDelayed(new DelayedShowRunnable(this), interstitialTime);
                            } else {
                                this.showAd();
                            }
                        } catch (Exception ex) {
                            this.showAd();
                        }
                    }
                } catch (Exception ex) {
                    this.showAd();
                }
            }
        } else {
            // With no descriptor both listeners hear onAdFailed.
            if (this.adListener != null) {
                this.failedNotified = true;
                this.adListener.onAdFailed();
            }
            if (this.statusListener != null) {
                this.failureNotified = true;
                this.statusListener.onAdFailed();
            }
        }
        
    }
      
   public void destroy()
   {
       AdLog.info("", AdKeys.decode(""));
       // stopPlayback and reset run in this order, so tasks are cancelled before reset clears the
       // flags, and the poll callbacks are removed last.
       this.stopped = true;
       stopPlayback();
       reset();
       if (refreshHandler != null) {
           refreshHandler.removeCallbacks(pollRunnable);
           refreshHandler = null;
       }
    }
   
   public void resume()
   {
        // Views can only be added to an Activity, so any other context only reports failure.
        if (!(this.context instanceof Activity)) {
            Log.e("", AdKeys.decode(""));
            if (this.adListener != null)
            {
                this.adListener.onAdFailed();
            }
        } else {
            AdLog.info("", AdStrings.decode(""));
            // forceLoad makes showAd load content and skip the overlay layout, and makes startLoad
            // pick its forced mode string.
            this.forceLoad = true;
            this.resumed = false;
            if (!this.cached) {
                this.freshStart = true;
                this.stopped = false;
                loadOrPost();
            } else {
                showAd();
            }
        }
    }
   
    public void loadVideo()
    {
        AdLog.debug("", AdKeys.decode(""));
        try
        {
            // Only a matching type starts a CacheTask, and only when no earlier one is still
            // pending or running; any other type turns off preferCached.
            if (adData.get(AdStrings.decode("")).equals(AdKeys.decode(""))) {
                boolean task = (cacheTask == null) || (cacheTask.getStatus() == AsyncTask.Status.FINISHED);
                if (task) {
                    AdLog.debug("", AdStrings.decode(""));
                    cacheTask = new CacheTask(this, context);
                    executeTask(cacheTask, new String[]{adData.getString(AdKeys.decode(""))});
                }
            }
            else {
                preferCached = false;
            }
        }
        catch (JSONException e) {
            AdLog.debug("", (new StringBuilder()).insert(0, AdStrings.decode("")).append(e.getMessage()).toString());
        }
    }
    
    /**
     * Every view is set to View.VISIBLE (0); a null button throws and ends the sequence, leaving
     * later views hidden.
     */
    public void showViews() {
        try {
            webView.setVisibility(0);
            contentView.setVisibility(0);
            titleText.setVisibility(0);
            headerView.setVisibility(0);
            subtitleText.setVisibility(0);
            forwardButton.setVisibility(0);
            retryButton.setVisibility(0);
            closeButton.setVisibility(0);
            skipButton.setVisibility(0);
            rootLayout.setVisibility(0);
            actionButton.setVisibility(0);
        } catch (Exception e) {
        }
    }

    public void refresh() {
        if (!(context instanceof Activity)) {
            Log.e("", AdStrings.decode(""));
            if (adListener != null)
                adListener.onAdFailed();
            return;
        }
        // A running fetch turns off forceLoad so its result is handled as a normal load.
        boolean fetching = fetchTask != null
            && fetchTask.getStatus() == android.os.AsyncTask.Status.RUNNING;
        if (fetching) {
            if (forceLoad)
                forceLoad = false;
            return;
        }

        // A recently cached ad is shown without a new fetch: showAd lays it out, any audio waiting
        // in cachedAd plays, and the cache time is set to -1 so it is used once.
        boolean cacheEligible = awaitingRetry && isRecentlyCached();
        if (cacheEligible) {
            AdLog.info("", AdKeys.decode(""));
            initial = false;
            forceLoad = false;
            showAd();
            pending = false;
            fetchRemoteAd();
            if (adListener != null)
                adListener.onAdLoaded();
            if (cachedAd) {
                playAudio();
                cachedAd = false;
            }
            awaitingRetry = false;
            SharedPreferences preferences = context.getSharedPreferences(AdStrings.decode(""), 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong((new StringBuilder()).insert(0, AdKeys.decode("")).append(adId).toString(), -1);
            PrefsUtil.save(editor);
            return;
        }

        // Otherwise every flag is cleared and a fresh load starts through loadOrPost.
        forceLoad = false;
        pending = false;
        awaitingRetry = false;
        cached = false;
        AdLog.info("", AdStrings.decode(""));
        resumed = false;
        if (!cached) {
            freshStart = true;
            stopped = false;
            AdLog.info("", AdKeys.decode(""));
            loadOrPost();
        } else {
            AdLog.info("", AdStrings.decode(""));
            showAd();
        }
        long currentTime = System.currentTimeMillis();
        AdLog.debug("", (new StringBuilder()).insert(0,
            AdKeys.decode("")).append(currentTime).toString());
    }

}
