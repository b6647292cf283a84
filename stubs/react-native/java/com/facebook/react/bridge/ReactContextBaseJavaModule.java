// Stand-in for React Native's ReactContextBaseJavaModule; not part of the library.
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * Implements NativeModule directly, skipping React Native's BaseJavaModule layer and its defaults.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext reactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    reactApplicationContext = reactContext;
  }

  public final ReactApplicationContext getReactApplicationContext() {
    return reactApplicationContext;
  }

  protected final Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }
}
