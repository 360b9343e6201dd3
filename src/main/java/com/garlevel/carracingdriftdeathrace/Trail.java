/*
 * Plays a one-off animation pinned to a world position, and takes itself out of the player car's
 * path trail as soon as that animation finishes, or at once if the animation could not be built.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;

public class Trail {

	GAnim anim;
	int x , y;
	public Trail(int x , int y ){
		
		this.x = x;
		this.y = y;
		
		try{
			anim = new GAnim(Engine.getInstance().getEffectsTantra(), 4);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void paintEffect(final Engine engine, final Canvas canvas, final Paint paint){
		if(anim != null)
		{
			// Camera offsets turn the stored world coordinates into screen coordinates.
			anim.render(canvas, x - Engine.CAMERA.getCamX(), y -Engine.CAMERA.getCamY(), 0, false,paint);
		}
		// the trail removes itself once its animation has finished, or when it has none
		if (anim == null || anim.isAnimationOver()){
			
			engine.getCar().getPathTrail().remove(this);
		}
	}
	
}
