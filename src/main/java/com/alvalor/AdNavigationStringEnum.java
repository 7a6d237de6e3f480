package com.alvalor;

/**
 * Navigation bar styles of an ad view, parcelled by their string value.
 */
public enum AdNavigationStringEnum
{
  NONE("none"),
  CLOSE("close"),
  BACK("back"),
  FORWARD("forward"),
  REFRESH("refresh");

  private final String value;

  /**
   * The value is the parcelled form; changing one stops text written with the old value from
   * reading back.
   */
  private AdNavigationStringEnum(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return this.value;
  }

  /**
   * Returns the constant whose value equals the text, ignoring case, or null when none does.
   */
  public static AdNavigationStringEnum fromString(String text)
  {
    for (AdNavigationStringEnum item : values()) {
      if (item.value.equalsIgnoreCase(text)) {
        return item;
      }
    }
    // A null text matches no constant, since equalsIgnoreCase returns false for null.
    return null;
  }
}
