package com.example.assetexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void closeButtonStartsTheGameOnce() {
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
        Welcome welcome = controller.get();
        // Expects the content root's first child to hold the background, then the close button, in
        // that order.
        ViewGroup layout = (ViewGroup) welcome.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) layout.getChildAt(0);
        ImageView background = (ImageView) screen.getChildAt(0);
        ImageView close = (ImageView) screen.getChildAt(1);
        // Both views must hold a real bitmap, so their images loaded.
        assertNotNull(((BitmapDrawable) background.getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) close.getDrawable()).getBitmap());

        // Clicked twice; only one start may come of it.
        close.performClick();
        close.performClick();

        ShadowActivity shadow = shadowOf(welcome);
        Intent started = shadow.getNextStartedActivity();
        assertEquals("com.garlevel.carracingdriftdeathrace.DeathRaceMidlet", started.getComponent().getClassName());
        assertEquals(welcome.getPackageName(), started.getComponent().getPackageName());
        // A second started activity would mean the double click launched the game twice.
        assertNull(shadow.getNextStartedActivity());
    }
}
