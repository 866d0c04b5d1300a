/*
 * A LinearLayout panel pinned to the bottom of a RelativeLayout parent, shown and hidden with a
 * slide, with a fade added on hide. setPanelShown records the wanted state in shown before
 * starting any animation. hideListener reads that state when a slide-out ends, so a show that
 * arrives mid-hide keeps the panel visible. The duration comes from the animationDuration
 * attribute.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
  private int animationDuration = 300;
  /**
   * Starts false, so a first call with show=false returns at once without touching visibility.
   */
  private boolean shown = false;
  
  public SlidingPanel(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
    // When the attribute is absent, the 300 ms default stays.
    animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, animationDuration);
    a.recycle();
    
    fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
  }
  
  
  public final void setPanelShown(final boolean show, final boolean animate) {
    // A repeat call for the current state is ignored, so an animation already running is not
    // restarted.
    if (show == shown) { return; }
    
    // True when any part of the panel is on screen; a panel that is not visible is set to GONE
    // directly instead of being animated out.
    boolean isShowing = getLocalVisibleRect(new Rect());
    Animation translateAnimation = null;
    AnimationSet animation = new AnimationSet(true);
    
    shown = show;
    if (show) {
      // The layout params are replaced on every show, so ALIGN_PARENT_BOTTOM only takes effect
      // when the parent is a RelativeLayout.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      setLayoutParams(params);
      setVisibility(View.VISIBLE);
      if (animate) {
        // Slides up from one panel height below its place; if the panel has not been laid out yet,
        // getHeight is 0 and there is no visible movement.
        translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
      }
    } else {
      if (animate && isShowing) {
        translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
        // GONE is set only when the slide-out ends, and only if no show came first, so the panel
        // stays drawn while it fades and moves down.
        translateAnimation.setAnimationListener(hideListener);
        animation.addAnimation(fadeAnimation);
      } else {
        setVisibility(View.GONE);
      }
    }
    
    if ((animate) && (translateAnimation != null)) {
      animation.addAnimation(translateAnimation);
      // A duration and interpolator set on the AnimationSet apply to every child animation.
      animation.setDuration(animationDuration);
      animation.setInterpolator(new AccelerateInterpolator(1.0f));
      startAnimation(animation);
    }
  }
  

  private Animation fadeAnimation = null;
  Animation.AnimationListener hideListener = new Animation.AnimationListener() {
  
    @Override
    public final void onAnimationStart(final Animation animation) {}
    
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {}
    
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
      if (!shown) {
        setVisibility(View.GONE);
      }
    }
  };


  /**
   * Parcelable holder of a single int written after the superclass state; the constructor's read
   * order must mirror writeToParcel.
   */
  static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public final SavedState createFromParcel(final Parcel in) {
        return new SavedState(in);
      }


      @Override
      public final SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };

    int state;


    private SavedState(final Parcel in) {
      super(in);
      state = in.readInt();
    }


    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(state);
    }
  }
}
