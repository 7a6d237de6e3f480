package com.alvalor;

/**
 * Transitions of an ad view, parcelled by their string value.
 */
public enum AdTransitionStringEnum
{
  /**
   * fromString scans in this order and returns the first constant whose value matches.
   */
  DEFAULT("default"),
  DISSOLVE("dissolve"),
  FADE("fade"),
  ROLL("roll"),
  SLIDE("slide"),
  ZOOM("zoom"),
  NONE("none");

  private final String value;

  private AdTransitionStringEnum(String value)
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
  public static AdTransitionStringEnum fromString(String text)
  {
    for (AdTransitionStringEnum item : values()) {
      if (item.value.equalsIgnoreCase(text)) {
        return item;
      }
    }
    // Null or unknown text gives null, so callers must handle a missing transition.
    return null;
  }
}
