/*
 * A DisabledBehavior subclass whose overrides all return constants: it is disabled, has priority
 * 0, accepts no activity or view, and its applyBehavior reports false without touching the decor
 * view.
 */
package com.mivorio.dev687157.app747145;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledBehaviorSix extends DisabledBehavior {
  @Override
  protected final boolean isEnabled() {
    return false;
  }

  @Override
  protected final int getPriority() {
    return 0;
  }
  
  
  @Override
  protected final boolean accepts(Activity activity, View view) {
    return false;
  }
  
  
  @Override
  public final boolean applyBehavior(Activity activity, ViewGroup decorView, int systemUiVisibility) {
    return false;
  }
}
