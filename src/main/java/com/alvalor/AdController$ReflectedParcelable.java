/*
 * Base class that makes its subclasses Parcelable by reflection. writeToParcel walks the runtime
 * class's own declared fields and writes each value. The Parcel constructor walks the same list in
 * the same order and reads each value back. Fields of the two string-backed enum types travel as
 * their string values. Static Parcelable.Creator fields are skipped on both sides, so reads and
 * writes stay aligned.
 */
package com.alvalor;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class AdController$ReflectedParcelable
  implements Parcelable
{
  public AdController$ReflectedParcelable() {}
  
  /**
   * Subclass defaults belong in the no-argument constructor, because a field initializer would run
   * after this super call returns and overwrite the value read here.
   */
  protected AdController$ReflectedParcelable(Parcel paramParcel)
  {
    Field[] arrayOfField = getClass().getDeclaredFields();
    int i = 0;
    try
    {
      while (i < arrayOfField.length)
      {
        Field localField = arrayOfField[i];
        Class localClass = localField.getType();
        // Enum fields of any type other than the two named ones are neither read nor written, so
        // both sides still agree.
        if (localClass.isEnum())
        {
          String str = localClass.toString();
          if (str.equals("class com.alvalor.AdNavigationStringEnum")) {
            localField.set(this, AdNavigationStringEnum.fromString(paramParcel.readString()));
          } else if (str.equals("class com.alvalor.AdTransitionStringEnum")) {
            localField.set(this, AdTransitionStringEnum.fromString(paramParcel.readString()));
          }
        }
        else if (!(localField.get(this) instanceof Parcelable.Creator))
        {
          // readValue returns the boxed value that writeValue tagged, and Field.set unboxes it
          // into primitive fields such as int or boolean.
          localField.set(this, paramParcel.readValue(null));
        }
        i++;
      }
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // A reflective failure ends the loop, so the fields after it keep their Java defaults (0,
      // false or null), because the no-argument constructor never ran.
      AdLogger.logException("LBAdController", localIllegalArgumentException);
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      AdLogger.logException("LBAdController", localIllegalAccessException);
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    Field[] arrayOfField = getClass().getDeclaredFields();
    int i = 0;
    try
    {
      while (i < arrayOfField.length)
      {
        Field localField = arrayOfField[i];
        Class localClass = localField.getType();
        if (localClass.isEnum())
        {
          String str = localClass.toString();
          if (str.equals("class com.alvalor.AdNavigationStringEnum")) {
            paramParcel.writeString(((AdNavigationStringEnum)localField.get(this)).getValue());
          } else if (str.equals("class com.alvalor.AdTransitionStringEnum")) {
            paramParcel.writeString(((AdTransitionStringEnum)localField.get(this)).getValue());
          }
        }
        else
        {
          Object localObject = localField.get(this);
          if (!(localObject instanceof Parcelable.Creator)) {
            paramParcel.writeValue(localObject);
          }
        }
        i++;
      }
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      AdLogger.logException("LBAdController", localIllegalArgumentException);
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      AdLogger.logException("LBAdController", localIllegalAccessException);
    }
  }
}
