package com.alvalor;

/**
 * Navigation bar styles of an ad view, parcelled by their string value.
 */
public enum NavigationEnum
{
  NONE("none"),
  CLOSE("close"),
  BACK("back"),
  FORWARD("forward"),
  REFRESH("refresh");

  private final String value;

  private NavigationEnum(String value)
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
  public static NavigationEnum fromString(String text)
  {
    for (NavigationEnum item : values()) {
      if (item.value.equalsIgnoreCase(text)) {
        return item;
      }
    }
    return null;
  }
}
