/*
 * Holds shared configuration for the ads layer: SDK identifiers, reminder texts, reward labels and
 * timing values. Most fields are final constants, but the timing values, alert flags and
 * leaderboard id are plain statics that other code can change at run time; AppOnAdActivity sets
 * DEFAULT_ALERT_ON from a stored setting.
 */
package com.garlevel.adssdk;

public class AdsConstants {

	/**
	 * Evaluates to 600000, which is ten minutes if read as milliseconds like the other products of
	 * 60 and 1000 here.
	 */
	public final static int EXTRA_TIME_ON_FIRST = 10 * 60 * 1000;

	public final static String FACEBOOK_APP_ID="YOUR_FACEBOOK_APP_ID";
	public final static String FACEBOOK_FULLSCREEN_KEY = "YOUR_FACEBOOK_FULLSCREEN_PLACEMENT_ID";

	public final static String ADMOB_BANER_KEY = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public final static String ADMOB_FULLSCREEN_KEY = "YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID";

	public static final String MOPUB_ID = "YOUR_MOPUB_AD_UNIT_ID";

	/**
	 * Six texts, five of which contain the literal token xx.
	 */
	public static final String[] REWARD_BASED_ALERTS_TEXT = new String[]{
			"You daily reward awaits you.",
			"Please come and collect your xx reward.",
			"Hurry! You have received xx reward. Come and collect.",
			"Daily reward of xx is waiting for you!",
			"Collect your xx reward and get going!",
			"Congrats! You have received xx reward!",
	};

	/**
	 * Six labels, the same count as REWARD_BASED_ALERTS_TEXT.
	 */
	public static final String[] DAILY_XP_REWARDS = new String[]{
			"20 Chips",
			"40 Chips",
			"80 Chips",
			"150 Chips",
			"2 Chips",
			"50 Chips",

	};


	public final static String[] NON_REWARD_BASED_ALERTS_TEXT = new String[]{
			"Dominate the streets today! Play now!",
			"Go fast, go furious, go crazy! Play now!",
			"Race your enemies with style! Play now!",
			"Crash & burn your opponents! Play now!",
			"Escape death and defeat your opponents. Play now!",
	};



	public static final String IN_APP_PURCHASE_PUBLIC_KEY = "YOUR_IN_APP_PURCHASE_PUBLIC_KEY";

	public static final int MAX_TIME_OUT_CANCALABLE = 12000;


	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	public final static String VANGULE_APP_ID = "YOUR_VUNGLE_APP_ID";

	public final static String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
	public final static String AD_COLONY_REWARDED_ZONE_ID = "YOUR_ADCOLONY_REWARDED_ZONE_ID";
	public final static String AD_COLONY_NON_REWARDED_ZONE_ID = "YOUR_ADCOLONY_NON_REWARDED_ZONE_ID";

	public final static int FB_CURRENCY_VALUE = 50;
	public static final String CURRENCY_NAME = "Stars";

	public static int MIDDLE_AD_TIME_DELAY = 20000;


	public static int VIDEO_ADS_TIMING_ON_EXIT = 5 * 60 * 1000;
	public static int VIDEO_ADS_TIMING_GENERAL = 10 * 60 * 1000;

	public static final boolean CONSIDER_REWARDS_IN_ALERTS = false;

	/**
	 * 24*60*60*1000 = 86400000, one day in milliseconds; the three-day and five-day values give
	 * 259200000 and 432000000. All stay below the int limit of 2147483647, but a span past about
	 * 24.8 days would overflow in this int arithmetic.
	 */
	public static final int FIRST_TIME_ALARM_DIFFRENCE = 24 * 60 * 60 * 1000;
	public static final int SECOND_ALARM_TIME_DIFFRENCE = 3 * 24 * 60 * 60 * 1000;
	public static final int THIRD_ALARM_TIME_DIFFRENCE = 5 * 24 * 60 * 60 * 1000;

	/**
	 * AppOnAdActivity overwrites this when the stored ALARM value reads true or false, and resets
	 * the first reminder alarm only while it is true.
	 */
	public static boolean DEFAULT_ALERT_ON = true;
	public static boolean PLAY_SOUND_ON_1ST_ALERT = true;
	public static boolean PLAY_SOUND_ON_XST_ALERT = true;

	public static String LEADER_BOARD_GAME_WON_ID = "YOUR_LEADERBOARD_ID";

}
