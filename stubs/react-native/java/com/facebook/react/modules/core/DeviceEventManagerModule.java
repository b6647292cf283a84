// Stand-in for React Native's DeviceEventManagerModule: only the JS event emitter interface; not part of the library.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /**
   * Skips React Native's JavaScriptModule supertype.
   */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
