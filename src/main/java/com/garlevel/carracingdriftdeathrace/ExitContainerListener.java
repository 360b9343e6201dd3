/*
 * Reacts only to action events from the two buttons of the home screen's exit confirmation
 * container, reading HomeScreen's package-visible prevSate and exitcontainer.
 */
package com.garlevel.carracingdriftdeathrace;

import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GameActivity;
import com.garlevel.util.SoundManager;

class ExitContainerListener implements EventManager {
    final HomeScreen homeScreen;

    ExitContainerListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void event(Event event) {
        if (event.getEventId() == Event.ACTION) {
            if (event.getSource().getId() == Constants.ID_HOME_SETTING_NO) {
                SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
                // The no button restores the state saved in prevSate, realigns the exit container,
                // and restarts the splash sound.
                this.homeScreen.setState(this.homeScreen.prevSate);
                Util.reallignContainer(this.homeScreen.exitcontainer);
                SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
            } else if (event.getSource().getId() == Constants.ID_HOME_SETTING_YES) {
                SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
                // The yes button plays the click sound and then closes the app through the
                // activity's destory method.
                GameActivity.getInstance().destory();
            }
        }
    }
}
