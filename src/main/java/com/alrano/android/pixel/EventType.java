/*
 * Lists six event kinds as plain constants with no fields or behaviour.
 */
package com.alrano.android.pixel;

public enum EventType {
  INSTALL,
  OPEN,
  EVENT,
  CLOSE,
  MODULE,
  WACTION
};
