/*
 * Drives the home screen, where the player buys and equips cars and weapons with stars, plus its
 * exit and not-enough-stars dialogs. loadHomeContainer runs one loading step per call, chosen by
 * the canvas loading counter, until the menu is built and the canvas moves to the home state.
 * Unlock and equip state lives in public static arrays and counters, persisted through loadRms and
 * saveHomeScren. Button events change those arrays, then setCarTexts or setWeaponTexts relabels
 * the matching button. The state and prevSate fields decide what paint draws and which container
 * receives pointer input.
 */
package com.garlevel.carracingdriftdeathrace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.effectengine.Effect;
import com.garlevel.facebook.personal.FbShear;
import com.garlevel.gtantra.GTantra;
import com.garlevel.levels.LevelCreator;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.SoundManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class HomeScreen {

	/**
	 * Dialog shown in STATE_NOT_ENOUGH_STARS. loadNotEnoughContainer builds it in loading step 0,
	 * and while that state is active it alone receives pointer input.
	 */
	ScrollableContainer notEnoughContainer;
	/**
	 * Main menu, built in loading step 10 from the home menu file. paint, the pointer methods,
	 * reset and the text setters all look up its controls by numeric id, so none of them can run
	 * before step 10 has built it.
	 */
	ScrollableContainer homeContainer;

	/**
	 * Weapon slots. Each value indexes UNLOCKED_WEAPONS, LevelCreator.WEAPON_UNLOCK_COST and
	 * WeaponContainersArray, all in the same order.
	 */
	public static final int WEAPON_PISTOL = 0;
	public static final int WEAPON_MMG = 1;
	public static final int WEAPON_SHOTGUN = 2;
	public static final int WEAPON_MISSILE = 3;
	public static final int ID_CAR_0 = -1;
	public static final int ID_CAR_01 = -2;
	/**
	 * Car slots 0 to 5 index UNLOCKED_CARS and CarContainersArray. The car button handlers index
	 * LevelCreator.CAR_UNLOCK_COST with the matching literal 0 to 5.
	 */
	public static final int ID_CAR_1 = 0;
	public static final int ID_CAR_2 = 1;
	public static final int ID_CAR_3 = 2;
	public static final int ID_CAR_4 = 3;
	public static final int ID_CAR_5 = 4;
	public static final int ID_CAR_6 = 5;

	/**
	 * Per-car slot state, one of LOCKED, EQUIPE or EQUIPED. The default has car 0 equipped and the
	 * other five locked. loadRms replaces the whole array when a saved record exists.
	 */
	public static int[] UNLOCKED_CARS = new int[] { 1, -1, -1, -1, -1, -1 };
	/**
	 * Per-weapon slot state, with the same three values; by default only the pistol is equipped.
	 * The equip handlers demote the previous holder before promoting the pressed slot.
	 */
	public static int[] UNLOCKED_WEAPONS = new int[] { 1, -1, -1, -1 };

	/**
	 * Slot states. LOCKED must be bought with stars, EQUIPE is owned but not in use (its button
	 * reads EQUIP), and EQUIPED is the one in use. The getEquiped methods also return EQUIPE's
	 * value 0 as a fallback index.
	 */
	public static final int LOCKED = -1;
	public static final int EQUIPE = 0;
	public static final int EQUIPED = 1;

	/**
	 * Record name used both to read and to write the persisted home-screen data.
	 */
	static String homeScreenData = "HomeScreenData";
	public static int MAX_CAR_TYPES = 8;

	/**
	 * Slot most recently equipped through the buttons. When another slot is equipped, the handlers
	 * demote UNLOCKED_CARS[PREV_EQUPED_CAR_ID] or UNLOCKED_WEAPONS[PREV_EQUPED_WEAPON_ID]. These
	 * values must therefore stay valid indexes: 0 to 5 for cars, 0 to 3 for weapons.
	 */
	public static int PREV_EQUPED_CAR_ID = 0;
	public static int PREV_EQUPED_WEAPON_ID = 0;
	/**
	 * Second-level history written by the PREV setters. The equip handlers read each back as an
	 * index into its own table, UNLOCKED_CARS or UNLOCKED_WEAPONS.
	 */
	public static int COPY_OF_PREV_CAR_ID = 0;
	public static int COPY_OF_PREV_WEAPON_ID = 0;

	/**
	 * Lifetime star totals, persisted with the slot tables. setSTARS_SPENT adds each unlock cost
	 * to STARS_SPENT.
	 */
	public static int STARS_BAUGHT = 0;
	public static int STARS_SPENT = 0;

	/**
	 * Scans UNLOCKED_CARS and returns the index of the first EQUIPED entry. With none equipped it
	 * returns EQUIPE, which is 0, so a caller that indexes CarContainersArray still gets a valid
	 * slot. Example: {0, 1, -1, -1, -1, -1} yields 1.
	 */
	public static int getEquipedCar() {
		for (int i = 0; i < UNLOCKED_CARS.length; i++) {

			if (UNLOCKED_CARS[i] == EQUIPED) {
				return i;
			}
		}

		return EQUIPE;
	}

	/**
	 * Same scan as getEquipedCar: the first EQUIPED car index, or 0 when none is set.
	 */
	public static int getEquipedCarID() {
		for (int i = 0; i < UNLOCKED_CARS.length; i++) {

			if (UNLOCKED_CARS[i] == EQUIPED) {
				return i;
			}
		}

		return EQUIPE;
	}

	/**
	 * Returns the first EQUIPED index in UNLOCKED_WEAPONS, or 0 when there is none. reset uses it
	 * to pick the weapon entry to scroll to.
	 */
	public static int getEquipedGunType() {
		for (int i = 0; i < UNLOCKED_WEAPONS.length; i++) {

			if (UNLOCKED_WEAPONS[i] == EQUIPED) {
				return i;
			}
		}

		return EQUIPE;
	}

	/**
	 * Same scan as getEquipedGunType over UNLOCKED_WEAPONS, with the same fallback of 0.
	 */
	public static int getEquipedWeapon() {
		for (int i = 0; i < UNLOCKED_WEAPONS.length; i++) {

			if (UNLOCKED_WEAPONS[i] == EQUIPED) {
				return i;
			}
		}

		return EQUIPE;
	}

	public static int getSTARS_BAUGHT() {
		return STARS_BAUGHT;
	}

	public static int getSTARS_SPENT() {
		return STARS_SPENT;
	}

	/**
	 * Loading step 0. Decodes the dialog button images, binds fonts 0 and 1 and image slots 0 to 3
	 * in the shared ResourceManager, then parses the not-enough-stars menu file into
	 * notEnoughContainer. A parse failure is printed and leaves notEnoughContainer unassigned.
	 */
	private void loadNotEnoughContainer() {
		Constants.B_BUTTON.loadImage();
		Constants.B_BUTTON_PRESS.loadImage();
		Constants.B_YES.loadImage();
		Constants.B_NO.loadImage();

		ResourceManager.getInstance().setFontResource(0, Constants.GFONT_WHITE);
		ResourceManager.getInstance().setFontResource(1, Constants.GFONT_RED);
		ResourceManager.getInstance().setImageResource(0,
				Constants.B_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.B_BUTTON_PRESS.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.B_NO.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.B_YES.getImage());

		try {
			// The resource slots are filled just before this parse. loadExirContainer and step 8
			// later overwrite slots 0 to 3 with other images.
			notEnoughContainer = Util.loadContainer(GTantra.getFileByteData(
					"/notEnough.menuex", GameActivity.getInstance()), 320, 240,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			notEnoughContainer.setEventManager(new NotEnoughContainerListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restores the slot tables, equip history and star counters from the saved record; with no
	 * record, the static defaults stay. Fields are read in exactly the order saveHomeScren writes
	 * them, so a new field must go at the same position in both methods. A read error is printed,
	 * and fields not yet read keep their previous values.
	 */
	public static void loadRms() {
		byte[] data = com.garlevel.util.Util.getRmsData(homeScreenData);
		if (data != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);

			try {

				// The weapons array comes before the cars array, matching the write order. Each
				// array read here replaces its default table.
				UNLOCKED_WEAPONS = Util.readIntArray(bis);
				UNLOCKED_CARS = Util.readIntArray(bis);
				PREV_EQUPED_CAR_ID = Util.readInt(bis, 2);
				PREV_EQUPED_WEAPON_ID = Util.readInt(bis, 2);
				COPY_OF_PREV_CAR_ID = Util.readInt(bis, 2);
				COPY_OF_PREV_WEAPON_ID = Util.readInt(bis, 2);
				STARS_BAUGHT = Util.readInt(bis, 2);
				STARS_SPENT = Util.readInt(bis, 2);

				bis.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites the whole record in this order: weapon array, car array, PREV car and weapon, their
	 * COPY values, STARS_BAUGHT, STARS_SPENT. Each single value is written with width 2.
	 * setCarTexts calls this after every refresh, so each car button change is saved at once.
	 */
	public static void saveHomeScren() {
		// Deletes the old record first; updateRecord then stores the new bytes under the same
		// name.
		com.garlevel.util.Util.deleteRMS(homeScreenData);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			Util.writeIntArray(bos, UNLOCKED_WEAPONS);
			Util.writeIntArray(bos, UNLOCKED_CARS);
			Util.writeInt(bos, PREV_EQUPED_CAR_ID, 2);
			Util.writeInt(bos, PREV_EQUPED_WEAPON_ID, 2);
			Util.writeInt(bos, COPY_OF_PREV_CAR_ID, 2);
			Util.writeInt(bos, COPY_OF_PREV_WEAPON_ID, 2);
			Util.writeInt(bos, STARS_BAUGHT, 2);
			Util.writeInt(bos, STARS_SPENT, 2);

			com.garlevel.util.Util.updateRecord(homeScreenData, bos.toByteArray());
			bos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts the car equip history. The old PREV value moves into COPY_OF_PREV_CAR_ID only when
	 * the new value differs from the current COPY; PREV then takes the new value. Example: from
	 * PREV 0, COPY 0, setting 2 gives COPY 0, PREV 2, and setting 3 next gives COPY 2, PREV 3.
	 * Passing the current PREV again, as the handlers' else branch does, copies PREV into COPY
	 * when the two differ.
	 */
	public static void setPREV_EQUPED_CAR_ID(int pREV_EQUPED_CAR_ID) {

		if (pREV_EQUPED_CAR_ID != COPY_OF_PREV_CAR_ID) {

			COPY_OF_PREV_CAR_ID = PREV_EQUPED_CAR_ID;
		}
		PREV_EQUPED_CAR_ID = pREV_EQUPED_CAR_ID;
	}

	/**
	 * Same two-level history for weapons: COPY_OF_PREV_WEAPON_ID takes the old PREV unless the new
	 * value equals the current COPY. Example: from PREV 1, COPY 0, setting 3 gives COPY 1, PREV 3.
	 */
	public static void setPREV_EQUPED_WEAPON_ID(int pREV_EQUPED_WEAPON_ID) {

		if (pREV_EQUPED_WEAPON_ID != COPY_OF_PREV_WEAPON_ID) {

			COPY_OF_PREV_WEAPON_ID = PREV_EQUPED_WEAPON_ID;
		}
		PREV_EQUPED_WEAPON_ID = pREV_EQUPED_WEAPON_ID;

	}

	/**
	 * Overwrites the bought total outright, unlike setSTARS_SPENT.
	 */
	public static void setSTARS_BAUGHT(int sTARS_BAUGHT) {
		STARS_BAUGHT = sTARS_BAUGHT;
	}

	/**
	 * Adds the argument to the running total instead of replacing it. Example: spending 25 with
	 * STARS_SPENT at 10 leaves 35. Callers pass the cost of one unlock.
	 */
	public static void setSTARS_SPENT(int sTARS_SPENT) {
		STARS_SPENT = (STARS_SPENT + sTARS_SPENT);
	}

	/**
	 * Clears the listed images, clears the ResourceManager, then calls cleanup on
	 * notEnoughContainer. The container must therefore have been built first.
	 */
	private void unloadNotEnoughContainer() {
		Constants.CORNER_PNG_LEFT_TOP.clear();
		Constants.CORNER_PNG_TOP.clear();
		Constants.CORNER_PNG_LEFT.clear();
		Constants.CORNER_PNG_BASE.clear();
		Constants.CLOSE_BUTTON.clear();
		Constants.CLOSE_BUTTON_SEL.clear();
		ResourceManager.getInstance().clear();
		notEnoughContainer.cleanup();
	}

	/**
	 * Draws the bitmap stretched to width by height, anchored at x, y. Each scale factor is target
	 * size over source size, and the anchor bits then shift the top-left corner. Example: a 50 by
	 * 20 bitmap drawn at 100 by 48 with anchor 24 (bottom plus horizontal centre) at x 200, y 480.
	 * It is scaled by 2 and 2.4, and its top-left lands at 150, 432.
	 */
	public void drawScaledBitmap(Bitmap bitmap, int x, int y, float width,
			float height, int anchor, Canvas canvas, Paint paint) {

		float oldWidth = bitmap.getWidth();

		float oldHeight = bitmap.getHeight();

		float scaleWidth = width / oldWidth;

		float scaleHeight = height / oldHeight;
		// The shared matrix must be identity on entry. The scale is posted first so the later
		// translation is not itself scaled.
		matrix.postScale(scaleWidth, scaleHeight);
		int newWidth = (int) width;
		int newHeight = (int) height;

		// anchor bits: 2 right, 8 bottom, 16 horizontal centre, 64 vertical centre
		if ((anchor & 2) != 0) {
			x = x - newWidth;
		}
		if ((anchor & 8) != 0) {
			y = y - newHeight;
		}
		if ((anchor & 16) != 0) {
			x = x - (newWidth >> 1);
		}
		if ((anchor & 64) != 0) {
			y = y - (newHeight >> 1);
		}

		// The translation is in screen pixels and applies after the scale. It places the scaled
		// image's top-left at the adjusted x, y.
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, null);
		// Returns the shared matrix to identity so the next call starts clean.
		matrix.reset();
	}

	public int getEffectX() {
		return effectX;
	}

	public int getEffectY() {
		return effectY;
	}

	public ScrollableContainer getHomeContainer() {
		return homeContainer;
	}

	/**
	 * Linear search: returns the position of the first element equal to r, or -1 when none
	 * matches. reset uses it to turn control ids into list positions.
	 */
	public int getIndex(int r, int array[]) {
		for (int i = 0; i < array.length; i++) {
			if (r == array[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the state active before the last setState call. paint uses it to keep the car or
	 * weapon tab highlighted under a dialog.
	 */
	public int getPrevSate() {
		return prevSate;
	}

	public int getState() {
		return state;
	}

	/**
	 * Loading step 1. Binds the same button images to slots 0 to 3 and font 0, parses the
	 * confirmation menu into exitcontainer, and wires its yes and no buttons. An exception is
	 * printed and leaves exitcontainer unassigned.
	 */
	public void loadExirContainer() {
		Constants.B_BUTTON.loadImage();
		Constants.B_BUTTON_PRESS.loadImage();
		Constants.B_YES.loadImage();
		Constants.B_NO.loadImage();

		ResourceManager.getInstance().setFontResource(0, Constants.GFONT_WHITE);

		ResourceManager.getInstance().setImageResource(0,
				Constants.B_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.B_BUTTON_PRESS.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.B_NO.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.B_YES.getImage());

		try {
			exitcontainer = Util.loadContainer(
					GTantra.getFileByteData("/confirm.menuex",
							GameActivity.getInstance()), 320, 240,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			exitcontainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					// Handles only ACTION events from the yes and no buttons and ignores
					// everything else.
					if (event.getEventId() == Event.ACTION) {
						switch (event.getSource().getId()) {
						case Constants.ID_HOME_SETTING_YES:
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							// Sets the finish flag and stops sound, then finishes the activity.
							GameActivity.getInstance().setFinishActivity(true);
							SoundManager.getInstance().stopSound();
							GameActivity.getInstance().finish();
							break;
						case Constants.ID_HOME_SETTING_NO:
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							// Returns to the state active before the dialog opened. Because
							// setState records the outgoing state, prevSate is STATE_EXIT
							// afterwards.
							setState(prevSate);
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
	}

	/**
	 * Runs one step of the loading sequence per call, chosen by the canvas loading counter, then
	 * increments that counter; repeated calls walk through steps 0 to 10. Steps 0 to 7 build the
	 * two dialogs and decode images, and steps 8 and 9 bind the images to ResourceManager slots.
	 * Step 10 then parses the menu file. A counter above 10 falls to the default branch and is
	 * only incremented.
	 */
	public void loadHomeContainer() {

		switch (DeathRaceCanvas.getInstance(GameActivity.getInstance())
				.getLoadingCounter()) {
		case 0: {
			loadNotEnoughContainer();

		}
			break;

		// Step 1 builds the exit dialog and the purchase effect, then starts decoding the home
		// images.
		case 1: {

			loadExirContainer();
			try {
				// Resets effect 21 from the engine's effect group so it starts fresh; each
				// purchase resets it again to replay it. A failure is printed and leaves
				// purchseEffect null, and paint checks for null before drawing it.
				purchseEffect = Engine.getInstance().getEffectGroup()
						.createEffect(21);
				purchseEffect.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Constants.HOME_TICK.loadImage();
			Constants.HOME_BG.loadImage();
			Constants.HOME_CAR1.loadImage();

		}

			break;
		// Steps 2 to 7 only decode image assets, a few per call.
		case 2: {

			Constants.HOME_BG_LEFT_ARROW.loadImage();
			Constants.HOME_BG_LEFT_ARROW_SEL.loadImage();
			Constants.HOME_BG_RIGHT_ARROW.loadImage();
			Constants.HOME_BG_RIGHT_ARROW_SEL.loadImage();

		}
			break;

		case 3: {
			Constants.HOME_BG_STRIP.loadImage();
			Constants.HOME_BOX.loadImage();
			Constants.HOME_BOX_SEL.loadImage();
			Constants.HOME_CARS.loadImage();
		}

			break;
		case 4: {
			Constants.HOME_CARS.loadImage();
			Constants.HOME_FACEBOOK.loadImage();
			Constants.HOME_GUN1.loadImage();
			Constants.HOME_MOREGAMES.loadImage();

		}
			break;

		case 5: {
			Constants.HOME_NEXT.loadImage();
			Constants.HOME_SOUND_OFF.loadImage();
			Constants.HOME_SOUND_ON.loadImage();
			Constants.HOME_WEAPONS.loadImage();
			Constants.HOME_BOX_SEL1.loadImage();

		}
			break;

		case 6: {

			Constants.HOME_PLUS.loadImage();
			Constants.HOME_BOX_FOR_CAR.loadImage();
			Constants.HOME_BOX_FOR_CAR_SEL.loadImage();
			Constants.HOME_BUY_BUTON.loadImage();
			Constants.HOME_BUY_BLUE.loadImage();
			Constants.HOME_BUY_GRAY.loadImage();
			Constants.HOME_BUY_BUTON_SEL.loadImage();
			Constants.STAR_HUD_BG.loadImage();
			Constants.HOME_CAR2.loadImage();

		}
			break;

		case 7: {

			Constants.HOME_CAR3.loadImage();
			Constants.HOME_CAR4.loadImage();
			Constants.HOME_GUN2.loadImage();
			Constants.HOME_GUN3.loadImage();
			Constants.HOME_GUN4.loadImage();
			Constants.HOME_CAR5.loadImage();
			Constants.HOME_CAR6.loadImage();

			Constants.GPLUS_ICON.loadImage();
			Constants.EXIT_ICON.loadImage();

		}
			break;

		// Step 8 binds three fonts and image slots 0 to 12. This overwrites slots 0 to 3, which
		// the dialogs used while they were parsed in steps 0 and 1.
		case 8: {
			ResourceManager.getInstance().setFontResource(0,
					Constants.GFONT_WHITE);
			ResourceManager.getInstance().setFontResource(1,
					Constants.GFONT_small_black);
			ResourceManager.getInstance().setFontResource(2,
					Constants.GFONT_small_WHITE);
			ResourceManager.getInstance().setImageResource(0,
					Constants.HOME_BG.getImage());
			ResourceManager.getInstance().setImageResource(1,
					Constants.HOME_BG_STRIP.getImage());
			ResourceManager.getInstance().setImageResource(2,
					Constants.HOME_CAR1.getImage());
			ResourceManager.getInstance().setImageResource(3,
					Constants.HOME_BG_LEFT_ARROW.getImage());
			ResourceManager.getInstance().setImageResource(4,
					Constants.HOME_BG_LEFT_ARROW_SEL.getImage());
			ResourceManager.getInstance().setImageResource(5,
					Constants.HOME_BG_RIGHT_ARROW.getImage());
			ResourceManager.getInstance().setImageResource(6,
					Constants.HOME_BG_RIGHT_ARROW_SEL.getImage());
			ResourceManager.getInstance().setImageResource(7,
					Constants.HOME_BOX.getImage());
			ResourceManager.getInstance().setImageResource(8,
					Constants.HOME_BOX_SEL.getImage());
			ResourceManager.getInstance().setImageResource(9,
					Constants.HOME_SOUND_ON.getImage());
			ResourceManager.getInstance().setImageResource(10,
					Constants.HOME_SOUND_OFF.getImage());
			ResourceManager.getInstance().setImageResource(11,
					Constants.HOME_FACEBOOK.getImage());
			ResourceManager.getInstance().setImageResource(12,
					Constants.HOME_MOREGAMES.getImage());

		}

			break;

		// Step 9 binds the remaining images at slots 13 to 33, 35 and 37.
		case 9: {
			ResourceManager.getInstance().setImageResource(13,
					Constants.HOME_CARS.getImage());
			ResourceManager.getInstance().setImageResource(14,
					Constants.HOME_WEAPONS.getImage());
			ResourceManager.getInstance().setImageResource(15,
					Constants.HOME_NEXT.getImage());
			ResourceManager.getInstance().setImageResource(16,
					Constants.HOME_BOX_SEL1.getImage());
			ResourceManager.getInstance().setImageResource(17,
					Constants.HOME_GUN1.getImage());
			ResourceManager.getInstance().setImageResource(18,
					Constants.HOME_BOX_FOR_CAR.getImage());
			ResourceManager.getInstance().setImageResource(19,
					Constants.HOME_BOX_FOR_CAR_SEL.getImage());
			ResourceManager.getInstance().setImageResource(20,
					Constants.HOME_BUY_BUTON.getImage());
			ResourceManager.getInstance().setImageResource(21,
					Constants.HOME_BUY_BUTON_SEL.getImage());
			ResourceManager.getInstance().setImageResource(22,
					Constants.MENU_STAR.getImage());
			ResourceManager.getInstance().setImageResource(23,
					Constants.STAR_HUD_BG.getImage());
			ResourceManager.getInstance().setImageResource(24,
					Constants.HOME_CAR2.getImage());
			ResourceManager.getInstance().setImageResource(25,
					Constants.HOME_CAR3.getImage());
			ResourceManager.getInstance().setImageResource(26,
					Constants.HOME_CAR4.getImage());
			ResourceManager.getInstance().setImageResource(27,
					Constants.HOME_GUN2.getImage());
			ResourceManager.getInstance().setImageResource(28,
					Constants.HOME_GUN3.getImage());
			ResourceManager.getInstance().setImageResource(29,
					Constants.HOME_GUN4.getImage());
			ResourceManager.getInstance().setImageResource(30,
					Constants.HOME_CAR5.getImage());
			ResourceManager.getInstance().setImageResource(31,
					Constants.HOME_CAR6.getImage());
			ResourceManager.getInstance().setImageResource(32,
					Constants.EXIT_ICON.getImage());
			ResourceManager.getInstance().setImageResource(33,
					Constants.GPLUS_ICON.getImage());

			ResourceManager.getInstance().setImageResource(35,
					Constants.HOME_TICK.getImage());

			ResourceManager.getInstance().setImageResource(37,
					Constants.HOME_PLUS.getImage());

		}

			break;

		case 10: {
			try {

				// Step 10 parses the home menu once steps 8 and 9 have bound all the resource
				// slots.
				homeContainer = Util.loadContainer(
						GTantra.getFileByteData("/homeMenu.menuex",
								GameActivity.getInstance()), 320, 240,
						Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);

				// Control 294 is the star counter and shows DeathRaceCanvas.getTotalStars as text.
				// Control 8 then has scrolling switched off.
				TextControl tctrl = (TextControl) Util.findControl(
						homeContainer, 294);
				tctrl.setText(DeathRaceCanvas.getTotalStars() + "");
				((ScrollableContainer) Util.findControl(homeContainer, 8))
						.setDisableScroll(true);

				// Sets the list title and visibility, relabels every button, and schedules the
				// scroll to the equipped entry for the current tab.
				reset(true);
				// Routes menu actions by control id. Most buttons do nothing until
				// LevelCreator.isHelp_Shown is true, so during the help phase only exit, next and
				// a few others respond.
				homeContainer.setEventManager(new EventManager() {

					@Override
					public void event(Event event) {
						if (event.getEventId() == Event.ACTION) {
							switch (event.getSource().getId()) {
							// Exit button: requests an end ad, stops sound and opens the exit
							// dialog. setState records the current tab in prevSate so paint keeps
							// its highlight.
							case 10: {
								GameActivity.getInstance();
								GameActivity.apponAds.loadAd(AppOnAds.APP_END);
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								SoundManager.getInstance().stopSound();
								setState(STATE_EXIT);
							}
								break;

							// Opens the activity's gift box, whatever the help progress.
							case 11:
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								GameActivity.getInstance().openApponGiftBox();
								break;

							// Car tab: switches to STATE_CAR_SELECT, and reset(false) swaps the
							// visible lists without realigning. Tapping the tab that is already
							// active does nothing, so prevSate is not overwritten with the same
							// state.
							case 12: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									if (getState() != STATE_CAR_SELECT) {
										setState(STATE_CAR_SELECT);
										reset(false);
									}
								}
							}

								break;

							// Weapon tab, the mirror of the car tab, with STATE_WEAPON_SELECT.
							case 13: {

								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									if (getState() != STATE_WEAPON_SELECT) {
										setState(STATE_WEAPON_SELECT);
										reset(false);
									}
								}
							}

								break;

							// Next button: saves the tables, releases every home resource and
							// hands the canvas to STATE_LOAD_MENU. The home container must not be
							// used after unloadHomeContainer.
							case 14:
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								HomeScreen.saveHomeScren();
								unloadHomeContainer();
								DeathRaceCanvas.getInstance(
										GameActivity.getInstance()).setState(Constants.STATE_LOAD_MENU);
								realliagnCount = 0;
								break;

							// Steps the car list (control 2) back one entry with key code 2. Key
							// code 3 moves forward; reset's alignment sends it when the target has
							// a higher index.
							case 28: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									ScrollableContainer list = (ScrollableContainer) Util
											.findControl(homeContainer, 2);
									list.keyPressed(2, 2);
								}
							}

								break;

							// Steps the car list forward one entry with key code 3.
							case 30: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									ScrollableContainer list = (ScrollableContainer) Util
											.findControl(homeContainer, 2);
									list.keyPressed(3, 3);
								}
							}

								break;

							// Same stepping for the weapon list, control 69: 119 goes back with
							// code 2 and 121 goes forward with code 3.
							case 119:
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									ScrollableContainer list = (ScrollableContainer) Util
											.findControl(homeContainer, 69);
									list.keyPressed(2, 2);
								}
								break;

							case 121:
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									ScrollableContainer list = (ScrollableContainer) Util
											.findControl(homeContainer, 69);
									list.keyPressed(3, 3);
								}
								break;

							// Pistol button; its id matches the TextControl that setWeaponTexts
							// labels. A LOCKED slot is bought if the star total covers its cost,
							// and an EQUIPE slot is equipped. An EQUIPED slot only has its label
							// refreshed. Every outcome ends by refreshing this button's label.
							case 122: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
									if (UNLOCKED_WEAPONS[WEAPON_PISTOL] == LOCKED) {

										// Buying moves the slot to EQUIPE, not EQUIPED, so the
										// player taps again to equip it. The spend is recorded
										// before the counter text is rewritten from getTotalStars.
										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.WEAPON_UNLOCK_COST[WEAPON_PISTOL]) {
											UNLOCKED_WEAPONS[WEAPON_PISTOL] = EQUIPE;
											setSTARS_SPENT(LevelCreator.WEAPON_UNLOCK_COST[WEAPON_PISTOL]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											// Centres the purchase effect on the star counter.
											// Example: with the counter at x 100 and width 40,
											// effectX is 100 + 20 = 120; y works the same way with
											// the height.
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											// Restarting the effect makes paint replay it at the
											// new coordinates.
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_WEAPONS[WEAPON_PISTOL] == EQUIPE) {

										// Equipping: demotes and relabels the slot at
										// PREV_EQUPED_WEAPON_ID, then moves the history to the
										// pistol. Example: MMG equipped with PREV 1 and the pistol
										// owned. Tapping the pistol sets slot 1 to EQUIPE and PREV
										// to 0, then slot 0 to EQUIPED.
										if (PREV_EQUPED_WEAPON_ID != WEAPON_PISTOL) {

											UNLOCKED_WEAPONS[PREV_EQUPED_WEAPON_ID] = EQUIPE;

											setWeaponTexts(PREV_EQUPED_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(WEAPON_PISTOL);
										} else {

											// When the pressed item was already the previous one,
											// the item at COPY_OF_PREV_WEAPON_ID is demoted instead.
											UNLOCKED_WEAPONS[COPY_OF_PREV_WEAPON_ID] = EQUIPE;
											setWeaponTexts(COPY_OF_PREV_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(PREV_EQUPED_WEAPON_ID);

										}

										// Set after the demotion, so the pressed slot ends EQUIPED
										// even when the demoted index equals it.
										UNLOCKED_WEAPONS[WEAPON_PISTOL] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									// Runs on every path, including the not-enough-stars one, so
									// the label always matches the slot state.
									setWeaponTexts(WEAPON_PISTOL);

								}

							}
								break;

							// MMG button: the same buy, equip and relabel sequence as the pistol,
							// on WEAPON_MMG.
							case 202: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_WEAPONS[WEAPON_MMG] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.WEAPON_UNLOCK_COST[WEAPON_MMG]) {
											UNLOCKED_WEAPONS[WEAPON_MMG] = EQUIPE;
											setSTARS_SPENT(LevelCreator.WEAPON_UNLOCK_COST[WEAPON_MMG]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_WEAPONS[WEAPON_MMG] == EQUIPE) {

										if (PREV_EQUPED_WEAPON_ID != WEAPON_MMG) {

											UNLOCKED_WEAPONS[PREV_EQUPED_WEAPON_ID] = EQUIPE;

											setWeaponTexts(PREV_EQUPED_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(WEAPON_MMG);
										} else {

											UNLOCKED_WEAPONS[COPY_OF_PREV_WEAPON_ID] = EQUIPE;
											setWeaponTexts(COPY_OF_PREV_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(PREV_EQUPED_WEAPON_ID);

										}

										UNLOCKED_WEAPONS[WEAPON_MMG] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setWeaponTexts(WEAPON_MMG);
								}
							}

								break;

							// Shotgun button: the same buy, equip and relabel sequence, on
							// WEAPON_SHOTGUN.
							case 216: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_WEAPONS[WEAPON_SHOTGUN] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.WEAPON_UNLOCK_COST[WEAPON_SHOTGUN]) {
											UNLOCKED_WEAPONS[WEAPON_SHOTGUN] = EQUIPE;
											setSTARS_SPENT(LevelCreator.WEAPON_UNLOCK_COST[WEAPON_SHOTGUN]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}
									} else if (UNLOCKED_WEAPONS[WEAPON_SHOTGUN] == EQUIPE) {

										if (PREV_EQUPED_WEAPON_ID != WEAPON_SHOTGUN) {

											UNLOCKED_WEAPONS[PREV_EQUPED_WEAPON_ID] = EQUIPE;

											setWeaponTexts(PREV_EQUPED_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(WEAPON_SHOTGUN);
										} else {

											UNLOCKED_WEAPONS[COPY_OF_PREV_WEAPON_ID] = EQUIPE;
											setWeaponTexts(COPY_OF_PREV_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(PREV_EQUPED_WEAPON_ID);

										}

										UNLOCKED_WEAPONS[WEAPON_SHOTGUN] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setWeaponTexts(WEAPON_SHOTGUN);
								}

							}

								break;

							// Missile button: the same buy, equip and relabel sequence, on
							// WEAPON_MISSILE.
							case 230: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_WEAPONS[WEAPON_MISSILE] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.WEAPON_UNLOCK_COST[WEAPON_MISSILE]) {
											UNLOCKED_WEAPONS[WEAPON_MISSILE] = EQUIPE;
											setSTARS_SPENT(LevelCreator.WEAPON_UNLOCK_COST[WEAPON_MISSILE]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_WEAPONS[WEAPON_MISSILE] == EQUIPE) {

										if (PREV_EQUPED_WEAPON_ID != WEAPON_MISSILE) {

											UNLOCKED_WEAPONS[PREV_EQUPED_WEAPON_ID] = EQUIPE;

											setWeaponTexts(PREV_EQUPED_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(WEAPON_MISSILE);
										} else {

											UNLOCKED_WEAPONS[COPY_OF_PREV_WEAPON_ID] = EQUIPE;
											setWeaponTexts(COPY_OF_PREV_WEAPON_ID);

											setPREV_EQUPED_WEAPON_ID(PREV_EQUPED_WEAPON_ID);

										}

										UNLOCKED_WEAPONS[WEAPON_MISSILE] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setWeaponTexts(WEAPON_MISSILE);
								}
							}

								break;

							// First car button. The same buy and equip flow runs on UNLOCKED_CARS,
							// with the cost from CAR_UNLOCK_COST[0]. Labels come from setCarTexts,
							// which also saves the record.
							case 248: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_1] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[0]) {
											UNLOCKED_CARS[ID_CAR_1] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[0]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_1] == EQUIPE) {

										// Equipping a car demotes
										// UNLOCKED_CARS[PREV_EQUPED_CAR_ID]. Example: car slot 2
										// equipped with PREV 2. Tapping slot 0 (ID_CAR_1) sets
										// slot 2 to EQUIPE and PREV to 0, then slot 0 to EQUIPED.
										if (PREV_EQUPED_CAR_ID != ID_CAR_1) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_1);
										} else {

											// PREV already names this slot, so the slot held in
											// COPY_OF_PREV_CAR_ID is demoted instead. Calling the
											// setter with the unchanged PREV then copies PREV into
											// COPY when the two differ.
											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);
										UNLOCKED_CARS[ID_CAR_1] = EQUIPED;

									}
									setCarTexts(ID_CAR_1);

								}
							}

								break;

							// Car slot 1 button: the same flow, with CAR_UNLOCK_COST[1].
							case 262: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_2] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[1]) {
											UNLOCKED_CARS[ID_CAR_2] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[1]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_2] == EQUIPE) {

										if (PREV_EQUPED_CAR_ID != ID_CAR_2) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_2);
										} else {

											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										UNLOCKED_CARS[ID_CAR_2] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setCarTexts(ID_CAR_2);

								}
							}

								break;

							// Car slot 2 button: the same flow, with CAR_UNLOCK_COST[2].
							case 276: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_3] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[2]) {
											UNLOCKED_CARS[ID_CAR_3] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[2]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_3] == EQUIPE) {

										if (PREV_EQUPED_CAR_ID != ID_CAR_3) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_3);
										} else {

											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										UNLOCKED_CARS[ID_CAR_3] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
								}
								setCarTexts(ID_CAR_3);

							}

								break;

							// Car slot 3 button: the same flow, with CAR_UNLOCK_COST[3].
							case 290: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_4] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[3]) {
											UNLOCKED_CARS[ID_CAR_4] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[3]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_4] == EQUIPE) {

										if (PREV_EQUPED_CAR_ID != ID_CAR_4) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_4);
										} else {

											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										UNLOCKED_CARS[ID_CAR_4] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setCarTexts(ID_CAR_4);

								}
							}

								break;

							// Car slot 4 button: the same flow, with CAR_UNLOCK_COST[4].
							case 307: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_5] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[4]) {
											UNLOCKED_CARS[ID_CAR_5] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[4]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_5] == EQUIPE) {

										if (PREV_EQUPED_CAR_ID != ID_CAR_5) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_5);
										} else {

											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										UNLOCKED_CARS[ID_CAR_5] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setCarTexts(ID_CAR_5);

								}
							}

								break;

							// Car slot 5 button: the same flow, with CAR_UNLOCK_COST[5].
							case 321: {
								if (LevelCreator.isHelp_Shown()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);

									if (UNLOCKED_CARS[ID_CAR_6] == LOCKED) {

										if (DeathRaceCanvas.getTotalStars() >= LevelCreator.CAR_UNLOCK_COST[5]) {
											UNLOCKED_CARS[ID_CAR_6] = EQUIPE;
											setSTARS_SPENT(LevelCreator.CAR_UNLOCK_COST[5]);

											TextControl text = (TextControl) Util
													.findControl(
															getHomeContainer(),
															294);
											text.setText(DeathRaceCanvas
													.getTotalStars() + "");

											SoundManager.getInstance()
													.playSound(SoundManager.SOUND_UNLOCKED);

											TextControl starCounter = (TextControl) Util
													.findControl(
															homeContainer,
															294);
											setEffectX(Util
													.getActualX(starCounter)
													+ (starCounter.getWidth() >> 1));
											setEffectY(Util
													.getActualY(starCounter)
													+ (starCounter.getHeight() >> 1));
											purchseEffect.reset();

										} else {
											setState(STATE_NOT_ENOUGH_STARS);
										}

									} else if (UNLOCKED_CARS[ID_CAR_6] == EQUIPE) {

										if (PREV_EQUPED_CAR_ID != ID_CAR_6) {

											UNLOCKED_CARS[PREV_EQUPED_CAR_ID] = EQUIPE;

											setCarTexts(PREV_EQUPED_CAR_ID);

											setPREV_EQUPED_CAR_ID(ID_CAR_6);
										} else {

											UNLOCKED_CARS[COPY_OF_PREV_CAR_ID] = EQUIPE;
											setCarTexts(COPY_OF_PREV_CAR_ID);

											setPREV_EQUPED_CAR_ID(PREV_EQUPED_CAR_ID);

										}

										UNLOCKED_CARS[ID_CAR_6] = EQUIPED;
										SoundManager.getInstance()
												.playSound(SoundManager.SOUND_UNLOCKED);

									}
									setCarTexts(ID_CAR_6);
								}
							}

								break;

							// Plays the click and, if the ad SDK reports no connection, shows a
							// toast. Online, nothing else happens here.
							case 324:
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								GameActivity.getInstance();
								if (!GameActivity.apponAds.isOnline()) {
									GameActivity.getInstance()
											.showToast("Please Check Internet Connection");
								}
								break;

							// Opens the page through an ACTION_VIEW intent. Once help is done, it
							// also posts the share call to the activity's handler, so the call
							// runs on that handler's thread.
							case 387:
								SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://m.social.example/studio-page"));
								GameActivity.getInstance().startActivity(
										goToMarket);
								if (LevelCreator.isHelp_Shown()) {
									GameActivity.getHandler().post(
											new Runnable() {

												@Override
												public void run() {
													FbShear.getIntance()
															.FBShear();

												}
											});
								}
								break;

							// Hides control 9 inside the dialog and realigns the dialog before
							// showing it. This control 9 belongs to notEnoughContainer, not to the
							// home sound toggle.
							case 388:
								((TextControl) Util.findControl(
										notEnoughContainer, 9)).setVisible(false);
								Util.reallignContainer(notEnoughContainer);
								setState(STATE_NOT_ENOUGH_STARS);
								break;

							default:
								break;
							}

						} else if (event.getEventId() == Event.TOGGLE
								&& event.getSource().getId() == 9) {
							// sound on/off toggle
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							SoundManager.getInstance().soundSwitchToggle();

							// TOGGLE on control 9 is the sound toggle. Music track 0 is restarted
							// looping only when the toggle left sound on.
							if (!SoundManager.getInstance().isSoundOff()) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
							}

						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The final step resets the loading counter to 0 and moves the canvas to STATE_HOME_SCREEN.
			// The increment below still runs afterwards, so the counter ends at 1.
			DeathRaceCanvas.getInstance(GameActivity.getInstance())
					.setLoadingCounter(0);
			DeathRaceCanvas.getInstance(GameActivity.getInstance()).setState(Constants.STATE_HOME_SCREEN);
		}
			break;

		default:
			break;
		}

		DeathRaceCanvas.getInstance(GameActivity.getInstance())
				.setLoadingCounter(
						DeathRaceCanvas.getInstance(
								GameActivity.getInstance())
								.getLoadingCounter() + 1);

	}

	/**
	 * Draws the menu first, then the overlay for the current state, then the help arrow and
	 * purchase effect on top. In the dialog states the tab highlight follows prevSate, since state
	 * no longer says which tab is open.
	 */
	public void paint(Canvas canvas, Paint paint) {
		homeContainer.paintUI(canvas, paint);

		if (state == STATE_NOT_ENOUGH_STARS) {

			if (prevSate == STATE_CAR_SELECT) {

				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 12);
				// Anchor 24 combines the bottom and horizontal-centre bits. The highlight is
				// centred on the tab, its bottom sits on the screen's bottom edge, and it is
				// taller than the tab by 8 scaled by Y_SCALE.
				drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
						Util.getActualX(Image)
								+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
						Image.getWidth(), Image.getHeight()
								+ com.garlevel.util.Util.getScaleValue(8,
										Constants.Y_SCALE),

						24, canvas, paint);

			} else {
				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 13);
				drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
						Util.getActualX(Image)
								+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
						Image.getWidth(), Image.getHeight()
								+ com.garlevel.util.Util.getScaleValue(8,
										Constants.Y_SCALE),

						24, canvas, paint);

			}
			// Painted last, so the dialog covers the menu and the highlight.
			notEnoughContainer.paintUI(canvas, paint);

		} else if (state == STATE_EXIT) {

			// The exit dialog gets the same tab highlight, chosen by prevSate.
			if (prevSate == STATE_CAR_SELECT) {

				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 12);
				drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
						Util.getActualX(Image)
								+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
						Image.getWidth(), Image.getHeight()
								+ com.garlevel.util.Util.getScaleValue(8,
										Constants.Y_SCALE),

						24, canvas, paint);

			} else {
				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 13);
				drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
						Util.getActualX(Image)
								+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
						Image.getWidth(), Image.getHeight()
								+ com.garlevel.util.Util.getScaleValue(8,
										Constants.Y_SCALE),

						24, canvas, paint);

			}
			exitcontainer.paintUI(canvas, paint);
		} else {

			// Re-syncs the toggle from SoundManager on every paint call; selected means sound is
			// off.
			ToggleIconControl soundOnOff = (ToggleIconControl) Util
					.findControl(homeContainer, 9);
			if (soundOnOff != null) {
				if (SoundManager.getInstance().isSoundOff()) {
					soundOnOff.setIsToggleSelected(true);
				} else {
					soundOnOff.setIsToggleSelected(false);
				}
			}

			// Car tab: shows the list arrows only where stepping is possible, then highlights tab
			// control 12.
			if (state == STATE_CAR_SELECT) {

				ScrollableContainer list = (ScrollableContainer) Util
						.findControl(homeContainer, 2);
				if (list != null) {
					// Hides control 28, the back arrow, while the first car entry, 236, is
					// selected.
					if (list.getSelectedChild().getId() == 236) {
						((DummyControl) Util.findControl(homeContainer, 28))
								.setVisible(false);
					} else {
						((DummyControl) Util.findControl(homeContainer, 28))
								.setVisible(true);
					}
				}

				ScrollableContainer list3 = (ScrollableContainer) Util
						.findControl(homeContainer, 2);
				if (list3 != null) {
					// Hides control 30, the forward arrow, at the last car entry, 309.
					if (list3.getSelectedChild().getId() == 309) {
						((DummyControl) Util.findControl(homeContainer, 30))
								.setVisible(false);
					} else {
						((DummyControl) Util.findControl(homeContainer, 30))
								.setVisible(true);
					}
				}

				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 12);
				if (Image != null) {

					drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
							Util.getActualX(Image)
									+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
							Image.getWidth(), Image.getHeight()
									+ com.garlevel.util.Util.getScaleValue(8,
											Constants.Y_SCALE),

							24, canvas,
							paint);
				}

			} else {

				// The weapon list arrows follow the same rule: 119 is hidden at entry 70 and 121
				// at entry 218, the first and last ids in WeaponContainersArray.
				ScrollableContainer list2 = (ScrollableContainer) Util
						.findControl(homeContainer, 69);
				if (list2.getSelectedChild().getId() == 70) {
					((DummyControl) Util.findControl(homeContainer, 119))
							.setVisible(false);
				} else {
					((DummyControl) Util.findControl(homeContainer, 119))
							.setVisible(true);
				}

				ScrollableContainer list4 = (ScrollableContainer) Util
						.findControl(homeContainer, 69);
				if (list4.getSelectedChild().getId() == 218) {
					((DummyControl) Util.findControl(homeContainer, 121))
							.setVisible(false);
				} else {
					((DummyControl) Util.findControl(homeContainer, 121))
							.setVisible(true);
				}

				// The weapon tab highlight is drawn under control 13.
				ImageControl Image = (ImageControl) Util.findControl(
						homeContainer, 13);
				if (Image != null) {

					drawScaledBitmap(Constants.HOME_BOX_FOR_CAR_SEL.getImage(),
							Util.getActualX(Image)
									+ (Image.getWidth() >> 1), Constants.SCREEN_HEIGHT,
							Image.getWidth(), Image.getHeight()
									+ com.garlevel.util.Util.getScaleValue(8,
											Constants.Y_SCALE),

							24, canvas,
							paint);
				}

			}
		}

		// Until help is done, the arrow effect points at the top-centre of control 14, the next
		// button that leads to the menu.
		if (!LevelCreator.isHelp_Shown()
				&& DeathRaceCanvas.getArrowHelpEffect() != null) {

			ImageControl weaponList_CarList_nextButton = (ImageControl) Util
					.findControl(homeContainer, 14);
			if (weaponList_CarList_nextButton != null) {
				DeathRaceCanvas.getArrowHelpEffect().paint(
						canvas,
						Util.getActualX(weaponList_CarList_nextButton)
								+ (weaponList_CarList_nextButton.getWidth() >> 1),
						Util.getActualY(weaponList_CarList_nextButton), true,
						paint);

			}
		}
		if (purchseEffect != null) {
			if (!purchseEffect.isEffectOver()) {
				// The purchase effect is painted while it runs, once a purchase has set effectX
				// and effectY away from -1.
				if (effectX != -1 && effectY != -1) {
					purchseEffect.paint(canvas, getEffectX(), getEffectY(),
							false, paint);

				}
			}
		}
	}

	/**
	 * While a dialog is open, it alone receives pointer input; the menu underneath gets none.
	 */
	public void pointerDragged(int xPos, int yPos) {
		if (state == STATE_NOT_ENOUGH_STARS || state == STATE_EXIT) {
			if (state == STATE_NOT_ENOUGH_STARS) {

				notEnoughContainer.pointerDragged(xPos, yPos);
			} else {

				exitcontainer.pointerDragged(xPos, yPos);
			}
		} else {
			homeContainer.pointerDragged(xPos, yPos);
		}
	}

	/**
	 * Same routing as pointerDragged: the open dialog first, otherwise the menu.
	 */
	public void pointerPressed(int x, int y) {
		if (state == STATE_NOT_ENOUGH_STARS || state == STATE_EXIT) {
			if (state == STATE_NOT_ENOUGH_STARS) {

				notEnoughContainer.pointerPressed(x, y);
			} else {

				exitcontainer.pointerPressed(x, y);
			}
		} else {
			homeContainer.pointerPressed(x, y);
		}
	}

	/**
	 * Same routing for releases, which the containers turn into ACTION events.
	 */
	public void pointerReleased(int x, int y) {
		if (state == STATE_NOT_ENOUGH_STARS || state == STATE_EXIT) {
			if (state == STATE_NOT_ENOUGH_STARS) {

				notEnoughContainer.pointerReleased(x, y);
			} else {

				exitcontainer.pointerReleased(x, y);
			}
		} else {
			homeContainer.pointerReleased(x, y);
		}
	}

	/**
	 * Reset to 0 by the next-button handler.
	 */
	int realliagnCount = 0;

	/**
	 * Brings the menu in line with state and the slot tables. Shows the car or weapon list and
	 * title, relabels every button, and makes both lists single-selectable. When align is true it
	 * also schedules a scroll to the equipped entry and realigns the layout.
	 */
	public void reset(final boolean align) {

		// Both lists are set to handle events in reverse, whichever one is visible.
		if (state == STATE_CAR_SELECT) {

			TextControl t = (TextControl) Util.findControl(homeContainer, 1);
			t.setText("Select Car");
			ScrollableContainer weaponList = (ScrollableContainer) Util
					.findControl(homeContainer, 68);
			weaponList.setVisible(false);
			weaponList.setHandleEventsInReverse(true);
			ScrollableContainer carList = (ScrollableContainer) Util
					.findControl(homeContainer, 25);
			carList.setVisible(true);
			carList.setHandleEventsInReverse(true);

		} else if (state == STATE_WEAPON_SELECT) {

			TextControl t = (TextControl) Util.findControl(homeContainer, 1);
			t.setText("Select Weapon");
			ScrollableContainer weaponList = (ScrollableContainer) Util
					.findControl(homeContainer, 68);
			weaponList.setVisible(true);
			weaponList.setHandleEventsInReverse(true);
			ScrollableContainer carList = (ScrollableContainer) Util
					.findControl(homeContainer, 25);
			carList.setHandleEventsInReverse(true);
			carList.setVisible(false);
		}

		// Runs over UNLOCKED_CARS.length indexes, six by default. setWeaponTexts has cases 0 to 3
		// only, so 4 and 5 do nothing there, and each setCarTexts call saves the record.
		for (int i = 0; i < UNLOCKED_CARS.length; i++) {

			setCarTexts(i);
			setWeaponTexts(i);
		}

		((ScrollableContainer) Util.findControl(homeContainer, 2))
				.setSingleSelectable(true);
		((ScrollableContainer) Util.findControl(homeContainer, 69))
				.setSingleSelectable(true);

		if (state == STATE_CAR_SELECT && align) {

			final int requredCarID = getEquipedCar();
			final ScrollableContainer sc = (ScrollableContainer) Util
					.findControl(homeContainer, 2);
			final int selectedControlID = sc.getSelectedChild().getId();
			// Alignment is skipped when the equipped car's entry is already selected.
			if (selectedControlID != CarContainersArray[requredCarID]) {
				// scroll the list step by step until the equipped car is selected
				Runnable r = new Runnable() {
					@Override
					public void run() {
						int placetomove = 0;
						int diff = 0;
						// Direction and distance come from list positions. Example: the equipped
						// car at index 3 (id 278) with id 250 (index 1) selected gives diff 2 and
						// placetomove 1, so key code 3 is sent twice.
						if (getIndex(CarContainersArray[requredCarID],
								CarContainersArray) > getIndex(selectedControlID,
								CarContainersArray)) {
							placetomove = 1;
							diff = getIndex(CarContainersArray[requredCarID],
									CarContainersArray)
									- getIndex(selectedControlID,
											CarContainersArray);
						} else {
							placetomove = 0;
							diff = getIndex(selectedControlID,
									CarContainersArray)
									- getIndex(CarContainersArray[requredCarID],
											CarContainersArray);
						}
						while (diff > 0) {

							if (placetomove == 1) {
								sc.keyPressed(3, 3);
							} else {
								sc.keyPressed(2, 2);
							}

							diff--;
						}
					}
				};

				// Posted with a 300 ms delay on the activity handler. The runnable uses the
				// selection captured at reset time, not the selection current when it runs.
				GameActivity.getHandler().postDelayed(r, 300);
			}

		} else if (state == STATE_WEAPON_SELECT && align) {
			// Repeats the car alignment for weapons on list 69, using WeaponContainersArray and
			// getEquipedGunType.
			final int selectedeWeapon = getEquipedGunType();
			final ScrollableContainer sc = (ScrollableContainer) Util
					.findControl(homeContainer, 69);
			final int selectedControlID = sc.getSelectedChild().getId();

			if (selectedControlID != WeaponContainersArray[selectedeWeapon]) {

				Runnable r = new Runnable() {

					@Override
					public void run() {
						int placetomove = 0;
						int diff = 0;
						if (getIndex(WeaponContainersArray[selectedeWeapon],
								WeaponContainersArray) > getIndex(selectedControlID,
								WeaponContainersArray)) {
							placetomove = 1;
							diff = getIndex(WeaponContainersArray[selectedeWeapon],
									WeaponContainersArray)
									- getIndex(selectedControlID,
											WeaponContainersArray);
						} else {
							placetomove = 0;
							diff = getIndex(selectedControlID,
									WeaponContainersArray)
									- getIndex(WeaponContainersArray[selectedeWeapon],
											WeaponContainersArray);
						}
						while (diff > 0) {

							if (placetomove == 1) {
								sc.keyPressed(3, 3);
							} else {
								sc.keyPressed(2, 2);
							}

							diff--;
						}
					}
				};

				GameActivity.getHandler().postDelayed(r, 300);
			}
		}

		// Recomputes the layout only on aligning resets; tab switches pass false and skip it.
		if (align)
			Util.reallignContainer(homeContainer);

	}

	/**
	 * Relabels the buy button for car slot id from UNLOCKED_CARS[id]. The icon is 326 + id and the
	 * button text is 248, 262, 276, 290, 307 or 321, the same ids the button handlers switch on.
	 * The cost container is 357 + 5 * id, holding text 361 + 5 * id. Ids outside 0 to 5 change
	 * nothing but still trigger the save.
	 */
	public void setCarTexts(int id) {

		switch (id) {

		case 0:
			DummyControl icon = (DummyControl) Util.findControl(homeContainer,
					326);
			TextControl t = (TextControl) Util.findControl(homeContainer, 248);
			int state = UNLOCKED_CARS[id];
			if (state == LOCKED) {

				// Locked: the button shows the cost followed by a backtick character on the blue
				// background, and the tick icon is hidden.
				t.setText(LevelCreator.CAR_UNLOCK_COST[0] + "`");
				icon.setVisible(false);
				t.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				// In every state the cost container is hidden and left out of its parent's wrap
				// size; only its text is updated.
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 357);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 361))
						.setText(LevelCreator.CAR_UNLOCK_COST[0] + "");
			} else if (state == EQUIPE) {
				// Owned: the label reads EQUIP on the blue background.
				t.setText("EQUIP");
				icon.setVisible(false);
				t.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 357);
				((TextControl) Util.findControl(container, 361))
						.setText(LevelCreator.CAR_UNLOCK_COST[0] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
			} else if (state == EQUIPED) {
				// In use: the tick icon shows and the button switches to the buy-button image.
				t.setText("EQUIPED");
				icon.setVisible(true);
				t.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 357);
				((TextControl) Util.findControl(container, 361))
						.setText(LevelCreator.CAR_UNLOCK_COST[0] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
			}

			break;
		// Cases 1 to 5 repeat case 0, with the ids shifted as described above and the cost index
		// equal to id.
		case 1:
			DummyControl icon1 = (DummyControl) Util.findControl(homeContainer,
					327);
			TextControl t1 = (TextControl) Util.findControl(homeContainer, 262);
			int state1 = UNLOCKED_CARS[id];
			if (state1 == LOCKED) {

				t1.setText(LevelCreator.CAR_UNLOCK_COST[1] + "`");
				icon1.setVisible(false);
				t1.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 362);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 366))
						.setText(LevelCreator.CAR_UNLOCK_COST[1] + "");
			} else if (state1 == EQUIPE) {
				t1.setText("EQUIP");
				icon1.setVisible(false);
				t1.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 362);
				((TextControl) Util.findControl(container, 366))
						.setText(LevelCreator.CAR_UNLOCK_COST[1] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
			} else if (state1 == EQUIPED) {
				t1.setText("EQUIPED");
				icon1.setVisible(true);
				t1.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 362);
				((TextControl) Util.findControl(container, 366))
						.setText(LevelCreator.CAR_UNLOCK_COST[1] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
			}
			break;

		case 2:
			DummyControl icon2 = (DummyControl) Util.findControl(homeContainer,
					328);
			TextControl t2 = (TextControl) Util.findControl(homeContainer, 276);
			int state2 = UNLOCKED_CARS[id];
			if (state2 == LOCKED) {

				t2.setText(LevelCreator.CAR_UNLOCK_COST[2] + "`");
				icon2.setVisible(false);
				t2.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 367);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 371))
						.setText(LevelCreator.CAR_UNLOCK_COST[2] + "");

			} else if (state2 == EQUIPE) {
				t2.setText("EQUIP");
				icon2.setVisible(false);
				t2.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 367);
				((TextControl) Util.findControl(container, 371))
						.setText(LevelCreator.CAR_UNLOCK_COST[2] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			} else if (state2 == EQUIPED) {
				t2.setText("EQUIPED");
				icon2.setVisible(true);
				t2.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 367);
				((TextControl) Util.findControl(container, 371))
						.setText(LevelCreator.CAR_UNLOCK_COST[2] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			}

			break;
		case 3:
			DummyControl icon3 = (DummyControl) Util.findControl(homeContainer,
					329);
			TextControl t3 = (TextControl) Util.findControl(homeContainer, 290);
			int state3 = UNLOCKED_CARS[id];
			if (state3 == LOCKED) {

				t3.setText(LevelCreator.CAR_UNLOCK_COST[3] + "`");
				icon3.setVisible(false);
				t3.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 372);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 376))
						.setText(LevelCreator.CAR_UNLOCK_COST[3] + "");
			} else if (state3 == EQUIPE) {
				t3.setText("EQUIP");
				icon3.setVisible(false);
				t3.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 372);
				((TextControl) Util.findControl(container, 376))
						.setText(LevelCreator.CAR_UNLOCK_COST[3] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			} else if (state3 == EQUIPED) {
				t3.setText("EQUIPED");
				icon3.setVisible(true);
				t3.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 372);
				((TextControl) Util.findControl(container, 376))
						.setText(LevelCreator.CAR_UNLOCK_COST[3] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			}
			break;
		case 4:
			DummyControl icon4 = (DummyControl) Util.findControl(homeContainer,
					330);
			TextControl t4 = (TextControl) Util.findControl(homeContainer, 307);
			int state4 = UNLOCKED_CARS[id];
			if (state4 == LOCKED) {

				t4.setText(LevelCreator.CAR_UNLOCK_COST[4] + "`");
				icon4.setVisible(false);
				t4.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t4.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 377);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 381))
						.setText(LevelCreator.CAR_UNLOCK_COST[4] + "");
			} else if (state4 == EQUIPE) {
				t4.setText("EQUIP");
				icon4.setVisible(false);
				t4.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t4.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 377);
				((TextControl) Util.findControl(container, 381))
						.setText(LevelCreator.CAR_UNLOCK_COST[4] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			} else if (state4 == EQUIPED) {
				t4.setText("EQUIPED");
				icon4.setVisible(true);
				t4.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t4.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 377);
				((TextControl) Util.findControl(container, 381))
						.setText(LevelCreator.CAR_UNLOCK_COST[4] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			}
			break;
		case 5:
			DummyControl icon5 = (DummyControl) Util.findControl(homeContainer,
					331);
			TextControl t5 = (TextControl) Util.findControl(homeContainer, 321);
			int state5 = UNLOCKED_CARS[id];
			if (state5 == LOCKED) {

				t5.setText(LevelCreator.CAR_UNLOCK_COST[5] + "`");
				icon5.setVisible(false);
				t5.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t5.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 382);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 386))
						.setText(LevelCreator.CAR_UNLOCK_COST[5] + "");

			} else if (state5 == EQUIPE) {
				t5.setText("EQUIP");
				icon5.setVisible(false);
				t5.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t5.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 382);
				((TextControl) Util.findControl(container, 386))
						.setText(LevelCreator.CAR_UNLOCK_COST[5] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			} else if (state5 == EQUIPED) {
				t5.setText("EQUIPED");
				icon5.setVisible(true);
				t5.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t5.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 382);
				((TextControl) Util.findControl(container, 386))
						.setText(LevelCreator.CAR_UNLOCK_COST[5] + "");
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);

			}
			break;
		}
		// Saves after every call, whichever branch ran.
		saveHomeScren();
	}

	public void setEffectX(int effectX) {
		this.effectX = effectX;
	}

	public void setEffectY(int effectY) {
		this.effectY = effectY;
	}

	/**
	 * Records the outgoing state in prevSate before switching. Calling with the current state
	 * leaves both fields equal.
	 */
	public void setState(int state) {
		this.prevSate = this.state;
		this.state = state;
	}

	/**
	 * Relabels weapon slot id the way setCarTexts does for cars. The icon is 332 + id and the
	 * button text is 122, 202, 216 or 230. The cost container is 337 + 5 * id, holding text 341 +
	 * 5 * id. Unlike setCarTexts it does not save, and ids other than 0 to 3 change nothing.
	 */
	public void setWeaponTexts(int id) {
		switch (id) {

		case 0:
			DummyControl icon = (DummyControl) Util.findControl(homeContainer,
					332);
			TextControl t = (TextControl) Util.findControl(homeContainer, 122);
			int state = UNLOCKED_WEAPONS[id];
			if (state == LOCKED) {

				t.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "`");
				icon.setVisible(false);
				t.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 337);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 341))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			} else if (state == EQUIPE) {
				t.setText("EQUIP");
				icon.setVisible(false);
				t.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 337);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 341))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			} else if (state == EQUIPED) {
				t.setText("EQUIPED");
				icon.setVisible(true);
				t.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 337);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 341))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			}
			break;
		// Cases 1 to 3 repeat case 0 with the ids shifted; the cost index is id.
		case 1:
			DummyControl icon1 = (DummyControl) Util.findControl(homeContainer,
					333);
			TextControl t1 = (TextControl) Util.findControl(homeContainer, 202);
			int state1 = UNLOCKED_WEAPONS[id];
			if (state1 == LOCKED) {

				t1.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "`");
				icon1.setVisible(false);
				t1.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 342);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 346))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			} else if (state1 == EQUIPE) {
				t1.setText("EQUIP");
				icon1.setVisible(false);
				t1.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 342);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 346))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			} else if (state1 == EQUIPED) {
				t1.setText("EQUIPED");
				icon1.setVisible(true);
				t1.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t1.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 342);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 346))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");
			}
			break;

		case 2:
			DummyControl icon2 = (DummyControl) Util.findControl(homeContainer,
					334);
			TextControl t2 = (TextControl) Util.findControl(homeContainer, 216);
			int state2 = UNLOCKED_WEAPONS[id];
			if (state2 == LOCKED) {

				t2.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "`");
				icon2.setVisible(false);
				t2.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 347);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 351))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			} else if (state2 == EQUIPE) {
				t2.setText("EQUIP");
				icon2.setVisible(false);
				t2.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 347);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 351))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			} else if (state2 == EQUIPED) {
				t2.setText("EQUIPED");
				icon2.setVisible(true);
				t2.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t2.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 347);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 351))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			}
			break;

		case 3:
			DummyControl icon3 = (DummyControl) Util.findControl(homeContainer,
					335);
			TextControl t3 = (TextControl) Util.findControl(homeContainer, 230);
			int state3 = UNLOCKED_WEAPONS[id];
			if (state3 == LOCKED) {

				t3.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "`");
				icon3.setVisible(false);
				t3.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 352);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 356))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			} else if (state3 == EQUIPE) {
				t3.setText("EQUIP");
				icon3.setVisible(false);
				t3.setBgImage(Constants.HOME_BUY_BLUE.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BLUE.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 352);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 356))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			} else if (state3 == EQUIPED) {
				t3.setText("EQUIPED");
				icon3.setVisible(true);
				t3.setBgImage(Constants.HOME_BUY_BUTON.getImage());
				t3.setSelectionBgImage(Constants.HOME_BUY_BUTON.getImage());
				ScrollableContainer container = (ScrollableContainer) Util
						.findControl(homeContainer, 352);
				container.setVisible(false);
				container.setSkipParentWrapSizeCalc(true);
				((TextControl) Util.findControl(container, 356))
						.setText(LevelCreator.WEAPON_UNLOCK_COST[id] + "");

			}
			break;
		}
	}

	/**
	 * Clears the dialog button images and the ResourceManager, then cleans up exitcontainer, which
	 * must have been built in step 1.
	 */
	public void unloadExitContainer() {
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.B_YES.clear();
		Constants.B_NO.clear();

		ResourceManager.getInstance().clear();

		exitcontainer.cleanup();
	}

	/**
	 * Releases both dialogs first, then the purchase effect and the home images, then the
	 * ResourceManager and the menu container. The container fields still reference the cleaned-up
	 * containers, so a new load sequence must run before paint or input.
	 */
	public void unloadHomeContainer() {

		unloadNotEnoughContainer();
		unloadExitContainer();
		try {
			// With the effect dropped, paint skips it from now on.
			purchseEffect = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Constants.HOME_PLUS.clear();

		Constants.HOME_BUY_BLUE.clear();
		Constants.HOME_BUY_GRAY.clear();
		Constants.HOME_TICK.clear();
		Constants.GPLUS_ICON.clear();
		Constants.EXIT_ICON.clear();

		Constants.HOME_CAR6.clear();

		Constants.HOME_BUY_BUTON.clear();
		Constants.HOME_BUY_BUTON_SEL.clear();

		Constants.HOME_BOX_FOR_CAR.clear();
		Constants.HOME_BOX_FOR_CAR_SEL.clear();

		Constants.HOME_BG.clear();
		Constants.HOME_CAR1.clear();
		Constants.HOME_BG_LEFT_ARROW.clear();
		Constants.HOME_BG_LEFT_ARROW_SEL.clear();
		Constants.HOME_BG_RIGHT_ARROW.clear();
		Constants.HOME_BG_RIGHT_ARROW_SEL.clear();
		Constants.HOME_BG_STRIP.clear();
		Constants.HOME_BOX.clear();
		Constants.HOME_BOX_SEL.clear();
		Constants.HOME_CARS.clear();
		Constants.HOME_CARS.clear();
		Constants.HOME_FACEBOOK.clear();
		Constants.HOME_GUN1.clear();
		Constants.HOME_MOREGAMES.clear();
		Constants.HOME_NEXT.clear();
		Constants.HOME_SOUND_OFF.clear();
		Constants.HOME_SOUND_ON.clear();
		Constants.HOME_WEAPONS.clear();
		Constants.HOME_BOX_SEL1.clear();
		Constants.STAR_HUD_BG.clear();
		Constants.HOME_CAR2.clear();
		Constants.HOME_CAR3.clear();
		Constants.HOME_CAR4.clear();
		Constants.HOME_GUN2.clear();
		Constants.HOME_GUN3.clear();
		Constants.HOME_GUN4.clear();
		Constants.HOME_CAR5.clear();

		// Clears the ResourceManager after the images are released, before the menu container's
		// own cleanup.
		ResourceManager.getInstance().clear();

		homeContainer.cleanup();
	}

	/**
	 * Centre of the purchase effect. Both values are -1 until the first purchase, and paint draws
	 * the effect only once both are set.
	 */
	int effectX = -1;
	int effectY = -1;

	/**
	 * drawScaledBitmap reuses this matrix on every draw and resets it to identity afterwards.
	 */
	Matrix matrix = new Matrix();

	/**
	 * State before the last setState call; 0 (STATE_CAR_SELECT) until then.
	 */
	int prevSate;
	/**
	 * Starts in car select, so the first reset(true) shows the car list and aligns it.
	 */
	int state = HomeScreen.STATE_CAR_SELECT;

	/**
	 * Screen states. The first two choose which list is shown. The last two are dialogs that take
	 * over input while prevSate remembers the tab beneath.
	 */
	public static final int STATE_CAR_SELECT = 0;
	public static final int STATE_WEAPON_SELECT = 1;
	public static final int STATE_NOT_ENOUGH_STARS = 2;
	public static final int STATE_EXIT = 3;

	/**
	 * Quit confirmation dialog, built in loading step 1 and shown in STATE_EXIT.
	 */
	ScrollableContainer exitcontainer;

	/**
	 * Effect created in loading step 1 and replayed on each purchase; null after
	 * unloadHomeContainer.
	 */
	Effect purchseEffect;

	/*
	 * Control ids of the car entries in the car scrollable container
	 */
	int[] CarContainersArray = new int[] { 236, 250, 264, 278, 295, 309 };

	/*
	 * Control ids of the weapon entries in the weapon scrollable container
	 */
	int[] WeaponContainersArray = new int[] { 70, 190, 204, 218 };
}
