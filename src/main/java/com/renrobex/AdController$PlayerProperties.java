package com.renrobex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes the properties of the ad player.
 */
public class AdController$PlayerProperties extends AdController$ReflectedParcelable {
    /**
     * The creator required by {@link Parcelable}.
     */
    public static final Parcelable.Creator<AdController$PlayerProperties> CREATOR = new PlayerPropertiesCreator();

    /**
     * Whether or not the player auto plays.
     */
    public boolean autoPlay;

    /**
     * Whether or not the player shows controls.
     */
    public boolean showControls;

    /**
     * Whether or not the player should loop.
     */
    public boolean looping;

    /**
     * Whether or not the player should play in fullscreen.
     */
    public boolean fullscreen;

    /**
     * The action to trigger when playback ends.
     */
    public String endAction;

    /**
     * The action to trigger when playback starts.
     */
    public String startAction;

    /**
     * Whether or not the player is muted.
     */
    public boolean muted;

    public AdController$PlayerProperties() {
        autoPlay = true;
        showControls = true;
        looping = false;
        fullscreen = false;
        endAction = "normal";
        startAction = "normal";
        muted = false;
    }

    /**
     * @return whether or not the player should show controls.
     */
    public boolean isControlsShown() {
        return showControls;
    }

    /**
     * @return whether or not the end action is "exit".
     */
    public boolean isExitAction() {
        return endAction.equalsIgnoreCase("exit");
    }

    /**
     * @return whether or not the player should autoplay.
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * @return whether or not the player should play in fullscreen.
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * @return whether or not the player should loop.
     */
    public boolean isLooping() {
        return looping;
    }

    public AdController$PlayerProperties(final Parcel in) {
        super(in);
    }

}
