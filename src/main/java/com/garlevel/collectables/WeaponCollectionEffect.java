/*
 * Plays one instance of effect 21 from the engine's effect group at a fixed world position, drawn
 * relative to the camera. It removes itself from WeaponGenerator.collectionEffects once the effect
 * reports it is over.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;

public class WeaponCollectionEffect {
    int x;
    int y;
    Effect effect;

    public WeaponCollectionEffect(int x, int y) {
        this.x = x;
        this.y = y;

        try {

            // A failure while creating the effect is printed and leaves effect unset.
            effect = Engine.getInstance().getEffectGroup().createEffect(21);
            effect.reset();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void paintEffect(Canvas canvas, Paint paint) {
        // The paint is reset first, so alpha left by earlier drawing does not carry into the
        // effect.
        paint.reset();
        effect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), false, paint);
        if (effect.isEffectOver()) {
            WeaponGenerator.collectionEffects.remove(this);
        }

    }
}
