package com.garlevel.miniframework.controls;

import com.garlevel.miniframework.Control;

/**
 * A control whose content is its background image: icons, arrows and image buttons.
 */
public class DummyControl extends Control {
}
