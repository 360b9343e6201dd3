/*
 * Handles events from the home screen's not-enough-stars container, acting on one event id and two
 * source ids only.
 */
package com.garlevel.carracingdriftdeathrace;

import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GameActivity;
import com.garlevel.util.SoundManager;

class NotEnoughContainerListener implements EventManager {
    final HomeScreen homeScreen;

    NotEnoughContainerListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void event(Event event) {
        if (event.getEventId() == 4) {
            // Both buttons restore prevSate and realign the container; source 7 plays a sound and
            // returns early, while source 8 first starts purchase of item 0.
            if (event.getSource().getId() == 7) {
                SoundManager.getInstance().playSound(26);
                this.homeScreen.setState(this.homeScreen.prevSate);
                Util.reallignContainer(this.homeScreen.notEnoughContainer);
                return;
            }
            if (event.getSource().getId() == 8) {
                GameActivity.getInstance().doPurchase(0);
                this.homeScreen.setState(this.homeScreen.prevSate);
                Util.reallignContainer(this.homeScreen.notEnoughContainer);
            }
        }
    }
}
