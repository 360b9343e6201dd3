/*
 * Holds the game's shared settings: state ids, font sizes, tint paints, image descriptors for
 * sprites and layout numbers designed for a 320x240 master screen. Nearly all fields are public
 * static and mutable, so other classes read and overwrite them directly. The tint paints get their
 * color filters in static blocks when the class is first loaded. port() must run after the real
 * screen size is stored in SCREEN_WIDTH and SCREEN_HEIGHT: it turns the size difference into
 * percentage scales, picks font sizes and a resolution scale from the resource directory, then
 * rescales its own layout fields and many LevelCreator tables in place.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.garlevel.gtantra.GFont;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

public class Constants {

    public static final int TIME_OUT = 83;

    public static final int FPS = 12;

    /**
     * Game state ids run 0 to 8 with no gaps or repeats, so each value names exactly one state.
     */
    public static final int STATE_LOGO = 0;
    public static final int STATE_SPLASH = 1;
    public static final int STATE_LOAD_MENU = 2;
    public static final int STATE_MENU = 3;
    public static final int STATE_GAME_PLAY = 4;
    public static final int STATE_LOAD_HISTORY = 5;
    public static final int STATE_HISTORY = 6;
    public static final int STATE_LOAD_HOME_SCREEN = 7;
    public static final int STATE_HOME_SCREEN = 8;

    public static final int ID_HOME_SETTING_YES = 8;
    public static final int ID_HOME_SETTING_NO = 7;

    /**
     * Defaults equal the values port() sets for the xres directory, so a directory none of its
     * branches match keeps these sizes.
     */
    public static int Font_Size_big = 34;
    public static int Font_Size_small = 20;

    /**
     * These fonts are never assigned in this class; each stays null until other code sets it.
     */
    public static GFont GFONT_BLACK, GFONT_WHITE, GFONT_RED, GFONT_BLUE, GFONT_small_WHITE, GFONT_small_RED,GFONT_small_black,GFONT_small_BLUE;

    public static int STARS_PACK_1 = 50;

    public static Paint paintBlackTintPaint = new Paint(Color.BLACK);
    static {
        // LightingColorFilter multiplies each RGB channel by the matching channel of the first
        // color and then adds the second; alpha is left alone. A zero multiplier blanks red, green
        // and blue, and the add term lifts blue by one, so a pixel keeps only its alpha.
        ColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0x00000001);
        paintBlackTintPaint.setColorFilter(colorFilter);
    }
    public static Paint paintRedTint = new Paint(Color.BLACK);
    static {
        // The multiplier keeps each pixel's red channel and zeroes green and blue; the add term
        // again lifts blue by one.
        ColorFilter colorFilter = new LightingColorFilter(0xffff0000, 0x00000001);
        paintRedTint.setColorFilter(colorFilter);
    }
    public static Paint paintBlueTint = new Paint(Color.BLACK);
    static {
        // Same filter as the red tint, but the blue channel is kept and red and green are zeroed.
        ColorFilter colorFilter = new LightingColorFilter(0xff0000ff, 0x00000001);
        paintBlueTint.setColorFilter(colorFilter);
    }
    public static Paint paintGreenTint = new Paint(Color.BLACK);
    static {
        // Same filter again; green is kept and red and blue are zeroed.
        ColorFilter colorFilter = new LightingColorFilter(0xff00ff00, 0x00000001);
        paintGreenTint.setColorFilter(colorFilter);
    }
    public static Paint paintYellowTint = new Paint(Color.BLACK);
    static {
        // Unlike the other tints, this one uses a PorterDuff MULTIPLY with opaque yellow, which
        // keeps red and green, zeroes blue and leaves alpha as the source had it.
        ColorFilter colorFilter = new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        paintYellowTint.setColorFilter(colorFilter);
    }

    public static String FBID = "YOUR_FACEBOOK_APP_ID";
    public static String APSALAR_API_KEY = "YOUR_APSALAR_API_KEY";
    public static String APSALAR_SECRET_KEY = "YOUR_APSALAR_SECRET_KEY";

    /**
     * The map box position and size are in master-screen units; port() scales them by X_SCALE and
     * Y_SCALE.
     */
    public static int MAP_POSITION_X = 45;
    public static int MAP_POSITION_Y = 80;
    public static int MAP_WIDTH = 15;
    public static int MAP_HEIGHT = 15;
    /**
     * Starts equal to the master size, so if port() runs before the real size is stored, both
     * percentage scales come out as 0.
     */
    public static int SCREEN_WIDTH = 320;
    public static int SCREEN_HEIGHT = 240;

    /**
     * Colors are ARGB ints with alpha in the top byte.
     */
    public static int[] LOADING_BG_COLORS = new int[]{0xFF3B3D53, 0xFF13141C, 0xFF21222E};
    /**
     * First and last entries carry alpha 0x33 (51 of 255, about 20% opaque), while the middle
     * entry is fully opaque; LOOSE_BG_COLORS repeats that pattern in red.
     */
    public static int[] FINISH_BG_COLORS = new int[]{0x33FFFFFF, 0xFFFFFFFF, 0x33FFFFFF};
    public static int[] LOOSE_BG_COLORS = new int[]{0x33FF0000, 0xFFFF0000, 0x33FF0000};

    /**
     * Only this descriptor and MENU_BG_0 pass 3 as the second argument; all other descriptors in
     * this class pass 0.
     */
    public static ImageLoadInfo SPLASH_IMAGE = new ImageLoadInfo("splash.jpg", (byte) 3);
    public static ImageLoadInfo IMG_LOADING_0 = new ImageLoadInfo("loading_0.png", (byte) 0);
    public static ImageLoadInfo IMG_LOADING_1 = new ImageLoadInfo("loading_1.png", (byte) 0);
    public static ImageLoadInfo IMG_LOADING_2 = new ImageLoadInfo("loading_2.png", (byte) 0);
    public static ImageLoadInfo BULLTE_SHOOT = new ImageLoadInfo("bulet_shot.png", (byte) 0);

    public static ImageLoadInfo WRONG_WAY_IMAGE = new ImageLoadInfo("wrongway.png", (byte) 0);
    public static ImageLoadInfo BUTTON_SOUND_ON = new ImageLoadInfo("i_sound.png", (byte) 0);
    public static ImageLoadInfo BUTTON_SOUND_OFF = new ImageLoadInfo("i_sound_off.png", (byte) 0);
    public static ImageLoadInfo B_BUTTON = new ImageLoadInfo("button_s.png", (byte) 0);
    public static ImageLoadInfo B_BUTTON_PRESS = new ImageLoadInfo("button_s_s.png", (byte) 0);
    public static ImageLoadInfo B_YES = new ImageLoadInfo("i_yes.png", (byte) 0);
    public static ImageLoadInfo B_NO = new ImageLoadInfo("i_no.png", (byte) 0);
    public static ImageLoadInfo ELIMINATED_BG = new ImageLoadInfo("wrecked.png", (byte) 0);
    public static ImageLoadInfo BUTTON_BG = new ImageLoadInfo("button_menu.png", (byte) 0);
    public static ImageLoadInfo BUTTON_BG_SELE = new ImageLoadInfo("button_menu_p.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_BACK = new ImageLoadInfo("i_back.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_NEXT = new ImageLoadInfo("i_next.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_HOME = new ImageLoadInfo("i_home.png", (byte) 0);
    /**
     * Names the same file as BUTTON_SOUND_ON but is a separate descriptor object; the same holds
     * for BUTTON_I_SOUND_OFF, HUD_BOXSMALL, MENU_STAR, HOME_BG_STRIP and HOME_BOX_SEL1.
     */
    public static ImageLoadInfo BUTTON_I_SOUND_ON = new ImageLoadInfo("i_sound.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_SOUND_OFF = new ImageLoadInfo("i_sound_off.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_PAUSE = new ImageLoadInfo("i_pause.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_REPLAY = new ImageLoadInfo("i_replay.png", (byte) 0);
    public static ImageLoadInfo BUTTON_I_EXIT = new ImageLoadInfo("i_exit.png", (byte) 0);
    public static ImageLoadInfo HEALTH_BAR = new ImageLoadInfo("health_bar.png", (byte) 0);
    public static ImageLoadInfo POSITION_1 = new ImageLoadInfo("n_1.png", (byte) 0);
    public static ImageLoadInfo POSITION_2 = new ImageLoadInfo("n_2.png", (byte) 0);
    public static ImageLoadInfo POSITION_3 = new ImageLoadInfo("n_3.png", (byte) 0);
    public static ImageLoadInfo POSITION_4 = new ImageLoadInfo("n_4.png", (byte) 0);
    public static ImageLoadInfo CONTAINER_1 = new ImageLoadInfo("c_1.png", (byte) 0);
    public static ImageLoadInfo HOME_TICK = new ImageLoadInfo("tick.png", (byte) 0);
    public static ImageLoadInfo HOME_PLUS = new ImageLoadInfo("star_hud_+.png", (byte) 0);
    public static ImageLoadInfo GUN_IMAGE = new ImageLoadInfo("gun_1.png", (byte) 0);

    public static ImageLoadInfo MAP_CARD = new ImageLoadInfo("map-card.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_SELECT = new ImageLoadInfo("map-card_p.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_1 = new ImageLoadInfo("map-card_m1.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_2 = new ImageLoadInfo("map-card_m2.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_3 = new ImageLoadInfo("map-card_m3.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_4 = new ImageLoadInfo("map-card_m4.png", (byte) 0);
    public static ImageLoadInfo MAP_CARD_5 = new ImageLoadInfo("map-card_m5.png", (byte) 0);
    public static ImageLoadInfo CORNER_PNG_LEFT_TOP = new ImageLoadInfo("popup_b1.png", (byte) 0);
    public static ImageLoadInfo VIDEO_ICON = new ImageLoadInfo("i_video.png", (byte) 0);
    public static ImageLoadInfo CORNER_PNG_TOP = new ImageLoadInfo("popup_b2.png", (byte) 0);
    public static ImageLoadInfo CORNER_PNG_LEFT = new ImageLoadInfo("popup_b8.png", (byte) 0);
    public static ImageLoadInfo CORNER_PNG_BASE = new ImageLoadInfo("popup_b9.png", (byte) 0);
    public static ImageLoadInfo CLOSE_BUTTON = new ImageLoadInfo("close.png", (byte) 0);
    public static ImageLoadInfo CLOSE_BUTTON_SEL = new ImageLoadInfo("close_p.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_BUTTON = new ImageLoadInfo("power_icon_box2.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_CUTTER = new ImageLoadInfo("p_icon_cuter.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_BOMB = new ImageLoadInfo("p_icon_mine.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_OIL = new ImageLoadInfo("p_icon_oil.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_REPAIR = new ImageLoadInfo("p_icon_repair.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_MISSLE = new ImageLoadInfo("p_icon_roket.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_SHIELD = new ImageLoadInfo("p_icon_shiled.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_ICON_ELECTRIC = new ImageLoadInfo("p_icon_shock.png", (byte) 0);
    public static ImageLoadInfo NITRO_ICON = new ImageLoadInfo("p_icon_nos.png", (byte) 0);
    public static ImageLoadInfo POWER_UP_EMP = new ImageLoadInfo("p_icon_metrix.png", (byte) 0);
    public static ImageLoadInfo TICK_IMAGE = new ImageLoadInfo("tick_yes.png", (byte) 0);

    public static ImageLoadInfo BUTTON_UP_ICON_CUTTER = new ImageLoadInfo("power_icon_cuter.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_BOMB = new ImageLoadInfo("power_icon_mine.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_OIL = new ImageLoadInfo("power_icon_oil.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_REPAIR = new ImageLoadInfo("power_icon_repair.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_MISSLE = new ImageLoadInfo("power_icon_roket.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_SHIELD = new ImageLoadInfo("power_icon_shiled.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_ICON_ELECTRIC = new ImageLoadInfo("power_icon_shock.png", (byte) 0);
    public static ImageLoadInfo BUTTON_NITRO_ICON = new ImageLoadInfo("power_icon_nos.png", (byte) 0);
    public static ImageLoadInfo BUTTON_UP_EMP = new ImageLoadInfo("power_icon_metrix.png", (byte) 0);


    public static ImageLoadInfo BUTTON_PRESSED = new ImageLoadInfo("power_icon_box3.png", (byte) 0);
    public static ImageLoadInfo CAR_ARROW = new ImageLoadInfo("car-ring.png", (byte) 0);
    public static ImageLoadInfo STEERING = new ImageLoadInfo("steering.png", (byte) 0);
    public static ImageLoadInfo STEERING_BALL = new ImageLoadInfo("steering_ball.png", (byte) 0);

    public static ImageLoadInfo POWER_ICON_BOX = new ImageLoadInfo("power_icon_box.png", (byte) 0);
    public static ImageLoadInfo BULET_IMAGE = new ImageLoadInfo("bulet.png", (byte) 0);
    public static ImageLoadInfo BULET_MMG_IMAGE = new ImageLoadInfo("bulet2.png", (byte) 0);

    public static ImageLoadInfo STAR = new ImageLoadInfo("star_s44.png", (byte) 0);
    public static ImageLoadInfo STAR_DISABLED = new ImageLoadInfo("star_s_g.png", (byte) 0);

    public static ImageLoadInfo HUD_BOX = new ImageLoadInfo("hud+box.png", (byte) 0);
    public static ImageLoadInfo HUD_BOXSMALL = new ImageLoadInfo("hud+box.png", (byte) 0);
    public static ImageLoadInfo HUD_ICON_POSITION = new ImageLoadInfo("hud_icon_position.png", (byte) 0);
    public static ImageLoadInfo HUD_ICON_LAP = new ImageLoadInfo("hud_icon_lap.png", (byte) 0);
    public static ImageLoadInfo HUD_ICON_KILLED = new ImageLoadInfo("hud_icon_killed.png", (byte) 0);
    public static ImageLoadInfo HUD_ICON_TIMER = new ImageLoadInfo("hud_icon_timer.png", (byte) 0);
    public static ImageLoadInfo BARREL_IMAGE = new ImageLoadInfo("tank.png", (byte) 0);
    public static ImageLoadInfo GO_ONE = new ImageLoadInfo("1.png", (byte) 0);
    public static ImageLoadInfo GO_TOW = new ImageLoadInfo("2.png", (byte) 0);
    public static ImageLoadInfo GO_THREE = new ImageLoadInfo("3.png", (byte) 0);
    public static ImageLoadInfo GO_GO = new ImageLoadInfo("3_go.png", (byte) 0);

    public static ImageLoadInfo MENU_BG_0 = new ImageLoadInfo("menu_bg_0.jpg", (byte) 3);
    public static ImageLoadInfo MENU_BG_STRIP = new ImageLoadInfo("menu_bg_strip.jpg", (byte) 0);
    public static ImageLoadInfo MENU_MAP1_STRIP = new ImageLoadInfo("menu_m1.jpg", (byte) 0);
    public static ImageLoadInfo MENU_MAP2_STRIP = new ImageLoadInfo("menu_m2.jpg", (byte) 0);
    public static ImageLoadInfo MENU_MAP3_STRIP = new ImageLoadInfo("menu_m3.jpg", (byte) 0);
    public static ImageLoadInfo MENU_MAP4_STRIP = new ImageLoadInfo("menu_m4.jpg", (byte) 0);
    public static ImageLoadInfo MENU_DATH_RACE_STRIP = new ImageLoadInfo("menu_m5.jpg", (byte) 0);
    public static ImageLoadInfo MENU_GO = new ImageLoadInfo("b_go.png", (byte) 0);
    public static ImageLoadInfo MENU_GO_PRESS = new ImageLoadInfo("b_go_press.png", (byte) 0);
    public static ImageLoadInfo MENU_STAR = new ImageLoadInfo("star_s44.png", (byte) 0);
    public static ImageLoadInfo MENU_BALCK_STRIP = new ImageLoadInfo("strip_black.png", (byte) 0);
    public static ImageLoadInfo MENU_BALCK_BLUE_STRIP = new ImageLoadInfo("strip_blue.png", (byte) 0);
    public static ImageLoadInfo STAR_HUD_BG = new ImageLoadInfo("star_hud.png", (byte) 0);
    public static ImageLoadInfo STAR_HUD_EXCL = new ImageLoadInfo("star_hud_!.png", (byte) 0);

    public static ImageLoadInfo HOME_BG = new ImageLoadInfo("home_bg.jpg", (byte) 0);
    public static ImageLoadInfo HOME_BG_STRIP = new ImageLoadInfo("menu_bg_strip.jpg", (byte) 0);
    public static ImageLoadInfo HOME_CAR1 = new ImageLoadInfo("car1.png", (byte) 0);
    public static ImageLoadInfo HOME_BG_LEFT_ARROW = new ImageLoadInfo("arrow_l.png", (byte) 0);
    public static ImageLoadInfo HOME_BG_LEFT_ARROW_SEL = new ImageLoadInfo("arrow_l1.png", (byte) 0);
    public static ImageLoadInfo HOME_BG_RIGHT_ARROW = new ImageLoadInfo("arrow.png", (byte) 0);
    public static ImageLoadInfo HOME_BG_RIGHT_ARROW_SEL = new ImageLoadInfo("arrow1.png", (byte) 0);
    public static ImageLoadInfo HOME_BOX = new ImageLoadInfo("home_box1.jpg", (byte) 0);
    public static ImageLoadInfo HOME_BOX_SEL = new ImageLoadInfo("home_box1_press.jpg", (byte) 0);

    public static ImageLoadInfo HOME_SOUND_ON = new ImageLoadInfo("h_sound_on.png", (byte) 0);
    public static ImageLoadInfo HOME_SOUND_OFF = new ImageLoadInfo("h_sound_off.png", (byte) 0);
    public static ImageLoadInfo HOME_FACEBOOK = new ImageLoadInfo("h_facebook.png", (byte) 0);
    public static ImageLoadInfo HOME_MOREGAMES = new ImageLoadInfo("h_moregame.png", (byte) 0);
    public static ImageLoadInfo HOME_CARS = new ImageLoadInfo("h_cars.png", (byte) 0);
    public static ImageLoadInfo HOME_WEAPONS = new ImageLoadInfo("h_weapon.png", (byte) 0);
    public static ImageLoadInfo HOME_NEXT = new ImageLoadInfo("h_next.png", (byte) 0);

    public static ImageLoadInfo HOME_GUN1 = new ImageLoadInfo("gun1.png", (byte) 0);
    public static ImageLoadInfo HOME_BOX_SEL1 = new ImageLoadInfo("home_box1_press.jpg", (byte) 0);
    public static ImageLoadInfo HOME_BOX_FOR_CAR = new ImageLoadInfo("home_box2.jpg", (byte) 0);

    public static ImageLoadInfo HOME_BOX_FOR_CAR_SEL = new ImageLoadInfo("home_box2_press.png", (byte) 0);
    public static ImageLoadInfo HOME_BUY_BUTON = new ImageLoadInfo("buy_button.png", (byte) 0);
    public static ImageLoadInfo HOME_BUY_BUTON_SEL = new ImageLoadInfo("buy_button_s.png", (byte) 0);
    public static ImageLoadInfo HOME_BUY_BLUE = new ImageLoadInfo("buy_button_b.png", (byte) 0);
    public static ImageLoadInfo HOME_BUY_GRAY = new ImageLoadInfo("buy_button_g.png", (byte) 0);

    public static ImageLoadInfo HOME_CAR2 = new ImageLoadInfo("car2.png", (byte) 0);
    public static ImageLoadInfo HOME_CAR3 = new ImageLoadInfo("car3.png", (byte) 0);
    public static ImageLoadInfo HOME_CAR4 = new ImageLoadInfo("car4.png", (byte) 0);
    public static ImageLoadInfo HOME_CAR5 = new ImageLoadInfo("car5.png", (byte) 0);
    public static ImageLoadInfo HOME_CAR6 = new ImageLoadInfo("car6.png", (byte) 0);
    public static ImageLoadInfo HOME_GUN2 = new ImageLoadInfo("gun2.png", (byte) 0);
    public static ImageLoadInfo HOME_GUN3 = new ImageLoadInfo("gun3.png", (byte) 0);
    public static ImageLoadInfo HOME_GUN4 = new ImageLoadInfo("gun4.png", (byte) 0);

    public static ImageLoadInfo EXIT_ICON = new ImageLoadInfo("h_exit.png", (byte) 0);
    public static ImageLoadInfo GPLUS_ICON = new ImageLoadInfo("i_gplus.png", (byte) 0);

    /**
     * Effect indices are all distinct but not contiguous, and port() leaves them unscaled.
     */
    public static int INDEX_EFFECT_BULLET = 7;
    public static int INDEX_EFFECT_CAR_BLAST = 8;
    public static int INDEX_EFFECT_BOMB_BLAST = 5;
    public static int INDEX_EFFECT_ELLECTRIC_SHOCK = 4;
    public static int INDEX_EFFECT_REPAIR = 3;
    public static int INDEX_EFFECT_GUIDED_MISSLE = 13;
    public static int INDEX_EFFECT_MISSLE = 1;
    public static int INDEX_EFFECT_CUTTER = 11;
    public static int INDEX_EFFECT_NITRO = 10;
    public static int INDEX_EFFECT_SPARK = 14;
    public static int INDEX_EFFECT_TRAIL = 16;

    public static ImageLoadInfo SHOOT_BTN = new ImageLoadInfo("shoot_1.png", (byte) 0);
    public static ImageLoadInfo SHOOT_BTN_P = new ImageLoadInfo("shoot_p.png", (byte) 0);
    public static ImageLoadInfo STAR_BIG_DIS = new ImageLoadInfo("star_big_g.png", (byte) 0);
    public static ImageLoadInfo STAR_BIG = new ImageLoadInfo("star_big.png", (byte) 0);
    public static ImageLoadInfo STAR_MID_DIS = new ImageLoadInfo("star_mid_g.png", (byte) 0);
    public static ImageLoadInfo STAR_MID = new ImageLoadInfo("star_mid.png", (byte) 0);
    public static ImageLoadInfo TICK_WRONG = new ImageLoadInfo("tick_no.png", (byte) 0);
    public static ImageLoadInfo FINISH_LINE = new ImageLoadInfo("finish.png", (byte) 0);
    public static ImageLoadInfo SHIELD = new ImageLoadInfo("shield.png", (byte) 0);
    public static ImageLoadInfo YOU_WIN = new ImageLoadInfo("youwin.png", (byte) 0);
    public static ImageLoadInfo YOU_LOST = new ImageLoadInfo("youlost.png", (byte) 0);
    public static ImageLoadInfo NOS_EFFECT = new ImageLoadInfo("nos_effect.png", (byte) 0);

    public static ImageLoadInfo DAILY_CARD = new ImageLoadInfo("daily_reward_card.png", (byte) 0);


    /**
     * Layout values below are in master-screen units until port() rescales them; the steering and
     * fire positions sit 70 units above the 240 bottom edge, and the fire button is 30 units in
     * from the 320 right edge.
     */
    public static int POWER_UP_PADDING = 10;
    public static int STERRING_X = 60;
    public static int STERRING_Y = 170;
    public static int FIRE_BUTTON_X = 290;
    public static int FIRE_BUTTON_Y = 170;
    /**
     * These bot and range values scale by CONSTANT_SCALE from the resource directory, not by
     * screen size.
     */
    public static int MAX_BOT_FORESIGHT = 1;
    public static int BOT_DISTANCE_THESHOLD = 30;
    public static int ADDITIONAL_DISTANCE = 3;
    public static int CAR_RANGE = 100;
    public static int POSITION_CHECK_DISTANCE = 150;
    public static int HUD_VERTICAL_PADDING = 5;
    public static int HUD_HORIZONTAL_PADDING = 5;

    public static int ELIMANATION_TEXT_HEIGHT = 18;


    /**
     * Master size is the base of the percentage scales; it must stay non-zero because port()
     * divides by it.
     */
    public static int MASTER_WIDTH = 320;
    public static int MASTER_HEIGHT = 240;
    public static int RELOADING_TEXT_Y = 30;

    /**
     * All three scales stay 0 until port() sets them.
     */
    public static int X_SCALE = 0;
    public static int Y_SCALE = 0;
    public static int CONSTANT_SCALE = 0;

    // Scales layout values, designed for the 320x240 master size, to the current screen and resolution directory.
    public static void port()
    {
        // Percentage by which the screen differs from the master size, using integer division that
        // truncates toward zero: a 480-wide screen gives (160 * 100) / 320 = 50, and a 250-wide
        // screen gives (-70 * 100) / 320 = -21.
        X_SCALE = ((SCREEN_WIDTH - MASTER_WIDTH) * 100) / MASTER_WIDTH;
        // For a 320-high screen this gives (80 * 100) / 240 = 33, the fraction .33 being dropped.
        Y_SCALE = ((SCREEN_HEIGHT - MASTER_HEIGHT) * 100) / MASTER_HEIGHT;
        // Each field is overwritten with its scaled value, so a second call to port() would scale
        // the already-scaled numbers again; it must run once.
        RELOADING_TEXT_Y = Util.getScaleValue(RELOADING_TEXT_Y, Y_SCALE);
        POWER_UP_PADDING = Util.getScaleValue(POWER_UP_PADDING, Y_SCALE);
        STERRING_X = Util.getScaleValue(STERRING_X, X_SCALE);
        STERRING_Y = Util.getScaleValue(STERRING_Y, Y_SCALE);
        FIRE_BUTTON_X = Util.getScaleValue(FIRE_BUTTON_X, X_SCALE);
        FIRE_BUTTON_Y = Util.getScaleValue(FIRE_BUTTON_Y, Y_SCALE);
        // This distance scales with the vertical percentage, not the horizontal one.
        POSITION_CHECK_DISTANCE = Util.getScaleValue(POSITION_CHECK_DISTANCE, Y_SCALE);
        HUD_VERTICAL_PADDING=Util.getScaleValue(HUD_VERTICAL_PADDING, Y_SCALE);
        HUD_HORIZONTAL_PADDING=Util.getScaleValue(HUD_HORIZONTAL_PADDING, X_SCALE);
        ELIMANATION_TEXT_HEIGHT=Util.getScaleValue(ELIMANATION_TEXT_HEIGHT, Y_SCALE);
        // getResDirectory() is called again for each branch. The chosen directory sets both font
        // sizes and CONSTANT_SCALE, from -30 for lres up to 350 for xlarges; when no branch
        // matches, the fonts keep their earlier values and CONSTANT_SCALE stays 0.
        if (Resources.getResDirectory().equals("lres")) {
            Font_Size_big = 8;
            Font_Size_small = 6;
            CONSTANT_SCALE = -30;
        } else if (Resources.getResDirectory().equals("mres")) {
            Font_Size_big = 14;
            Font_Size_small = 10;
            CONSTANT_SCALE = 25;
        } else if (Resources.getResDirectory().equals("hres")) {
            Font_Size_big = 24;
            Font_Size_small = 18;
            CONSTANT_SCALE = 50;

        } else if (Resources.getResDirectory().equals("xres")) {
            Font_Size_big = 34;
            Font_Size_small = 20;
            CONSTANT_SCALE = 125;
        } else if (Resources.getResDirectory().equals("xhres")) {
            Font_Size_big = 44;
            Font_Size_small = 36;
            CONSTANT_SCALE = 240;
        } else if (Resources.getResDirectory().equals("xlarges")) {
            Font_Size_big = 54;
            Font_Size_small = 40;
            CONSTANT_SCALE = 350;
        }

        // These depend only on the screen scales computed at the top, so they could sit above the
        // resolution branch.
        MAP_WIDTH = Util.getScaleValue(MAP_WIDTH, X_SCALE);
        MAP_HEIGHT = Util.getScaleValue(MAP_HEIGHT, Y_SCALE);
        MAP_POSITION_X = Util.getScaleValue(MAP_POSITION_X, X_SCALE);
        MAP_POSITION_Y = Util.getScaleValue(MAP_POSITION_Y, Y_SCALE);

        // Every scaling from here on reads CONSTANT_SCALE, so it must follow the resolution branch
        // that assigns it; moving it earlier would use 0.
        MAX_BOT_FORESIGHT = Util.getScaleValue(MAX_BOT_FORESIGHT, CONSTANT_SCALE);
        BOT_DISTANCE_THESHOLD = Util.getScaleValue(BOT_DISTANCE_THESHOLD, CONSTANT_SCALE);
        ADDITIONAL_DISTANCE = Util.getScaleValue(ADDITIONAL_DISTANCE, CONSTANT_SCALE);
        CAR_RANGE = Util.getScaleValue(CAR_RANGE, CONSTANT_SCALE);

        // Writes straight into LevelCreator's static fields, so level code sees the scaled ranges
        // only after port() has run.
        LevelCreator.GUIDED_MISSILE_RANGE = Util.getScaleValue(LevelCreator.GUIDED_MISSILE_RANGE, CONSTANT_SCALE);
        LevelCreator.ELECTRIC_SHOCK_RANGE = Util.getScaleValue(LevelCreator.ELECTRIC_SHOCK_RANGE, CONSTANT_SCALE);
        LevelCreator.BARREL_RANGE = Util.getScaleValue(LevelCreator.BARREL_RANGE, CONSTANT_SCALE);

        // These fields are declared lower in the class, but static initializers finish when the
        // class loads, before port() can be called, so they already hold 43, 10, 8 and 27 here.
        HEALTH_BAR_WIDTH = Util.getScaleValue(HEALTH_BAR_WIDTH, CONSTANT_SCALE);
        HEALTH_BAR_HEIGHT = Util.getScaleValue(HEALTH_BAR_HEIGHT, CONSTANT_SCALE);
        HEALTH_BAR_X_PADDING = Util.getScaleValue(HEALTH_BAR_X_PADDING, CONSTANT_SCALE);
        HEALTH_BAR_Y_PADDING = Util.getScaleValue(HEALTH_BAR_Y_PADDING, CONSTANT_SCALE);


        FINAL_WIN_DISTANCE = Util.getScaleValue(FINAL_WIN_DISTANCE, CONSTANT_SCALE);

        // Small fixed steps such as 2 and 3 scale with resolution like any other distance.
        SCALED_TWO = Util.getScaleValue(SCALED_TWO, CONSTANT_SCALE);

        SCALED_THREE = Util.getScaleValue(SCALED_THREE, CONSTANT_SCALE);



        // The arrays are scaled in place, so LevelCreator keeps the same array objects and no
        // field is reassigned; the overload used depends on each field's declared array dimension.
        scaleArray(LevelCreator.map1_innerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map2_innerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map3_innerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map4_innerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map5_innerRoadX, CONSTANT_SCALE);

        scaleArray(LevelCreator.map1_innerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map2_innerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map3_innerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map4_innerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map5_innerRoadY, CONSTANT_SCALE);

        scaleArray(LevelCreator.map1_outerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map2_outerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map3_outerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map4_outerRoadX, CONSTANT_SCALE);
        scaleArray(LevelCreator.map5_outerRoadX, CONSTANT_SCALE);

        scaleArray(LevelCreator.map1_outerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map2_outerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map3_outerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map4_outerRoadY, CONSTANT_SCALE);
        scaleArray(LevelCreator.map5_outerRoadY, CONSTANT_SCALE);

        scaleArray(LevelCreator.deathRaceContainersArray_X, CONSTANT_SCALE);
        scaleArray(LevelCreator.deathRaceContainersArray_Y, CONSTANT_SCALE);

        // Start positions use the same resolution scale as the road outlines, keeping cars placed
        // on the scaled track.
        scaleArray(LevelCreator.START_X, CONSTANT_SCALE);
        scaleArray(LevelCreator.START_Y, CONSTANT_SCALE);

        scaleArray(LevelCreator.deathRaceWeaponsXY, CONSTANT_SCALE);

        // Car speeds are scaled by the same factor as the track, so distance covered per update
        // keeps pace with the larger or smaller coordinates.
        scaleArray(LevelCreator.userCarMaxSpeed, CONSTANT_SCALE);
        scaleArray(LevelCreator.userCarMinSpeed, CONSTANT_SCALE);




    }

    /**
     * Replaces each element with its scaled value in place; an empty array is left untouched, and
     * a null array throws NullPointerException.
     */
    public static void scaleArray(int[] array, int scale) {
        for (int i = 0; i < array.length; i++) {
            array[i] = Util.getScaleValue(array[i], scale);

        }
    }

    /**
     * Each row is walked to its own length, so ragged rows work; a null row throws
     * NullPointerException.
     */
    public static void scaleArray(int[][] array, int scale) {
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                array[i][j] = Util.getScaleValue(array[i][j], scale);
            }
        }
    }

    /**
     * Three-level version of the same in-place walk; any inner array's length is read separately,
     * so unequal lengths are fine.
     */
    public static void scaleArray(int[][][] array, int scale) {
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                for (int k = 0; k < array[i][j].length; k++) {
                    array[i][j][k] = Util.getScaleValue(array[i][j][k], scale);
                }
            }
        }
    }

    /**
     * Four-level version; every leaf int is rescaled exactly once per call.
     */
    public static void scaleArray(int[][][][] array, int scale) {
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                for (int k = 0; k < array[i][j].length; k++) {
                    for (int l = 0; l < array[i][j][k].length; l++) {
                        array[i][j][k][l] = Util.getScaleValue(array[i][j][k][l], scale);
                    }
                }
            }
        }
    }

    /**
     * Five-level version; like the others it returns nothing and changes the caller's array.
     */
    public static void scaleArray(int[][][][][] array, int scale) {
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                for (int k = 0; k < array[i][j].length; k++) {
                    for (int l = 0; l < array[i][j][k].length; l++) {
                        for (int m = 0; m < array[i][j][k][l].length; m++) {
                            array[i][j][k][l][m] = Util.getScaleValue(array[i][j][k][l][m], scale);
                        }
                    }
                }
            }
        }
    }

    /**
     * Eight car sprites at indices 0 to 7; port() does not touch this array.
     */
    public static ImageLoadInfo[] CARS_IMAGES = new ImageLoadInfo[]{new ImageLoadInfo("truck_car.png", (byte) 0),
            new ImageLoadInfo("maruti_car.png", (byte) 0),
            new ImageLoadInfo("car_1.png", (byte) 0),
            new ImageLoadInfo("car_2.png", (byte) 0),
            new ImageLoadInfo("car_3.png", (byte) 0),
            new ImageLoadInfo("car_4.png", (byte) 0),
            new ImageLoadInfo("car_5.png", (byte) 0),
            new ImageLoadInfo("car_6.png", (byte) 0)};



    /**
     * Health bar size and padding start in master units and are rescaled by CONSTANT_SCALE in
     * port().
     */
    public static int HEALTH_BAR_WIDTH = 43;
    public static int HEALTH_BAR_HEIGHT = 10;
    public static int HEALTH_BAR_X_PADDING = 8;
    public static int HEALTH_BAR_Y_PADDING = 27;


    /**
     * Scaled by CONSTANT_SCALE in port(), like the other distances used by the level code.
     */
    public static int FINAL_WIN_DISTANCE = 40;
    public static int SCALED_TWO = 2;
    public static int SCALED_THREE = 3;

}
