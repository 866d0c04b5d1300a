/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view weakly,
 * so a pending animation does not keep the view alive, and a collected view is skipped.
 */
package com.mivorio.dev687157.app747145;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
  public VisibilityAnimationListener(final View view) {
    viewRef = new WeakReference<>(view);
    visibility = View.GONE;
  }
  

  final WeakReference<View> viewRef;
  /**
   * Always GONE, set in the constructor.
   */
  final int visibility;


  @Override
  public final void onAnimationStart(final Animation animation) {
    // do nothing
  }


  @Override
  public final void onAnimationRepeat(final Animation animation) {
    // do nothing
  }


  @Override
  public final void onAnimationEnd(final Animation animation) {
    View view = viewRef.get();
    if (view != null) {
      view.setVisibility(visibility);
    }
  }
}
