/*
 * Flipper initialization hook that ignores its arguments and has no effect.
 */
package de.velrinex.tvguide.v3;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    // NO-OP
  }
}
