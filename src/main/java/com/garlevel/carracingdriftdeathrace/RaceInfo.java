/*
 * Keeps the results of one race in static fields and draws the in-race notices and the end-of-race
 * screen. Wrecked or eliminated cars and completed tasks are queued through addDestroyedCar. paint
 * runs once per frame and shows the head of that queue as a banner that slides down, pauses and
 * slides back up, then records the result and removes it. When the player's own entry is removed,
 * or the queue and the engine's bot list are both empty, SHOW_RESULT switches paint to the finish
 * screen, which zooms a win or lose image and then moves the engine to a won or lost state. reset
 * must run before any other call, because it creates the queue and the per-position arrays.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.customControls.LevelControl;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.SoundManager;

import java.util.Vector;

public class RaceInfo {
    /**
     * Status codes that paint writes into the time slot of a destroyed car's position, so
     * getCarTime returns one of these whenever getIsDestroyed is true for that index.
     */
    public static final int	YOU_DESTROYED	= 0;
    public static final int	DESTROYED		= 1;
    public static final int	ELIMINATED		= 2;
    /**
     * Indexed by finishing position minus one and sized by reset, so any access before reset fails
     * on a null array.
     */
    private static String	carNames[];
    private static boolean	destroyed[];

    private static long		time[];

    /**
     * Queue of Info objects waiting for a banner; paint only reads and removes element 0, and
     * casts each element to either Car or CompletedTask.
     */
    private static Vector	destroyedCars;
    public static int		HEIGHT			= Constants.ELIMANATION_TEXT_HEIGHT;

    /**
     * The notification sound plays at once, but this entry's banner appears only after paint has
     * shown and removed every earlier entry.
     */
    public static void addDestroyedCar(Info info) {

		SoundManager.getInstance().playSound(SoundManager.SOUND_NOTIFICATION);
	
	destroyedCars.addElement(info);
    }

    /**
     * Shared scratch matrix; drawScaledBitmap expects it to be identity on entry and resets it
     * after drawing.
     */
    static Matrix	matrix	= new Matrix();

    /**
     * Scales the bitmap by percentage/100 on both axes and shifts the target point by the anchor
     * bits: 2 moves it left by the scaled width, 8 up by the scaled height, 0x10 and 0x40 by half
     * of each. For example, a 100x60 bitmap at 70 percent becomes 70x42, and anchor 80 (0x40|0x10)
     * subtracts 35 from x and 21 from y, centring it on the point. The paint argument is not used;
     * the bitmap is drawn with a null Paint.
     */
    public static void drawScaledBitmap(Bitmap bitmap, int x, int y, int percentage, int anchor, Canvas canvas, Paint paint) {
	float width = bitmap.getWidth();
	float height = bitmap.getHeight();
	float newWidth = (width * percentage) / 100.0f;
	float newHeight = (height * percentage) / 100.0f;

	float scaleWidth = newWidth / width;
	float scaleHeight = newHeight / height;
	matrix.postScale(scaleWidth, scaleHeight);
	if ((anchor & 2) != 0) {
	    x -= (int) newWidth;
	}
	if ((anchor & 8) != 0) {
	    y -= (int) newHeight;
	}
	if ((anchor & 0x10) != 0) {
	    x -= ((int) newWidth) >> 1;
	}
	if ((anchor & 0x40) != 0) {
	    y -= ((int) newHeight) >> 1;

	}
	matrix.postTranslate(x, y);

	canvas.drawBitmap(bitmap, matrix, null);

	// Without this reset the next call would build on this scale and translation.
	matrix.reset();
    }

    /**
     * Draws in the white game font with anchor 272, the same anchor paint uses for its banner
     * lines.
     */
    public static void drawText(String text, int x, int y, Canvas canvas, Paint paint) {

	Constants.GFONT_WHITE.drawString(canvas, text, x, y, 272, paint);

    }

    public static String getCarName(int index) {
	return carNames[index];
    }

    public static long getCarTime(int index) {
	return time[index];
    }

    public static Vector getDestroyedCars() {
	return destroyedCars;
    }

    public static boolean getIsDestroyed(int index) {
	return destroyed[index];
    }

    public static int getTotalCars() {
	return carNames.length;
    }

    public static boolean isSHOW_RESULT() {
	return SHOW_RESULT;
    }

    /**
     * Scale of the finish-screen image; paint raises it by 0.1 per frame during the first phase,
     * and reset returns it to 0.1.
     */
    static float		currentZoom			= 0.1f;

    /**
     * True once the banner has stopped sliding down; from then on paint counts hold frames and
     * then slides it back up.
     */
    public static boolean	reached				= false;

    /**
     * The banner leaves only when waitCounter exceeds this value, so at the default of 20 it rests
     * for 21 frames.
     */
    static int				maxWaitCounter		= 20;

    static int				waitCounter			= 0;

    /**
     * Called every frame. While SHOW_RESULT is false it animates the head of the destroyedCars
     * queue and does nothing when the queue is empty; otherwise it draws the finish screen and
     * advances finishCounter until the engine state changes.
     */
    public static void paint(Engine engine, Canvas canvas, Paint paint) {

	if (!SHOW_RESULT) {

	    if (!destroyedCars.isEmpty()) {
		Info info = (Info) destroyedCars.elementAt(0);

		// Car entries get a red banner; anything else is treated as a CompletedTask and gets a
		// green one.
		if (info instanceof Car) {
		    GraphicsUtil.tinitColor = Color.RED;
		    paint.setColor(Color.RED);
		    GraphicsUtil.fillRect((Constants.SCREEN_WIDTH >> 1) - (Constants.ELIMINATED_BG.getWidth() >> 1), showCounter - (HEIGHT >> 1) - Constants.SCALED_TWO, Constants.ELIMINATED_BG.getWidth(),
			    Constants.ELIMINATED_BG.getHeight() >> 1, canvas, paint);
		    GraphicsUtil.drawBitmap(canvas, Constants.ELIMINATED_BG.getImage(), (Constants.SCREEN_WIDTH >> 1) - (Constants.ELIMINATED_BG.getWidth() >> 1), showCounter - (HEIGHT >> 1), 0);
		    GraphicsUtil.tinitColor = Color.WHITE;
		    Car car = (Car) info;

		    // A car at zero or lower health counts as wrecked, and one with health left counts as
		    // eliminated. Bot cars get a line of text; the player's own entry draws none.
		    if (car.getHealth() <= 0) {
			if (car instanceof BotCar) {
			    if (((BotCar) car).isKilledByUser()) {

				Constants.GFONT_WHITE.drawString(canvas, "You Wrecked " + car.getName(), (Constants.SCREEN_WIDTH >> 1), showCounter + (HEIGHT >> 1), 272, paint);
			    } else

				Constants.GFONT_WHITE.drawString(canvas, car.getName() + " Wrecked ", (Constants.SCREEN_WIDTH >> 1), showCounter + (HEIGHT >> 1), 272, paint);
			} else if (!engine.getBotCars().isEmpty()) {
			    // When the player is wrecked while bots remain, the banner is pinned at its
			    // starting offset every frame and marked reached. It therefore skips the slide and
			    // only waits out the hold before it is removed.
			    reached = true;
			    showCounter = -Constants.ELIMINATED_BG.getHeight();
			}
		    }

		    else {
			if (car instanceof BotCar)
			    Constants.GFONT_WHITE.drawString(canvas, car.getName() + " Eliminated ", (Constants.SCREEN_WIDTH >> 1), showCounter + (HEIGHT >> 1), 272, paint);
			else {
			    // The same pinning applies when the player's car is eliminated with health left.
			    reached = true;
			    showCounter = -Constants.ELIMINATED_BG.getHeight();
			}

		    }

		    // Slide-in phase: the banner moves in SCALED_THREE steps from minus the background
		    // height down to a quarter of it.
		    if (!reached) {
			if (showCounter < (Constants.ELIMINATED_BG.getHeight() >> 2)) {
			    showCounter += Constants.SCALED_THREE;
			} else {
			    reached = true;
			}
		    } else {
			if (++waitCounter > maxWaitCounter) {
			    // Clamping keeps the counter just above the limit, so every later frame goes
			    // straight to the slide-out check.
			    waitCounter = maxWaitCounter + 1;
			    // The entry is finished once the banner has risen above minus half the background
			    // height; until then it moves up by SCALED_THREE per frame.
			    if (showCounter < -(Constants.ELIMINATED_BG.getHeight() >> 1)) {
				reached = false;
				waitCounter = 0;
				showCounter = -Constants.ELIMINATED_BG.getHeight();
				String name = car.getName();
				long time = car.getTime();
				// Status starts as DESTROYED; it becomes YOU_DESTROYED for a bot the user killed,
				// or ELIMINATED for any car still above zero health.
				long status = DESTROYED;
				if (car instanceof BotCar) {
				    BotCar botcar = (BotCar) info;
				    if (botcar.getHealth() <= 0) {

					if (botcar.isKilledByUser()) {
					    status = YOU_DESTROYED;
					} else {
					    status = DESTROYED;
					}
				    } else {
					status = ELIMINATED;
				    }
				} else {
				    if (car.getHealth() > 0) {
					status = ELIMINATED;
				    }
				}
				// The status code, not car.getTime(), goes into the time slot at position minus
				// one, and that slot is flagged as destroyed.
				setInfo(car.getPostion() - 1, name, status);
				// If the removed entry is the player's car the race is lost: the sounds switch,
				// task completion is evaluated, and the finish screen starts on the next frame.
				if (info.equals(engine.getCar())) {
				    SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
				    SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
				    engine.calculateWhichTaskCompleted();
				    LOST = true;
				    SHOW_RESULT = true;
				}
				destroyedCars.removeElementAt(0);
				// Removing the last queued entry while no bot cars remain ends the race as a win.
				if (destroyedCars.isEmpty() && engine.getBotCars().isEmpty()) {

				    SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
				    SoundManager.getInstance().playSound(SoundManager.SOUND_WIN);
				    engine.calculateRating();
				    WIN = true;
				    SHOW_RESULT = true;

				}
			    }

			    else
				showCounter -= Constants.SCALED_THREE;
			}
		    }
		}

		else {

		    GraphicsUtil.tinitColor = Color.GREEN;
		    paint.setColor(Color.GREEN);
		    GraphicsUtil.fillRect((Constants.SCREEN_WIDTH >> 1) - (Constants.ELIMINATED_BG.getWidth() >> 1), showCounter - (HEIGHT >> 1) - Constants.SCALED_TWO, Constants.ELIMINATED_BG.getWidth(),
			    Constants.ELIMINATED_BG.getHeight() >> 1, canvas, paint);
		    GraphicsUtil.drawBitmap(canvas, Constants.ELIMINATED_BG.getImage(), (Constants.SCREEN_WIDTH >> 1) - (Constants.ELIMINATED_BG.getWidth() >> 1), showCounter - (HEIGHT >> 1), 0);
		    GraphicsUtil.tinitColor = Color.WHITE;
		    CompletedTask completedTask = (CompletedTask) info;
		    // Target type 0 is a placing goal whose text depends on the mode: survive in a death
		    // race, beat the level's opponent in a race challenge, otherwise finish 1st, 2nd or
		    // 3rd. Any other target value draws no text here.
		    if (completedTask.getTargetType() == 0) {
			if ((engine.getMode() == ChallangeGenerator.DEATH_RACE)) {
			    drawText("` Survive", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			} else if ((engine.getMode() == ChallangeGenerator.RACE_CHALLANGE)) {

			    drawText("` Defeat " + LevelCreator.OPPONENT_NAMES[LevelControl.selectedLevel], (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			} else {
			    if (completedTask.getTarget() == 1) {
				drawText("` " + completedTask.getTarget() + "st position", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			    } else if (completedTask.getTarget() == 2) {
				drawText("` " + completedTask.getTarget() + "nd position", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			    } else if (completedTask.getTarget() == 3) {
				drawText("` " + completedTask.getTarget() + "rd position", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			    }
			}

		    } else

		    if (completedTask.getTargetType() == 1) {
			if (completedTask.getTarget() == 1) {
			    drawText("` Destroy " + completedTask.getTarget() + " Car", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);

			} else {
			    drawText("` Destroy " + completedTask.getTarget() + " Cars", (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);
			}

		    } else if (completedTask.getTargetType() == 3) {

			// Target type 3 is a drift count; any type other than 0, 1 and 3 falls through to the
			// weapon line below.
			drawText("` Perfrom Drift x " + completedTask.getTarget(), (Constants.SCREEN_WIDTH >> 1), (HEIGHT >> 1) + showCounter, canvas, paint);

		    } else {
			// The weapon line is laid out around the screen centre: the text sits the width of "`
			// Use  " to the left, the icon is centred half an icon width to the right, and the
			// count starts one and a half icon widths to the right.
			Constants.GFONT_WHITE.drawString(canvas, "` Use ", (Constants.SCREEN_WIDTH >> 1) - Constants.GFONT_WHITE.getStringWidth("` Use  "), (HEIGHT >> 1) + showCounter, 257, paint);

			// Icon spacing comes from the nitro icon at 70 percent, so every weapon icon is spaced
			// as if it were the nitro icon's size.
			float weaponX = (Constants.NITRO_ICON.getImage().getWidth() * 70) / 100.0f;
			float weaponY = (Constants.NITRO_ICON.getImage().getHeight() * 70) / 100.0f;
			// Weapon types outside 1 to 9 draw no icon but still draw the count.
			switch (completedTask.getWeaponType()) {
			case 1:
			    drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 2:
			    drawScaledBitmap(Constants.POWER_UP_ICON_CUTTER.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 3:
			    drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 4:
			    drawScaledBitmap(Constants.POWER_UP_ICON_OIL.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 5:
			    drawScaledBitmap(Constants.POWER_UP_ICON_ELECTRIC.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 6:
			    drawScaledBitmap(Constants.POWER_UP_ICON_BOMB.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 7:
			    drawScaledBitmap(Constants.POWER_UP_ICON_SHIELD.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);
			    break;
			case 8:
			    drawScaledBitmap(Constants.POWER_UP_ICON_REPAIR.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas,
				    paint);

			    break;
			case 9:

			    drawScaledBitmap(Constants.NITRO_ICON.getImage(), (Constants.SCREEN_WIDTH >> 1) + ((int) (weaponX) >> 1), (HEIGHT >> 1) + showCounter, 70, 80, canvas, paint);

			    break;

			default:
			    break;
			}
			Constants.GFONT_WHITE.drawString(canvas, " x" + completedTask.getTarget(), (Constants.SCREEN_WIDTH >> 1) + ((int) weaponX >> 1) + (int) weaponX, (HEIGHT >> 1) + showCounter,
				257, paint);
		    }
		    // Task banners animate exactly like car banners but are only removed; no result is
		    // recorded for them.
		    if (!reached) {
			if (showCounter < (Constants.ELIMINATED_BG.getHeight() >> 2)) {
			    showCounter += Constants.SCALED_THREE;
			} else {
			    reached = true;
			}
		    } else {
			if (++waitCounter > maxWaitCounter) {
			    waitCounter = maxWaitCounter + 1;
			    if (showCounter < -(Constants.ELIMINATED_BG.getHeight() >> 1)) {
				reached = false;
				waitCounter = 0;
				showCounter = -Constants.ELIMINATED_BG.getHeight();

				destroyedCars.removeElementAt(0);
				if (destroyedCars.isEmpty() && engine.getBotCars().isEmpty()) {

				    SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
				    SoundManager.getInstance().playSound(SoundManager.SOUND_WIN);
				    engine.calculateRating();
				    WIN = true;
				    SHOW_RESULT = true;

				}
			    }

			    else
				showCounter -= Constants.SCALED_THREE;
			}
		    }

		}

	    }

	}

	else {
	    // While finishCounter runs from 0 to MAX_finishCounter - 20 (40 by default), the coloured
	    // band, centred vertically, shrinks from full screen height to nothing. For example, at
	    // finishCounter 12 it has closed by 12*H/40, leaving a band 28H/40 tall.
	    int amountCovered = (finishCounter * Constants.SCREEN_HEIGHT) / (MAX_finishCounter - 20);
	    int leftAmount = Constants.SCREEN_HEIGHT - amountCovered;
	    if (WIN) {
		if (leftAmount > 0) {
		    GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.FINISH_BG_COLORS);
		}

		canvas.save();
		canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));

		GraphicsUtil.drawBitmap(canvas, Constants.YOU_WIN.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);
		canvas.restore();
	    } else if (LOST) {
		if (leftAmount > 0) {
		    GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.LOOSE_BG_COLORS);
		}
		canvas.save();
		canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));

		GraphicsUtil.drawBitmap(canvas, Constants.YOU_LOST.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);
		canvas.restore();
	    } else {
		// With neither WIN nor LOST set, the race ended on laps, and bots past MAX_LAPS finished
		// ahead of the player. A race challenge counts as won only if none did; other modes count
		// as won while fewer than three did.
		int counter = 0;
		for (int i = 0; i < engine.getBotCars().size(); i++) {
		    if (((Car) engine.getBotCars().elementAt(i)).getCurrentLap() > Engine.MAX_LAPS) {
			counter++;
		    }
		}
		if (engine.getMode() == ChallangeGenerator.RACE_CHALLANGE) {

		    if (counter == 0) {

			if (leftAmount > 0) {
			    GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.FINISH_BG_COLORS);
			}
			canvas.save();
			canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));

			GraphicsUtil.drawBitmap(canvas, Constants.YOU_WIN.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);
			canvas.restore();
		    } else {
			if (leftAmount > 0) {
			    GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.LOOSE_BG_COLORS);
			}
			canvas.save();
			canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));

			GraphicsUtil.drawBitmap(canvas, Constants.YOU_LOST.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);
			canvas.restore();
		    }
		} else if (counter < 3) {
		    if (leftAmount > 0) {
			GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.FINISH_BG_COLORS);
		    }
		    canvas.save();
		    canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));

		    GraphicsUtil.drawBitmap(canvas, Constants.YOU_WIN.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);

		    canvas.restore();
		} else {
		    if (leftAmount > 0) {
			GraphicsUtil.fillGradientRect(0, (Constants.SCREEN_HEIGHT >> 1) - (leftAmount >> 1), Constants.SCREEN_WIDTH, leftAmount, canvas, paint, Constants.LOOSE_BG_COLORS);
		    }

		
			canvas.save();
			canvas.scale(currentZoom, currentZoom, (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1));
			GraphicsUtil.drawBitmap(canvas, Constants.YOU_LOST.getImage(), (Constants.SCREEN_WIDTH >> 1), (Constants.SCREEN_HEIGHT >> 1), 80);
			canvas.restore();

		}
	    }

	    // Phase one adds 3 per frame, so from 0 it takes 14 frames to pass 40, and the zoom snaps
	    // back to 1.0 once it passes 1.4 near the end of that phase. Phase two adds 1 per frame,
	    // so about 19 more frames pass before the counter exceeds 60.
	    if (finishCounter < MAX_finishCounter - 20) {
		finishCounter += 3;
		currentZoom += 0.1f;
		if (currentZoom > 1.4f) {
		    currentZoom = 1.0f;
		}
	    } else {
		finishCounter++;
	    }
	    if (finishCounter > MAX_finishCounter) {

		finishCounter = 0;
		// WIN and LOST had their sounds and scoring handled when they were set, so only the state
		// changes here.
		if (WIN) {
		    SHOW_RESULT = false;
		    engine.setState(Engine.STATE_LOAD_WON);
		} else if (LOST) {
		    SHOW_RESULT = false;
		    engine.setState(Engine.STATE_LOAD_LOST);
		} else if (engine.getMode() == ChallangeGenerator.NORMAL_RACE) {
		    SHOW_RESULT = false;
		    int counter = 0;
		    for (int i = 0; i < engine.getBotCars().size(); i++) {
			if (((Car) engine.getBotCars().elementAt(i)).getCurrentLap() > Engine.MAX_LAPS) {
			    counter++;
			}
		    }
		    // Same lap rule as the drawing above: three or more finished bots means a loss in a
		    // normal race.
		    if (counter >= 3) {
			SoundManager.getInstance().stopSound();
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
			engine.calculateWhichTaskCompleted();
			engine.setState(Engine.STATE_LOAD_LOST);
		    } else {
			engine.calculateRating();
			// Bots behind the player get a projected full-race time written into their position
			// slots.
			for (int i = 0; i < engine.getBotCars().size(); i++) {
			    BotCar car = (BotCar) engine.getBotCars().elementAt(i);
			    if (car.getPostion() > engine.getCar().getPostion()) {
				int totallapedistance = engine.getTOTAL_LAPE_DISTANCE() * Engine.MAX_LAPS;

				// Distance covered is completed laps times lap distance plus progress in the
				// current lap. With a lap distance of 1000 and three laps the total is 3000; a bot
				// 500 into lap 3 after 50000 time units has covered 2500, which gives
				// 3000*50000/2500 = 60000.
				int totalCompletedLap = ((car.getCurrentLap() - 1) * engine.getTOTAL_LAPE_DISTANCE()) + car.getLapCompletionDistance();

				// extrapolate the finishing time from the distance covered so far
				long estimatedTime = (totallapedistance * car.getTime()) / totalCompletedLap;

				car.setTime(estimatedTime);
				setInfo(car);
			    }
			}
			SoundManager.getInstance().stopSound();
			SoundManager.getInstance().playSound(SoundManager.SOUND_WIN);
			engine.setState(Engine.STATE_LOAD_WON);

		    }
		} else if (engine.getMode() == ChallangeGenerator.RACE_CHALLANGE) {
		    SHOW_RESULT = false;
		    int counter = 0;
		    for (int i = 0; i < engine.getBotCars().size(); i++) {
			if (((Car) engine.getBotCars().elementAt(i)).getCurrentLap() > Engine.MAX_LAPS) {
			    counter++;
			}
		    }
		    // A race challenge is lost if even one bot finished.
		    if (counter >= 1) {
			SoundManager.getInstance().stopSound();
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
			engine.calculateWhichTaskCompleted();
			engine.setState(Engine.STATE_LOAD_LOST);
		    } else {
			engine.calculateRating();
			for (int i = 0; i < engine.getBotCars().size(); i++) {
			    BotCar car = (BotCar) engine.getBotCars().elementAt(i);
			    if (car.getPostion() > engine.getCar().getPostion()) {
				int totallapedistance = engine.getTOTAL_LAPE_DISTANCE() * Engine.MAX_LAPS;

				int totalCompletedLap = ((car.getCurrentLap() - 1) * engine.getTOTAL_LAPE_DISTANCE()) + car.getLapCompletionDistance();

				// extrapolate the finishing time from the distance covered so far
				long estimatedTime = (totallapedistance * car.getTime()) / totalCompletedLap;

				car.setTime(estimatedTime);
				setInfo(car);
			    }
			}
			SoundManager.getInstance().stopSound();
			SoundManager.getInstance().playSound(SoundManager.SOUND_WIN);
			engine.setState(Engine.STATE_LOAD_WON);

		    }
		}

	    }
	}
    }

    private static boolean	SHOW_RESULT	= false;

    private static boolean	WIN			= false;

    private static boolean	LOST		= false;

    /**
     * Clears the animation and result flags, creates a fresh queue and arrays of carCount slots,
     * and puts the banner above its visible start.
     */
    public static void reset(int carCount) {
	currentZoom = 0.1f;
	reached = false;
	waitCounter = 0;
	finishCounter = 0;
	SHOW_RESULT = false;
	WIN = false;
	LOST = false;
	if (carNames != null) {
	    carNames = null;
	}
	if (time != null) {
	    time = null;
	}
	if (destroyed != null) {
	    destroyed = null;
	}
	destroyedCars = new Vector();
	carNames = new String[carCount];
	time = new long[carCount];
	destroyed = new boolean[carCount];

	showCounter = -Constants.ELIMINATED_BG.getHeight();
    }

    /**
     * Records a destroyed car at position minus one; here time carries a status code from paint,
     * and the destroyed flag marks that meaning.
     */
    public static void setInfo(int index, String name, long time) {
	carNames[index] = name;
	RaceInfo.time[index] = time;
	destroyed[index] = true;

    }

    /**
     * Vertical offset of the banner, shared by the slide-in, hold and slide-out phases.
     */
    public static int	showCounter	= 0;
    public static int	finishCounter	= 0;
    /**
     * Frames of the finish screen before the engine state changes; the last 20 counts are a hold
     * after the band has closed.
     */
    public static int	MAX_finishCounter	= 60;

    /**
     * Records a finishing car's real time at position minus one, mapping position 0 to the first
     * slot, and leaves the destroyed flag untouched.
     */
    public static void setInfo(Car car) {

	int carPos = car.getPostion() - 1;
	if (carPos == -1) {
	    carPos = 0;
	}
	carNames[carPos] = car.getName();
	time[carPos] = car.getTime();

    }

    public static void setLOST(boolean lOST) {
	LOST = lOST;
    }

    /**
     * These setters let other code start or end the finish screen directly; paint checks WIN
     * before LOST.
     */
    public static void setSHOW_RESULT(boolean sHOWRESULT) {
	SHOW_RESULT = sHOWRESULT;
    }

    public static void setWIN(boolean wIN) {
	WIN = wIN;
    }

}
