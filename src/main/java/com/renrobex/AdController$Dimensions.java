package com.renrobex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width, a height and x and y offsets, parcelled through reflection.
 */
public class AdController$Dimensions extends AdController$ReflectedParcelable {
    /**
     * The creator required by {@link Parcelable}.
     */
    public static final Parcelable.Creator<AdController$Dimensions> CREATOR = new DimensionsCreator();

    /**
     * The width.
     */
    public int width;

    /**
     * The height.
     */
    public int height;

    /**
     * The x offset.
     */
    public int offsetX;

    /**
     * The y offset.
     */
    public int offsetY;

    public AdController$Dimensions() {
        width = -1;
        height = -1;
        offsetX = -1;
        offsetY = -1;
    }

    protected AdController$Dimensions(final Parcel in) {
        super(in);
    }

}
