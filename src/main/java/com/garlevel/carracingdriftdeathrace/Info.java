/*
 * Empty base class with only a no-argument constructor; Car and CompletedTask extend it.
 */
package com.garlevel.carracingdriftdeathrace;

public class Info {


	public Info() {

	}

}
