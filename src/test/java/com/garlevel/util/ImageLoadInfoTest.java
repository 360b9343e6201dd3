package com.garlevel.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.garlevel.carracingdriftdeathrace.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadInfoTest {

    @Test
    public void clearedImageDrawsAgainOnDemand() throws Exception {
        Resources.context = RuntimeEnvironment.getApplication();
        // The file B_BUTTON loads, decoded directly as the expected picture.
        Bitmap file = BitmapFactory.decodeStream(Resources.context.getAssets().open("all/button_s.png"));

        // Engine clears the pause button's image when the pause menu closes and keeps drawing it.
        Constants.B_BUTTON.loadImage();
        // getImage below must load the file again rather than give null.
        Constants.B_BUTTON.clear();
        Bitmap screen = Bitmap.createBitmap(file.getWidth(), file.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(screen).drawBitmap(Constants.B_BUTTON.getImage(), 0, 0, null);

        assertEquals(file.getWidth(), Constants.B_BUTTON.getWidth());
        int x = file.getWidth() / 2, y = file.getHeight() / 2;
        // Only the centre pixel is compared.
        assertEquals(file.getPixel(x, y), screen.getPixel(x, y));
    }
}
