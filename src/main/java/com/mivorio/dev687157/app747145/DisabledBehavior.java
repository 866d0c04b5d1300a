/*
 * Declares a pluggable decor-view behavior: each subclass reports whether it is enabled, a
 * priority and whether it accepts a view, and applyBehavior receives the current system UI
 * visibility flags.
 */
package com.mivorio.dev687157.app747145;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A behavior applied to an activity's decor view when it is enabled and accepts the view.
 */
public abstract class DisabledBehavior {
  protected abstract boolean isEnabled();

  protected abstract int getPriority();

  protected abstract boolean accepts(Activity activity, View view);

  public abstract boolean applyBehavior(Activity activity, ViewGroup decorView, int systemUiVisibility);
}
