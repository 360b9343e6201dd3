/*
 * Serialises a subclass by walking its declared fields. writeToParcel writes each value in
 * declaration order with Parcel.writeValue, and the Parcel constructor reads the values back in
 * that same order and assigns them with Field.set. Two enum types travel as strings through their
 * getValue and fromValue methods. The static CREATOR field is skipped on both sides because its
 * value is a Creator.
 */
package com.renrobex;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

/**
 * A Parcelable that reads and writes the declared fields of its subclass through reflection.
 */
public class AdController$ReflectedParcelable implements Parcelable {

    public AdController$ReflectedParcelable() {
    }

    /**
     * Initializes the object from a Parcel. The declared field values are
     * set with {@link Field#set(Object, Object)}.
     *
     * @param in the Parcel
     */
    protected AdController$ReflectedParcelable(final Parcel in) {
        // Values in the Parcel carry no names, so reading only works if this visits fields in the
        // same order writeToParcel did; adding or reordering a field in a subclass shifts every
        // later value.
        final Field[] fields = this.getClass().getDeclaredFields();
        try {
            for (final Field field : fields) {
                final Class type = field.getType();
                // An enum field of either recognised type is rebuilt from the string its getValue
                // wrote; an enum field of any other type reads nothing, just as writeToParcel
                // writes nothing for it.
                if (type.isEnum()) {
                    final String typeString = type.toString();
                    if (typeString.equals("")) {
                        field.set(this, AdType.fromValue(in.readString()));
                    }
                    else if (typeString.equals("")) {
                        field.set(this, AdPosition.fromValue(in.readString()));
                    }
                }
                else if (!(field.get(this) instanceof Creator)) {
                    // Static fields are visited too, so CREATOR reaches this test and is left
                    // alone; a boxed value from readValue is unboxed by Field.set, e.g. an Integer
                    // into the int field width.
                    field.set(this, in.readValue(null));
                }
            }
        } catch (final IllegalArgumentException e) {
            // A failure ends the loop, so fields after the failing one keep their Java defaults
            // rather than the values that were written.
            AdLog.exception("LBAdController", e);
        } catch (final IllegalAccessException e) {
            AdLog.exception("LBAdController", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the fields into the Parcel with {@link Parcel#writeValue(Object)}.
     * The values are de-serialized with {@link Field#set(Object, Object)}.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Field[] fields = this.getClass().getDeclaredFields();
        try {
            for (final Field field : fields) {
                final Class type = field.getType();
                if (type.isEnum()) {
                    final String typeString = type.toString();
                    if (typeString.equals("")) {
                        dest.writeString(((AdType) field.get(this)).getValue());
                    }
                    else if (typeString.equals("")) {
                        dest.writeString(((AdPosition) field.get(this)).getValue());
                    }
                }
                else {
                    final Object o = field.get(this);
                    if (!(o instanceof Creator)) {
                        dest.writeValue(o);
                    }
                }
            }
        } catch (final IllegalArgumentException e) {
            AdLog.exception("LBAdController", e);
        } catch (final IllegalAccessException e) {
            AdLog.exception("LBAdController", e);
        }
    }
}
