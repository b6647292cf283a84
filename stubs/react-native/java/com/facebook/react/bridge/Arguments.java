// Stand-in for React Native's Arguments: creates the maps that go to JS; not part of the library.
package com.facebook.react.bridge;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    // Plain map here; React Native's is native-backed.
    return new WritableMap();
  }
}
