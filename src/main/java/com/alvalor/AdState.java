/*
 * Six ad display states, DEFAULT through OPENED, none carrying data.
 */
package com.alvalor;

public enum AdState
{
  DEFAULT,
  RESIZED,
  EXPANDED,
  HIDDEN,
  LEFT_BEHIND,
  OPENED;
}
