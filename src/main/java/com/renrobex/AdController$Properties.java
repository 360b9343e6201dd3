package com.renrobex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flag, a count and a ratio, parcelled through reflection.
 */
public class AdController$Properties extends AdController$ReflectedParcelable {
    /**
     * The creator required by {@link Parcelable}.
     */
    public static final Parcelable.Creator<AdController$Properties> CREATOR = new PropertiesCreator();

    /**
     * Whether this is enabled.
     */
    public boolean enabled;

    /**
     * The count.
     */
    public int count;

    /**
     * The ratio.
     */
    public float ratio;

    public AdController$Properties() {
        enabled = false;
        count = 0;
        ratio = 0.0F;
    }

    protected AdController$Properties(final Parcel in) {
        super(in);
    }

}
