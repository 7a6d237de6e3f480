package com.alvalor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Must match the CREATOR field on AdController$PlayerProperties so that unparcelling builds the right
 * type.
 */
final class PlayerPropertiesCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    // Each call builds a new object that reads its own fields from the parcel.
    return new AdController$PlayerProperties(paramParcel);
  }
  
  /**
   * Returns an array of nulls with the given length.
   */
  public final Object[] newArray(int paramInt)
  {
    return new AdController$PlayerProperties[paramInt];
  }
}
