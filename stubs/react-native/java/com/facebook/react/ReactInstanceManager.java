// Stand-in for React Native's ReactInstanceManager, which ReactNativeFlipper takes as a parameter; not part of the library.
package com.facebook.react;

/**
 * Empty, unlike React Native's class.
 */
public class ReactInstanceManager {
}
