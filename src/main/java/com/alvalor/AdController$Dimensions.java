/*
 * Carries a width, height and x/y offset as a Parcelable. The no-argument constructor starts all
 * four at -1, and the parcel constructor fills them by reflection.
 */
package com.alvalor;

import android.os.Parcel;
import android.os.Parcelable;

public class AdController$Dimensions extends AdController$ReflectedParcelable
{
    public static final Parcelable.Creator CREATOR = new DimensionsCreator();
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    public AdController$Dimensions()
    {
        this.width = -1;
        this.height = -1;
        this.offsetX = -1;
        this.offsetY = -1;
    }

    protected AdController$Dimensions(Parcel paramParcel)
    {
        super(paramParcel);
    }
}
