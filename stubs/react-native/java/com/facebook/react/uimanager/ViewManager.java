// Stand-in for React Native's ViewManager, the type of the views a ReactPackage offers JS; not part of the library.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Empty, unlike React Native's abstract base.
 */
public abstract class ViewManager<T extends View, C> {
}
