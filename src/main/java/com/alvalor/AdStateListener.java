/*
 * Contract for querying whether an ad is expanded, hidden, resized or visible, and for setting its
 * state from a string.
 */
package com.alvalor;

public abstract interface AdStateListener
{
  public abstract boolean isExpanded();
  
  public abstract boolean isHidden();
  
  public abstract boolean isResized();
  
  public abstract boolean isVisible();
  
  public abstract void setState(String paramString);
}
