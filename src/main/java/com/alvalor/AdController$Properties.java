/*
 * Parcelable holder for an enabled flag, an integer count and a float ratio. They default to
 * false, 0 and 0.0, and the parcel constructor restores them reflectively.
 */
package com.alvalor;

import android.os.Parcel;
import android.os.Parcelable;

public class AdController$Properties extends AdController$ReflectedParcelable
{
    public static final Parcelable.Creator CREATOR = new PropertiesCreator();
    public boolean enabled;
    public int count;
    public float ratio;

    public AdController$Properties()
    {
        this.enabled = false;
        this.count = 0;
        this.ratio = 0.0F;
    }

    protected AdController$Properties(Parcel paramParcel)
    {
        super(paramParcel);
    }
}
