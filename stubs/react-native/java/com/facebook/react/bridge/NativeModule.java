// Stand-in for React Native's NativeModule interface; not part of the library.
package com.facebook.react.bridge;

public interface NativeModule {
  /**
   * Only getName; React Native's interface declares more, such as invalidate.
   */
  String getName();
}
