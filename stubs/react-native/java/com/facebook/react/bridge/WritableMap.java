// Stand-in for React Native's WritableMap: a map of JS values built on the native side; not part of the library.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * A plain map class; React Native's WritableMap is an interface.
 */
public class WritableMap extends LinkedHashMap<String, Object> {
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public void putInt(String key, int value) {
    put(key, value);
  }

  public void putString(String key, String value) {
    put(key, value);
  }

  public void putMap(String key, WritableMap value) {
    put(key, value);
  }
}
