package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.DisplayMetrics;

import com.garlevel.carracingdriftdeathrace.Constants;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The images and sounds the game loads by name are there, where Resources and SoundManager look, on the game's 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTest {

    private Context app;
    private final List<ImageLoadInfo> images = new ArrayList<>();
    /**
     * Kept index for index with images, to name the images that fail.
     */
    private final List<String> names = new ArrayList<>();

    @Before
    public void screenAndImageLists() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Resources holds the context in a static field; set it before any image loads.
        Resources.context = app;
        // At mdpi one dp is one pixel, so the screen is 800x480.
        Resources.ACTUL_IMAGE_WIDTH_RESOLUTION = Constants.SCREEN_WIDTH = screen.widthPixels;
        Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION = Constants.SCREEN_HEIGHT = screen.heightPixels;
        Resources.setResizePercent(0); // hres
        // get(null) reads static fields; an instance field among Constants' public fields would
        // throw NullPointerException.
        for (Field field : Constants.class.getFields()) {
            Object value = field.get(null);
            if (value instanceof ImageLoadInfo) {
                add(field.getName(), (ImageLoadInfo) value);
            } else if (value instanceof ImageLoadInfo[]) {
                ImageLoadInfo[] list = (ImageLoadInfo[]) value;
                for (int i = 0; i < list.length; i++) {
                    // Named like CARS_IMAGES[2] so a failure points at the element.
                    add(field.getName() + "[" + i + "]", list[i]);
                }
            }
        }
        for (int gun = 1; gun <= 4; gun++) { // Engine.loadInGameResources
            add("gun_" + gun + ".png", new ImageLoadInfo("gun_" + gun + ".png", (byte) 0));
        }
    }

    private void add(String name, ImageLoadInfo image) {
        image.clear(); // load afresh at this screen
        names.add(name);
        images.add(image);
    }

    @Test
    public void everyNamedImageLoads() {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getImage() == null) {
                missing.add(names.get(i));
            }
        }
        if (Resources.createImage("/appon_logo.png") == null) { // DeathRaceCanvas, splash state 0
            missing.add("appon_logo.png");
        }
        // Keeps an empty or broken field scan from passing with nothing missing.
        assertTrue(images.size() > 150);
        // Compared as text so a failure lists the missing names.
        assertEquals("images that don't load", "[]", missing.toString());
    }

    @Test
    public void carImagesMatchTheHullCarsCollideWith() {
        // UserCar and BotCar collide as a box of +-11 x +-21 master units, scaled by CONSTANT_SCALE (50 at hres).
        for (ImageLoadInfo car : Constants.CARS_IMAGES) {
            // Twice the half-extent: the hull reaches that far on either side of the centre.
            assertEquals(2 * Util.getScaleValue(11, 50), car.getWidth());
            assertEquals(2 * Util.getScaleValue(21, 50), car.getHeight());
        }
    }

    @Test
    public void everySoundOpensAsSoundManagerLoadsIt() throws Exception {
        SoundManager sounds = SoundManager.getInstance();
        sounds.initSounds(app);
        for (int i = 0; i <= SoundManager.SOUND_BUTTON_CLICK; i++) {
            String path = sounds.getFile(i).getPath();
            // openFd needs the file stored uncompressed; closing it under Robolectric on Java 17 needs
            // --add-opens java.base/java.io, so it is left to the collector.
            AssetFileDescriptor file = app.getAssets().openFd(path);
            assertTrue(path, file.getLength() > 0);
            byte[] head = new byte[4];
            try (InputStream in = app.getAssets().open(path)) {
                assertEquals(path, 4, in.read(head));
            }
            // ISO-8859-1 maps each byte to one char, so the compare is byte for byte.
            String magic = new String(head, "ISO-8859-1");
            // Anything not .ogg or .wav is taken as MP3: an ID3 tag or the 11 set bits of a frame
            // sync.
            boolean ok = path.endsWith(".ogg") ? magic.equals("OggS")
                    : path.endsWith(".wav") ? magic.equals("RIFF")
                    : magic.startsWith("ID3") || ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0); // mp3 frame sync
            assertTrue(path + " is not a clip of its format", ok);
        }
    }
}
