// Stand-in for React Native's Promise: the JS caller's pending result; not part of the library.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  /**
   * React Native also offers code-and-message reject overloads.
   */
  void reject(Throwable throwable);
}
