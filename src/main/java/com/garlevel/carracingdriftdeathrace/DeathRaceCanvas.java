/*
 * Drives the game's screen flow as a single shared canvas: update() and paint() dispatch on an
 * integer state that moves from the logo through resource loading, the splash image, the home
 * screen, the challenge menu, the history list and gameplay. Each loading state runs one step per
 * update tick, indexed by loadingCounter, which setState resets, so images, fonts and UI
 * containers are built a little at a time while paintLoadBar shows progress. The menu and history
 * containers are built from packaged menu data and wired to event handlers that switch state, and
 * the matching unload method releases their images before the next screen loads. Challenges and
 * play history live in a ChallangeGenerator and a static Vector that are serialized to stored
 * records, and star totals are derived from LevelCreator and HomeScreen counts. Touch input, music
 * and ads follow the current state through the pointer handlers, showNotify, hideNotify and
 * setState.
 */
package com.garlevel.carracingdriftdeathrace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.customControls.History;
import com.garlevel.customControls.HistoryControl;
import com.garlevel.customControls.LevelControl;
import com.garlevel.customControls.SelectedMap;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.DeathRaceSerialize;
import com.garlevel.levels.LevelCreator;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.Resources;
import com.garlevel.util.Serilize;
import com.garlevel.util.SoundManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class DeathRaceCanvas extends GameCanvas {

	/**
	 * Splash logo bitmap, created on the first logo-state paint and kept afterwards.
	 */
	Bitmap logo;

	/**
	 * Set once the APP_START ad has been requested, so only the first completed main-menu load of
	 * this instance requests it.
	 */
	private boolean isStartAdShown= false ;

	/**
	 * When true, the next setState(STATE_MENU) requests the APP_END ad and clears this flag, so
	 * one ad follows each time a caller sets it.
	 */
	private boolean isFromInGame = false;

	public void setFromInGame(boolean isFromInGame) {
		this.isFromInGame = isFromInGame;
	}

	/**
	 * The single instance created by getInstance.
	 */
	public static DeathRaceCanvas canvas;

	/**
	 * Current screen, read by every dispatch switch; after initialization it changes only through
	 * setState.
	 */
	int state = Constants.STATE_LOGO;

	/**
	 * Step index for the incremental loaders; each loader increments it after its switch, and the
	 * constructor's setState overwrites this -2 with -1 before any update runs.
	 */
	int loadingCounter = -2;

	/**
	 * Set to 0, 1 or 2 when a menu challenge is launched; starts at -1.
	 */
	public static int SELECTED_CHALLENGE = -1;

	/**
	 * Record key under which the serialized challenge generator is written and read back.
	 */
	String SAVED_CHALLENGE_GENERATOR = "challengeGenerator";

	/**
	 * State that was current before the latest setState call; setPrevState can also overwrite it.
	 */
	int prevState = 0;

	Object object = new Object();

	/**
	 * Private so creation goes through getInstance; it copies the view size into Constants and
	 * enters the logo state, which sets loadingCounter to -1 so the first loadGameResources tick
	 * only advances the counter to 0.
	 */
	private DeathRaceCanvas(Context context) {
		super(context);
		Constants.SCREEN_WIDTH = getWidth();
		Constants.SCREEN_HEIGHT = getHeight();

		
		setState(Constants.STATE_LOGO);
	}

	 /**
	  * Creates the canvas on the first call and returns that same instance afterwards; the context
	  * passed on later calls is not used.
	  */
	 public static DeathRaceCanvas getInstance(Context context) {
		if (canvas == null) {
			canvas = new DeathRaceCanvas(context);
		}
		return canvas;
	}

	Engine engine;

	/**
	 * mainMenu is built in step 10 of loadMainMenuContainer and released by
	 * unloadMainMenuContainer.
	 */
	ScrollableContainer mainMenu, dailyRewardsContainer;

	/**
	 * Holds the challenge list shown on the menu; created fresh at startup and replaced by the
	 * stored copy when one deserializes.
	 */
	ChallangeGenerator challangeGenerator;

	HomeScreen homeScreen;

	public ChallangeGenerator getChallangeGenerator() {
		return challangeGenerator;
	}

	public HomeScreen getHomeScreen() {
		return homeScreen;
	}

	/**
	 * Runs one tick for the current state: loaders do one step, the splash counts frames, gameplay
	 * updates the engine, and the idle UI states do nothing here because their containers react to
	 * input instead.
	 */
	private void handleUpdate() {
		switch (state) {
		case Constants.STATE_LOGO: // splash: load game resources
			loadGameResources();
			break;
		case Constants.STATE_SPLASH: // intro image
			// The splash lasts 51 ticks because the counter must exceed 50; then the counter
			// returns to 0, the splash image is freed and the engine is set to death-race mode
			// before the home-screen loader starts.
			splashCounter++;
			if (splashCounter > 50) {
				splashCounter = 0;
				SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
				Constants.SPLASH_IMAGE.clear();
				
				engine.setMode(ChallangeGenerator.DEATH_RACE);
				
				setState(Constants.STATE_LOAD_HOME_SCREEN);
			}
			break;

		case Constants.STATE_LOAD_MENU: // loading main menu
			loadMainMenuContainer();
			break;

		case Constants.STATE_MENU:

			break;
			
		case Constants.STATE_HISTORY:

			break;

		case Constants.STATE_GAME_PLAY: // gameplay
			engine.updateEngine();
			break;

		case Constants.STATE_LOAD_HISTORY: // loading history
			loadHistoryContainer();
			break;
			
		case Constants.STATE_LOAD_HOME_SCREEN: // loading home screen
			// The home screen does its own step loading; this canvas only calls it on each tick
			// while in this state.
			homeScreen.loadHomeContainer();
			break;
			
		case Constants.STATE_HOME_SCREEN:

			break;

		default:
			break;
		}

	}

	public int getLoadingCounter() {
		return loadingCounter;
	}

	public Engine getEngine() {
		return engine;
	}

	public void setLoadingCounter(int loadingCounter) {
		this.loadingCounter = loadingCounter;
	}

	/**
	 * Number of loader steps the progress bar treats as full; paintLoadBar draws loadingCounter /
	 * MAX_LOADING_COUNTER of the bar width.
	 */
	public static int MAX_LOADING_COUNTER = 10;

	int splashCounter = 0;

	Bitmap portral_Img;

	/**
	 * Startup loader, one case per tick, and the order matters: case 0 creates the generator,
	 * engine and effects, case 1 loads MENU_STAR plus saved challenges and history, and case 5
	 * builds the fonts using MENU_STAR. Step 3 and steps 6 to 29 do nothing, keeping the logo up;
	 * at 30 setState switches to the splash and resets the counter to 0, and the trailing
	 * increment then makes it 1.
	 */
	private void loadGameResources() {
		switch (loadingCounter) {
		case 0:
			Resources.getInstance();
			Resources.init(context);
			Constants.port();
			// This fresh generator is the fallback; loadchallengesData in step 1 replaces it only
			// when a stored record deserializes.
			challangeGenerator = new ChallangeGenerator();
			LevelCreator.loadRms();
			HomeScreen.loadRms();
			SoundManager.getInstance().initSounds(context);
			engine = Engine.getInstance();
			try {
				// Effect definitions come from the packaged power.effect file; a failure is only
				// logged and loading carries on.
				engine.effectGroup = com.garlevel.effectengine.Util.loadEffect(GTantra.getFileByteData("/power.effect", GameActivity.getInstance()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			try {
				// The arrow effect drawn over the first challenge button while help has not been
				// shown; it is created once here and reused every frame.
				arrowHelpEffect = engine.effectGroup.createEffect(15);
				arrowHelpEffect.reset();
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		case 1:
			Constants.DAILY_CARD.loadImage();
			Constants.MENU_STAR.loadImage();
			loadchallengesData();
			// Reads the stored history into the static historyVector, which the history screen
			// later lists.
			loadHistory();
			break;
		case 2:
			Constants.SPLASH_IMAGE.loadImage();
			break;
		case 4:			
			homeScreen = new HomeScreen();
			break;
		case 5:
			// Every font uses the same typeface at either the big or the small size; only the
			// palettes set below differ, and GFONT_WHITE and GFONT_BLUE get identical palettes.
			Constants.GFONT_WHITE = new GFont(Constants.Font_Size_big, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			Constants.GFONT_BLACK = new GFont(Constants.Font_Size_big, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(),true);
			Constants.GFONT_RED = new GFont(Constants.Font_Size_big, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			Constants.GFONT_BLUE = new GFont(Constants.Font_Size_big, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			Constants.GFONT_small_BLUE = new GFont(Constants.Font_Size_small, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(),true);
			Constants.GFONT_small_RED = new GFont(Constants.Font_Size_small, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			Constants.GFONT_small_WHITE = new GFont(Constants.Font_Size_small, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			Constants.GFONT_small_black = new GFont(Constants.Font_Size_small, "TANGO_CHARLIE_EXTENDED.ttf",GameActivity.getInstance(), true);
			
			Constants.GFONT_WHITE.setSysPalletsArray(new int[] { 0xffffffff, 0xff1a88bb  });
			Constants.GFONT_BLACK.setSysPalletsArray(new int[] { 0xff000000, 0xff000000  });
			Constants.GFONT_BLUE.setSysPalletsArray(new int[] { 0xffffffff, 0xff1a88bb });
			Constants.GFONT_small_BLUE.setSysPalletsArray(new int[] { 0xffffffff, 0xff1a88bb });
			Constants.GFONT_small_RED.setSysPalletsArray(new int[] { 0xffff0000, 0xffff0000});
			Constants.GFONT_RED.setSysPalletsArray(new int[] { 0xffff0000, 0xffff0000});
			Constants.GFONT_small_black.setSysPalletsArray(new int[] { 0xff000000, 0xff000000 });
			Constants.GFONT_small_WHITE.setSysPalletsArray(new int[] { 0xffffffff, 0xffffffff });
			
			// Each font receives MENU_STAR as a special glyph image, so MENU_STAR must already be
			// loaded, which step 1 does.
			Constants.GFONT_WHITE.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_BLUE.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_BLACK.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_RED.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			
			Constants.GFONT_small_WHITE.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_small_BLUE.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_small_black.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			Constants.GFONT_small_RED.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Constants.MENU_STAR.getImage() });
			break;
		default:
			// Counter 30 ends startup; other unmatched values are idle ticks.
			if (loadingCounter == 30)
				setState(Constants.STATE_SPLASH);
			break;
		}
		++loadingCounter;
	}

	/**
	 * Draws the current state; a state with no case leaves the canvas untouched for this frame.
	 */
	private void handlePaint(Canvas canvas, Paint paint) {

		switch (state) {
		case Constants.STATE_LOGO: // splash logo
			try {
				if (logo == null) {
					// The logo is centered on a white fill by offsetting half the size difference
					// on each axis.
					logo = Resources.createImage("/appon_logo.png");
				}
				paint.setColor(0xffffffff);
				GraphicsUtil.fillRect(0, 0, getWidth(), getHeight(), canvas, paint);
				GraphicsUtil.drawBitmap(canvas, logo, (getWidth() - logo.getWidth()) >> 1, (getHeight() - logo.getHeight()) >> 1, 0);
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;

		case Constants.STATE_SPLASH:
			GraphicsUtil.drawBitmap(canvas, Constants.SPLASH_IMAGE.getImage(), 0, 0, 0);
			break;

		// All three loader states share one screen: a gradient background plus the progress bar
		// driven by loadingCounter.
		case Constants.STATE_LOAD_MENU: // loading states
		case Constants.STATE_LOAD_HISTORY:
		case Constants.STATE_LOAD_HOME_SCREEN:
			paint.reset();
			paint.setColor(0xff141414);
			GraphicsUtil.fillGradientRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint, Constants.LOADING_BG_COLORS);
			paintLoadBar(canvas, paint);
			break;

		case Constants.STATE_MENU:
			mainMenu.paintUI(canvas, paint);
			// Until help is marked shown, the arrow effect points at button 45, centered
			// horizontally on it and placed at its top edge.
			if(!LevelCreator.isHelp_Shown()){
				DummyControl dummyControl = ((DummyControl)Util.findControl(mainMenu, 45));
				int x = Util.getActualX(dummyControl) + (dummyControl.getWidth() >> 1);
				int y = Util.getActualY(dummyControl);
				arrowHelpEffect.paint(canvas, x, y, true, paint);
			}
			
			break;

		case Constants.STATE_HISTORY:
			paint.setColor(0xffa2a2a2);
			GraphicsUtil.fillRect(0, 0, getWidth(), getHeight(), canvas, paint);
			historyContainrer.paint(canvas, paint);
			break;

		case Constants.STATE_HOME_SCREEN:
			homeScreen.paint(canvas, paint);
			break;

		case Constants.STATE_GAME_PLAY:
			engine.paint(canvas, paint);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the bar from three images: IMG_LOADING_0 as the empty track, IMG_LOADING_1 clipped to
	 * the filled width, and IMG_LOADING_2 as a marker at the fill edge.
	 */
	private void paintLoadBar(Canvas canvas, Paint paint) {

		// The bar starts at screen mid-height, so the label sits half a bar height plus one font
		// height above it, starting a quarter bar width left of screen center.
		Constants.GFONT_WHITE.drawString(canvas, "Loading...",
				(Constants.SCREEN_WIDTH >> 1) - (Constants.IMG_LOADING_0.getWidth() >> 2),
				(Constants.SCREEN_HEIGHT >> 1) - (Constants.IMG_LOADING_0.getHeight() >> 1) - Constants.GFONT_WHITE.getFontHeight(), 0, paint);
		int width = Constants.IMG_LOADING_0.getWidth();
		int startX = (Constants.SCREEN_WIDTH >> 1) - (width >> 1);
		int startY = Constants.SCREEN_HEIGHT >> 1;
		canvas.drawBitmap(Constants.IMG_LOADING_0.getImage(), startX, startY, paint);
		// Multiplying before dividing keeps the integer fill accurate: a 200-pixel bar at counter
		// 4 gives 200 * 4 / 10 = 80 pixels.
		int loadingWidth = width * loadingCounter / MAX_LOADING_COUNTER;
		// The canvas state is saved and restored so only the fill image is limited by the clip.
		canvas.save();
		canvas.clipRect(startX, startY, loadingWidth + startX, startY + Constants.IMG_LOADING_0.getHeight());
		canvas.drawBitmap(Constants.IMG_LOADING_1.getImage(), startX, startY, paint);
		canvas.restore();
		// The marker moves left by a quarter of its own width so it overlaps the fill edge.
		canvas.drawBitmap(Constants.IMG_LOADING_2.getImage(), startX + loadingWidth - (Constants.IMG_LOADING_2.getWidth() >> 2), startY, paint);
	}

	/**
	 * Fills the three challenge strips of the main menu. It tops the generator up to at least
	 * three challenges, then for challenges 0, 1 and 2 sets the strip background by map index, the
	 * title by race type and three target lines via setTargetTexts, and finally saves the
	 * generator so newly created challenges persist.
	 */
	private void loadLevels() {
		while (challangeGenerator.getChallengesVector().size() < 3) {
			challangeGenerator.createChallenge();
		}
		// Challenge 0 uses strip 2, title 4 and target controls 7, 16 and 15; challenge 1 uses 17,
		// 20, 24, 27 and 30; challenge 2 uses 31, 34, 38, 41 and 44. These ids must exist in the
		// loaded menu data.
		ChallangeGenerator.ChallangeInfo challangeInfo = (ChallangeGenerator.ChallangeInfo) challangeGenerator.getChallengesVector().elementAt(0);
		ScrollableContainer mapStrip = (ScrollableContainer) Util.findControl(mainMenu, 2);
		// Map indices 0 to 3 pick the four map strips and 4 the death race strip; any other index
		// leaves the strip background as loaded.
		if (challangeInfo.getMapIndex() == 0) {
			mapStrip.setBgImage(Constants.MENU_MAP1_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 1) {
			mapStrip.setBgImage(Constants.MENU_MAP2_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 2) {
			mapStrip.setBgImage(Constants.MENU_MAP3_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 3) {
			mapStrip.setBgImage(Constants.MENU_MAP4_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 4) {
			mapStrip.setBgImage(Constants.MENU_DATH_RACE_STRIP.getImage());
		}
		TextControl stripNameControl = (TextControl) Util.findControl(mainMenu, 4);
		// A race type outside these four leaves the title text from the menu data.
		if (challangeInfo.getRaceType() == ChallangeGenerator.NORMAL_RACE) {
			stripNameControl.setText("Quick Race");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_ELIMINATION) {
			stripNameControl.setText("Elimination");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_CHALLANGE) {
			stripNameControl.setText("Challenge");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.DEATH_RACE) {
			stripNameControl.setText("Death Race");
		}
		

		TextControl stripTextControl = (TextControl) Util.findControl(mainMenu, 7);
		// Positions 0, 1 and 2 select the three star targets for this challenge's map and chapter
		// number.
		setTargetTexts(stripTextControl, 0, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 16);
		setTargetTexts(stripTextControl, 1, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 15);
		setTargetTexts(stripTextControl, 2, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());
		
		challangeInfo = (ChallangeGenerator.ChallangeInfo) challangeGenerator.getChallengesVector().elementAt(1);
		mapStrip = (ScrollableContainer) Util.findControl(mainMenu, 17);
		if (challangeInfo.getMapIndex() == 0) {
			mapStrip.setBgImage(Constants.MENU_MAP1_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 1) {
			mapStrip.setBgImage(Constants.MENU_MAP2_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 2) {
			mapStrip.setBgImage(Constants.MENU_MAP3_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 3) {
			mapStrip.setBgImage(Constants.MENU_MAP4_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 4) {
			mapStrip.setBgImage(Constants.MENU_DATH_RACE_STRIP.getImage());
		}
		stripNameControl = (TextControl) Util.findControl(mainMenu, 20);
		if (challangeInfo.getRaceType() == ChallangeGenerator.NORMAL_RACE) {
			stripNameControl.setText("Quick Race");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_ELIMINATION) {
			stripNameControl.setText("Elimination");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_CHALLANGE) {
			stripNameControl.setText("Challenge");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.DEATH_RACE) {
			stripNameControl.setText("Death Race");
		}

		stripTextControl = (TextControl) Util.findControl(mainMenu, 24);
		setTargetTexts(stripTextControl, 0, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 27);
		setTargetTexts(stripTextControl, 1, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 30);
		setTargetTexts(stripTextControl, 2, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());
		
		challangeInfo = (ChallangeGenerator.ChallangeInfo) challangeGenerator.getChallengesVector().elementAt(2);
		mapStrip = (ScrollableContainer) Util.findControl(mainMenu, 31);
		if (challangeInfo.getMapIndex() == 0) {
			mapStrip.setBgImage(Constants.MENU_MAP1_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 1) {
			mapStrip.setBgImage(Constants.MENU_MAP2_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 2) {
			mapStrip.setBgImage(Constants.MENU_MAP3_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 3) {
			mapStrip.setBgImage(Constants.MENU_MAP4_STRIP.getImage());
		} else if (challangeInfo.getMapIndex() == 4) {
			mapStrip.setBgImage(Constants.MENU_DATH_RACE_STRIP.getImage());
		}
		stripNameControl = (TextControl) Util.findControl(mainMenu, 34);
		if (challangeInfo.getRaceType() == ChallangeGenerator.NORMAL_RACE) {
			stripNameControl.setText("Quick Race");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_ELIMINATION) {
			stripNameControl.setText("Elimination");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.RACE_CHALLANGE) {
			stripNameControl.setText("Challenge");
		} else if (challangeInfo.getRaceType() == ChallangeGenerator.DEATH_RACE) {
			stripNameControl.setText("Death Race");
		}

		stripTextControl = (TextControl) Util.findControl(mainMenu, 38);
		setTargetTexts(stripTextControl, 0, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 41);
		setTargetTexts(stripTextControl, 1, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());

		stripTextControl = (TextControl) Util.findControl(mainMenu, 44);
		setTargetTexts(stripTextControl, 2, challangeInfo.getRaceType(), challangeInfo.getMapIndex(), challangeInfo.getChallangeNumber());
		// Layout is recomputed once, after all three strips are filled.
		Util.reallignContainer(mainMenu);
		saveChallengesData();
	}

	

	/**
	 * Record key for the serialized history vector.
	 */
	String HISTORY = "history";

	/**
	 * Builds the main menu over eleven ticks: step 0 registers fonts, steps 1 to 5 load images,
	 * steps 6 to 9 register them in ResourceManager slots, and step 10 builds the container, fills
	 * it and switches to STATE_MENU. The progress bar reaches full width at step 10.
	 */
	private void loadMainMenuContainer() {

		switch (loadingCounter) {
		case 0:

			// These fonts are created in loadGameResources step 5, so this loader can only run
			// after startup.
			ResourceManager.getInstance().setFontResource(0, Constants.GFONT_WHITE);
			ResourceManager.getInstance().setFontResource(1, Constants.GFONT_small_BLUE);
			ResourceManager.getInstance().setFontResource(2, Constants.GFONT_small_WHITE);
			break;
		case 1:
			Constants.MENU_BG_0.loadImage();
			Constants.MENU_BG_STRIP.loadImage();
			Constants.MENU_MAP1_STRIP.loadImage();
			break;
		case 2:
			Constants.MENU_MAP2_STRIP.loadImage();
			Constants.MENU_MAP3_STRIP.loadImage();
			Constants.MENU_MAP4_STRIP.loadImage();
			break;
		case 3:

			Constants.MENU_DATH_RACE_STRIP.loadImage();
			Constants.MENU_GO.loadImage();
			Constants.MENU_GO_PRESS.loadImage();
			break;

		case 4:
			Constants.MENU_BALCK_STRIP.loadImage();
			Constants.MENU_BALCK_BLUE_STRIP.loadImage();
			break;
			
		case 5:
			Constants.STAR_HUD_BG.loadImage();
			Constants.STAR_HUD_EXCL.loadImage();
			Constants.BUTTON_I_BACK.loadImage();
			break;

		
		case 6:

			ResourceManager.getInstance().setImageResource(0, Constants.MENU_BG_0.getImage());
			ResourceManager.getInstance().setImageResource(1, Constants.MENU_MAP1_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(2, Constants.MENU_STAR.getImage());
			
			break;
		case 7:
			ResourceManager.getInstance().setImageResource(3, Constants.MENU_BALCK_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(4, Constants.MENU_BALCK_BLUE_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(5, Constants.MENU_GO.getImage());
			ResourceManager.getInstance().setImageResource(7, Constants.MENU_MAP2_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(8, Constants.MENU_MAP3_STRIP.getImage());
			break;
			
		case 8:
			ResourceManager.getInstance().setImageResource(9, Constants.MENU_BG_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(10, Constants.MENU_GO_PRESS.getImage());
			break;
			
		case 9:
			ResourceManager.getInstance().setImageResource(12, Constants.STAR_HUD_BG.getImage());
			ResourceManager.getInstance().setImageResource(11, Constants.STAR_HUD_EXCL.getImage());
			ResourceManager.getInstance().setImageResource(13, Constants.BUTTON_I_BACK.getImage());
			break;
			
		case 10:

			try {
				// The container is built from the packaged newMainMenu.menuex data; any exception
				// in this block is logged, and the switch to STATE_MENU below still happens.
				mainMenu = Util.loadContainer(GTantra.getFileByteData("/newMainMenu.menuex", GameActivity.getInstance()), 320, 240,
						Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
				TextControl score = (TextControl) Util.findControl(mainMenu, 50);
				score.setText(getTotalStars() + "");
				DummyControl bottomStrip = (DummyControl) Util.findControl(mainMenu, 51);
				// With zero stars, control 51 is hidden and left out of its parent's size
				// calculation; otherwise it is shown, counted and tinted.
				if (getTotalStars() == 0) {
					bottomStrip.setVisible(false);
					bottomStrip.setSkipParentWrapSizeCalc(true);
				} else {
					bottomStrip.setVisible(true);
					bottomStrip.setSkipParentWrapSizeCalc(false);
					bottomStrip.setGiveTint(true);
				}
				((TextControl) Util.findControl(mainMenu, 53)).setGiveTint(true);

				
				// loadLevels looks up strip controls inside mainMenu, so it must run after
				// mainMenu is assigned.
				loadLevels();

				mainMenu.setEventManager(new EventManager() {

					@Override
					public void event(Event event) {
						// Only ACTION events are handled; the source control id selects the
						// action.
						if (event.getEventId() == Event.ACTION) {
							int sourceId = event.getSource().getId();
							Vector challengesVector = challangeGenerator.getChallengesVector();
							switch (sourceId) {

							case 45: {
								// first challenge; playing it marks the help as shown
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								SELECTED_CHALLENGE = 0;
								
								ChallangeGenerator.ChallangeInfo challengeInfo = (ChallangeGenerator.ChallangeInfo) challengesVector.elementAt(0);
								// The challenge is read before unloading, and unloading frees only
								// menu images and the container, so challengesVector stays usable.
								// Mode, map and level are set before setState(STATE_GAME_PLAY),
								// which also stops the menu track.
								unloadMainMenuContainer();
								engine.setMode(challengeInfo.getRaceType());
								SelectedMap.selectedMap = challengeInfo.getMapIndex();
								LevelControl.selectedLevel = challengeInfo.getChallangeNumber();
								setState(Constants.STATE_GAME_PLAY);
								// Setting and saving the help flag unlocks the other buttons and
								// hides the arrow hint on later menu visits.
								LevelCreator.setHelp_shown(true);
								LevelCreator.saveRms();
								break;
							}

							case 46:
								// Buttons 46, 47, 51 and 53 do nothing until help is shown. Button
								// 46 launches challenge 2 and button 47 launches challenge 1,
								// matching the index stored in SELECTED_CHALLENGE.
								if(LevelCreator.isHelp_Shown()){
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									SELECTED_CHALLENGE = 2;
									ChallangeGenerator.ChallangeInfo challengeInfo = (ChallangeGenerator.ChallangeInfo) challengesVector.elementAt(2);
									
									unloadMainMenuContainer();
									engine.setMode(challengeInfo.getRaceType());
									SelectedMap.selectedMap = challengeInfo.getMapIndex();
									LevelControl.selectedLevel = challengeInfo.getChallangeNumber();
									setState(Constants.STATE_GAME_PLAY);
								}
								break;

							case 47:
								if(LevelCreator.isHelp_Shown()){
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									SELECTED_CHALLENGE = 1;
									ChallangeGenerator.ChallangeInfo challengeInfo = (ChallangeGenerator.ChallangeInfo) challengesVector.elementAt(1);
									
									unloadMainMenuContainer();
									engine.setMode(challengeInfo.getRaceType());
									SelectedMap.selectedMap = challengeInfo.getMapIndex();
									LevelControl.selectedLevel = challengeInfo.getChallangeNumber();
									setState(Constants.STATE_GAME_PLAY);
								}
								break;

							// Button 51 is the star strip that is hidden when no stars exist; it
							// opens the history loader.
							case 51:
								if(LevelCreator.isHelp_Shown()){
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									unloadMainMenuContainer();
									setState(Constants.STATE_LOAD_HISTORY);
								}
								break;

							// Button 53 returns to the home screen loader.
							case 53:
								if(LevelCreator.isHelp_Shown()){
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									unloadMainMenuContainer();
									setState(Constants.STATE_LOAD_HOME_SCREEN);
									
								}
								break;

							default:
								break;
							}

						}
					}
				});
			} catch (Exception e) {

				e.printStackTrace();
			}

			// The start ad is requested only on the first menu load of this canvas instance.
			if(!isStartAdShown){
				isStartAdShown = true ;
				GameActivity.apponAds.loadAd(AppOnAds.APP_START);
			}

			// setState resets the counter to 0 and the trailing increment makes it 1, which
			// STATE_MENU does not use.
			setState(Constants.STATE_MENU);
			break;

		default:

			break;
		}

		++loadingCounter;
	}

	/**
	 * Builds the history screen over eleven ticks like the menu loader: steps 0 to 5 load images,
	 * 6 to 9 register fonts and image slots, and step 10 builds the container, lists the history
	 * entries and switches to STATE_HISTORY.
	 */
	private void loadHistoryContainer() {

		switch (loadingCounter) {
		
		case 0:
			Constants.MAP_CARD.loadImage();
			Constants.MAP_CARD_SELECT.loadImage();
			Constants.MAP_CARD_1.loadImage();
			break;
		case 1:
			Constants.MAP_CARD_2.loadImage();
			Constants.MAP_CARD_3.loadImage();
			Constants.MAP_CARD_4.loadImage();
			break;
		case 2:
			Constants.MAP_CARD_5.loadImage();
			Constants.BUTTON_BG_SELE.loadImage();
			Constants.STAR.loadImage();
			Constants.STAR_MID.loadImage();
			break;
		case 3:
			Constants.STAR_MID_DIS.loadImage();
			Constants.MENU_BG_STRIP.loadImage();
			Constants.STAR_HUD_BG.loadImage();
			break;
		case 4:
			Constants.B_BUTTON.loadImage();
			break;
		case 5:
			Constants.B_BUTTON_PRESS.loadImage();
			Constants.BUTTON_I_BACK.loadImage();
			break;

		case 6:

			// Font and image slots are renumbered for this screen; unloadMainMenuContainer clears
			// the menu's registrations before this loader runs when history is opened from the
			// menu.
			ResourceManager.getInstance().setFontResource(0, Constants.GFONT_WHITE);
			ResourceManager.getInstance().setFontResource(1, Constants.GFONT_small_WHITE);
			ResourceManager.getInstance().setImageResource(0, Constants.MENU_BG_STRIP.getImage());
			break;
		case 7:
			ResourceManager.getInstance().setImageResource(1, Constants.B_BUTTON.getImage());
			ResourceManager.getInstance().setImageResource(2, Constants.B_BUTTON_PRESS.getImage());
			break;
		case 8:
			ResourceManager.getInstance().setImageResource(5, Constants.STAR_HUD_BG.getImage());
			ResourceManager.getInstance().setImageResource(4, Constants.MENU_STAR.getImage());
			break;
		case 9:
			ResourceManager.getInstance().setImageResource(3, Constants.BUTTON_I_BACK.getImage());
			ResourceManager.getInstance().setImageResource(3, Constants.BUTTON_I_BACK.getImage());
			break;
		case 10:

			try {
				historyContainrer = Util.loadContainer(GTantra.getFileByteData("/history.menuex", GameActivity.getInstance()), 320, 240,
						Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);

				TextControl totalScore = (TextControl) Util.findControl(historyContainrer, 6);
				totalScore.setText(getTotalStars() + "");

				ScrollableContainer mapStrip = (ScrollableContainer) Util.findControl(historyContainrer, 2);
				// One HistoryControl per stored entry is added to strip 2 in vector order, each
				// with a white border; an empty vector leaves the strip empty.
				if(historyVector!=null){
					for (int i = 0; i < historyVector.size(); i++) {
						History hostoryInfo = ((History) historyVector.elementAt(i));
						HistoryControl historyControl = new HistoryControl(hostoryInfo.getMode(), hostoryInfo.getSelectedMap(),
								hostoryInfo.getSelectedLevel(), hostoryInfo.getDate(), hostoryInfo.getStarsCount());
						historyControl.setBorderColor(0xffffffff);
						mapStrip.addChildren(historyControl);
					}
				}

				Util.reallignContainer(historyContainrer);

				historyContainrer.setEventManager(new EventManager() {

					@Override
					public void event(Event event) {
						if (event.getEventId() == Event.ACTION) {
							int sourceId = event.getSource().getId();
							switch (sourceId) {

							// Back button: frees the history screen and rebuilds the main menu
							// from the start, since the menu's images were released when history
							// opened.
							case 3:
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								unloadHistoryContainer();
								setState(Constants.STATE_LOAD_MENU);
								break;

							default:
								break;
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			setState(Constants.STATE_HISTORY);

			break;

		default:

			break;
		}

		++loadingCounter;
	}

	public int getState() {
		return state;
	}

	/**
	 * Switches screen and applies the effects of entering a state: the old state is remembered,
	 * loadingCounter is reset, the return-from-game ad may be requested, menu music is started or
	 * stopped, and advertising is enabled only while the home screen or menu is loading.
	 */
	public void setState(int state) {
		prevState = this.state;
		this.state = state;
		if (this.isFromInGame && state == Constants.STATE_MENU) {
			GameActivity.apponAds.loadAd(AppOnAds.APP_END);
			this.isFromInGame = false;
		}
		// -1 for the logo state gives loadGameResources one idle tick before step 0; every other
		// state starts its loader at 0.
		if (this.state == Constants.STATE_LOGO) {
			loadingCounter = -1;
		} else {
			loadingCounter = 0;
		}
		if(state==Constants.STATE_HOME_SCREEN){
			GameActivity.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					GameActivity.getInstance();
				}
			});
		}
		// Entering either menu state starts the looping splash track if sound is on and the track
		// is idle, so a track already playing continues without a restart.
		if (!SoundManager.getInstance().isSoundOff()
				&& (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_SPLASH))) {
			if (state == Constants.STATE_LOAD_MENU || state == Constants.STATE_MENU) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
			}
		}

		// Entering gameplay stops the track while it is playing.
		if (!SoundManager.getInstance().isSoundOff()
				&& (SoundManager.getInstance().isPlaying(SoundManager.SOUND_SPLASH))) {
			if (state == Constants.STATE_GAME_PLAY) {
				SoundManager.getInstance().stopSound();
			}

		}

		// LOAD_HOME_SCREEN and LOAD_MENU enable advertising; every other state disables it,
		// including STATE_MENU and STATE_HOME_SCREEN once their loading ends.
		if (state == Constants.STATE_LOAD_HOME_SCREEN) {
			GameActivity.getInstance();
			GameActivity.enableAdvertise();
		} else if (state == Constants.STATE_LOAD_MENU) {
			GameActivity.getInstance();
			GameActivity.enableAdvertise();
		} else {
			GameActivity.getInstance();
			GameActivity.disableAdvertise();
		}

	}

	public int getPrevState() {
		return prevState;
	}

	public void setPrevState(int prevState) {
		this.prevState = prevState;
	}

	/**
	 * Frees the images loaded by loadMainMenuContainer, then the container and all ResourceManager
	 * registrations, so the next loader starts with empty slots. MENU_STAR stays loaded; it was
	 * loaded at startup and is passed to the fonts.
	 */
	public void unloadMainMenuContainer() {
		System.out.println("Unload Main MenuContainer.......");
		Constants.BUTTON_I_BACK.clear();
		
		Constants.MENU_BG_0.clear();
		Constants.MENU_BG_STRIP.clear();
		Constants.MENU_MAP1_STRIP.clear();
		Constants.MENU_MAP2_STRIP.clear();
		Constants.MENU_MAP3_STRIP.clear();
		Constants.MENU_MAP4_STRIP.clear();
		Constants.MENU_DATH_RACE_STRIP.clear();
		Constants.MENU_GO.clear();
		Constants.MENU_GO_PRESS.clear();
		Constants.MENU_BALCK_STRIP.clear();
		Constants.MENU_BALCK_BLUE_STRIP.clear();
		Constants.STAR_HUD_BG.clear();
		Constants.STAR_HUD_EXCL.clear();
		
		mainMenu.cleanup();
		ResourceManager.getInstance().clear();
	}

	/**
	 * Frees the history screen images, including MENU_BG_STRIP, STAR_HUD_BG and BUTTON_I_BACK,
	 * which the menu loader loads again, then clears ResourceManager and the container.
	 */
	public void unloadHistoryContainer() {
		Constants.MAP_CARD.clear();
		Constants.MAP_CARD_SELECT.clear();
		Constants.MAP_CARD_1.clear();
		Constants.MAP_CARD_2.clear();
		Constants.MAP_CARD_3.clear();
		Constants.MAP_CARD_4.clear();
		Constants.MAP_CARD_5.clear();
		Constants.BUTTON_BG_SELE.clear();
		Constants.STAR.clear();
		Constants.STAR_MID.clear();
		Constants.STAR_MID_DIS.clear();
		Constants.MENU_BG_STRIP.clear();
		Constants.STAR_HUD_BG.clear();
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.BUTTON_I_BACK.clear();
		ResourceManager.getInstance().clear();
		historyContainrer.cleanup();
	}

	/**
	 * Sums every entry of the three-level STARS_PER_EACH_LEVEL array; empty arrays give 0.
	 */
	public static int getLevelStars() {
		int stars = 0;
		for (int i = 0; i < LevelCreator.STARS_PER_EACH_LEVEL.length; i++) {
			for (int j = 0; j < LevelCreator.STARS_PER_EACH_LEVEL[i].length; j++) {
				for(int k = 0; k < LevelCreator.STARS_PER_EACH_LEVEL[i][j].length; k++) {
					stars += LevelCreator.STARS_PER_EACH_LEVEL[i][j][k];
				}
				
			}
		}
		return stars;
	}

	/**
	 * Counts every star gained: spent stars are added back instead of subtracted, so spending
	 * never lowers it. For example 12 level stars, 5 bought and 4 spent give 12 + 5 + 4 = 21.
	 */
	public static int getScore() {
		return getLevelStars() + HomeScreen.getSTARS_BAUGHT() + HomeScreen.getSTARS_SPENT();
	}

	/**
	 * Spendable balance, level stars plus bought minus spent; the same example gives 12 + 5 - 4 =
	 * 13. The menu and history screens display this value.
	 */
	public static int getTotalStars() {
		return getLevelStars() + HomeScreen.getSTARS_BAUGHT() - HomeScreen.getSTARS_SPENT();
	}

	/**
	 * Serializes the whole challenge generator into memory and writes the bytes under
	 * SAVED_CHALLENGE_GENERATOR via updateRecord.
	 */
	public void saveChallengesData() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			Serilize.serialize(challangeGenerator, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.util.Util.updateRecord(SAVED_CHALLENGE_GENERATOR, os.toByteArray());
	}
	
	/**
	 * Replaces challangeGenerator with the stored copy when a record exists; with no record, or if
	 * deserialization throws, the generator created in loadGameResources step 0 remains.
	 */
	public void loadchallengesData() {
		byte[] obj = com.garlevel.util.Util.getRmsData(SAVED_CHALLENGE_GENERATOR);
		if (obj != null) {
			ByteArrayInputStream is = new ByteArrayInputStream(obj);
			try {
				challangeGenerator = (ChallangeGenerator) Serilize.deserialize(is, DeathRaceSerialize.getInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes one star-target line. The target kind comes from getStarCalculationParameters for
	 * this map and chapter at the given position, and the amount from STAR_CALC_TARGET indexed by
	 * mode, map, chapter and position. Kinds other than 0 to 3 leave the text unchanged.
	 */
	private void setTargetTexts(TextControl stripTextControl, int posititon, int mode, int mapIndex, int chptNum) {
		int targetType = LevelCreator.getStarCalculationParameters(mapIndex, chptNum)[posititon];
		switch (targetType) {

		case 0:
			// survival and opponent challenges replace the position target
			if (mode == ChallangeGenerator.DEATH_RACE) {
				stripTextControl.setText("Survive");
			} else if (mode == ChallangeGenerator.RACE_CHALLANGE) {
				stripTextControl.setText("Defeat " + LevelCreator.OPPONENT_NAMES[chptNum]); 
			} else if(LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] == 1){
				stripTextControl.setText(""+LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] + "st Postion");
			}else if(LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] == 2){
				stripTextControl.setText(""+LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] + "nd Postion");
			}else{
				stripTextControl.setText(""+LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] + "rd Postion");
			}
			break;
		case 1:
			// Cars is appended only for counts above 1, so a target of 1 reads Destroy 1.
			if (LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] > 1) {
				stripTextControl.setText("Destroy " + LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] + " Cars");
			} else {
				stripTextControl.setText("Destroy " + LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon] + "");
			}
			break;
		case 2:
			// For weapon targets the amount picks the weapon, 1 to 9, and the same value indexes
			// STAR_CALC_WEAPON_TARGETS for the use count; a value of 3 reads Use EMP x followed by
			// entry 3 of that array. Other values leave the text unchanged.
			switch (LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]) {
			case 1:
				stripTextControl.setText("Use Missile x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 2:
				stripTextControl.setText("Use Cutter x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 3:
				stripTextControl.setText("Use EMP x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 4:
				stripTextControl.setText("Use Oil x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 5:
				stripTextControl.setText("Use Electric Shock x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 6:
				stripTextControl.setText("Use Bomb x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 7:
				stripTextControl.setText("Use Shield x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 8:
				stripTextControl.setText("Use Repair x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			case 9:
				stripTextControl.setText("Use Nitro x" + LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][mapIndex][chptNum][LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]]);
				break;
			}
			break;
		case 3:
			stripTextControl.setText("Perform Drift x" + LevelCreator.STAR_CALC_TARGET[mode][mapIndex][chptNum][posititon]);
			break;
		}

	}

	/**
	 * Exceptions while painting are logged and not passed to the caller, so later frames are still
	 * drawn.
	 */
	protected void paint(Canvas canvas, Paint paint) {
		try {
			handlePaint(canvas, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pointerDragged(int x, int y,int pointerid) {

		// Input goes only to the screen owning the current state; logo, splash and loading states
		// ignore it, and only the engine receives the pointer id.
		switch (state) {
		case Constants.STATE_MENU:
			mainMenu.pointerDragged(x, y);
			break;

		case Constants.STATE_HISTORY:
			historyContainrer.pointerDragged(x, y);
			break;
			
		case Constants.STATE_HOME_SCREEN:
			homeScreen.pointerDragged(x, y);
			break;

		case Constants.STATE_GAME_PLAY:
			engine.pointerDragged(x, y,pointerid);
			break;

		default:
			break;
		}
	}

	@Override
	public void pointerPressed(int x, int y,int pointerid) {
		switch (state) {
		case Constants.STATE_MENU:
			mainMenu.pointerPressed(x, y);
			break;

		case Constants.STATE_HISTORY:
			historyContainrer.pointerPressed(x, y);
			break;
			
		case Constants.STATE_HOME_SCREEN:
			homeScreen.pointerPressed(x, y);
			break;

		case Constants.STATE_GAME_PLAY:
			engine.pointerPressed(x, y,pointerid);
			break;

		default:
			break;
		}
	}

	@Override
	public void pointerReleased(int x, int y,int pointerid) {
		switch (state) {
		case Constants.STATE_MENU:
			mainMenu.pointerReleased(x, y);
			break;

		case Constants.STATE_HISTORY:
			historyContainrer.pointerReleased(x, y);
			break;

			
		case Constants.STATE_HOME_SCREEN:
			homeScreen.pointerReleased(x, y);
			break;
			
		case Constants.STATE_GAME_PLAY:
			engine.pointerReleased(x, y,pointerid);
			break;

		default:
			break;
		}
	}

	/**
	 * One Paint reused for every frame; paint(Canvas) resets it and enables anti-aliasing first so
	 * settings from the previous frame do not carry over.
	 */
	Paint paintObject = new Paint();

	@Override
	public void paint(Canvas canvas) {
		paintObject.reset();
		paintObject.setAntiAlias(true);
		paint(canvas, paintObject);

	}

	@Override
	public void update() {
		try {
			handleUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Vector getHistoryVector() {
		return historyVector;
	}

	/**
	 * Static history list shared through getHistoryVector; loadHistory may assign a new vector, so
	 * a reference taken before that points to the old list.
	 */
	public static Vector historyVector = new Vector();
	ScrollableContainer historyContainrer;

	/**
	 * Created in loadGameResources step 0 and exposed through getArrowHelpEffect.
	 */
	public static Effect arrowHelpEffect;

	/**
	 * Serializes the history vector and writes it under the HISTORY key via updateRecord.
	 */
	public void saveHistory() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			Serilize.serialize(historyVector, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.util.Util.updateRecord(HISTORY, os.toByteArray());
	}

	/**
	 * Replaces historyVector with the stored list when a record exists; otherwise, or on a
	 * deserialization error, the current vector is kept.
	 */
	public void loadHistory() {
		byte[] obj = com.garlevel.util.Util.getRmsData(HISTORY);
		if (obj != null) {
			ByteArrayInputStream is = new ByteArrayInputStream(obj);
			try {
				historyVector = (Vector) Serilize.deserialize(is, DeathRaceSerialize.getInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On returning to the foreground, restarts the looping track for the menu states when sound is
	 * on and it is idle, calls playSound for the home screen states without those checks, and
	 * during gameplay does so only after the engine reports a win or a loss.
	 */
	@Override
	public void showNotify() {
		if (!SoundManager.getInstance().isSoundOff()
				&& (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_SPLASH))) {
			if (state == Constants.STATE_LOAD_MENU || state == Constants.STATE_MENU) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
				return;
			}
		}

		if(state == Constants.STATE_LOAD_HOME_SCREEN
				|| state == Constants.STATE_HOME_SCREEN){
			SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
			return;
		}
		
		if (!SoundManager.getInstance().isSoundOff()
				&& (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_SPLASH))
				&& (state == Constants.STATE_GAME_PLAY && (engine.getState() == Engine.STATE_LOST || engine.getState() == Engine.STATE_WIN))) {
			SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
		}
	}

	/**
	 * Going to the background stops all sound and, when a race is in its play state, moves the
	 * engine to its pause-loading state.
	 */
	@Override
	public void hideNotify() {
		SoundManager.getInstance().stopSound();
		if (state == Constants.STATE_GAME_PLAY && engine.getState() == Engine.STATE_PLAY) {
			engine.setState(Engine.STATE_LOAD_PAUSE);
		}
	}

	public static boolean showLeaderBoard;
	public void showLeaderBoard(){
		try {
			System.out.println("------------------show leaderboard ");
			showLeaderBoard = false;
		} catch (Exception e) {
			System.out.println("-----------exception "+e.getMessage());
			e.printStackTrace();
		} catch (Error er) {
			System.out.println("-----------error "+er.getMessage());
			er.printStackTrace();
		}
	
	}
	public static Effect getArrowHelpEffect() {
		return arrowHelpEffect;
	}

	

}
