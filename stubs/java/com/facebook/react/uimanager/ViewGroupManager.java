// Stand-in for React Native (its runtime needs native libraries): a view manager of view groups.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
