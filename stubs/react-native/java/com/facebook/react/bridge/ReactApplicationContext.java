// Stand-in for React Native's ReactApplicationContext (React Native's runtime can't load on the JVM);
// not part of the library. The host sets the foreground activity and the listener that stands for the JS side.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactApplicationContext extends ContextWrapper {
  private Activity currentActivity;
  /**
   * Drops events until setJsSide runs; React Native delivers them to JS.
   */
  private RCTDeviceEventEmitter jsSide = (eventName, data) -> { };

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  /** Whatever stands for the JS side receives every event that native modules emit. */
  public void setJsSide(RCTDeviceEventEmitter listener) {
    jsSide = listener;
  }

  public <T> T getJSModule(Class<T> moduleInterface) {
    // Other modules throw; React Native returns a proxy.
    if (moduleInterface != RCTDeviceEventEmitter.class) {
      throw new IllegalArgumentException("No JS module " + moduleInterface.getName());
    }
    return moduleInterface.cast(jsSide);
  }
}
