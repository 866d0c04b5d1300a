/*
 * An ImageView that tints its drawable with a colour taken from a ColorStateList given by the
 * tintColors attribute. It uses SRC_IN, so the drawable keeps its alpha shape while its colour is
 * replaced. The list is read once at construction and applied again on each drawable state change
 * when it is stateful.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
  private ColorStateList tintList;
  private PorterDuff.Mode tintMode;


  public TintableImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    tintMode = PorterDuff.Mode.SRC_IN;
    loadAttributes(context, attrs, 0);
  }
  
  
  public TintableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    tintMode = PorterDuff.Mode.SRC_IN;
    loadAttributes(context, attrs, defStyleAttr);
  }
  
  
  private void applyTint() {
    if (tintList != null) {
      // Picks the colour for the current drawable state, falling back to 0, which is transparent,
      // when no state matches.
      setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }
  }
  
  
  private void loadAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    try {
      if (context != null) {
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        final int listId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
        try {
          // A resource id is resolved through AppCompatResources, which also loads colour state
          // list resources on older platforms; otherwise the attribute may hold an inline colour.
          if (listId != 0) {
            tintList = AppCompatResources.getColorStateList(context, listId);
          } else {
            tintList = a.getColorStateList(R.styleable.TintableImageView_tintColors);
          }
        } finally {
          a.recycle();
        }

        applyTint();
      }
    } catch (Resources.NotFoundException e) {
      // ignore
    }
  }


  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();

    if (tintList != null && tintList.isStateful()) {
      applyTint();
    }
  }
}
