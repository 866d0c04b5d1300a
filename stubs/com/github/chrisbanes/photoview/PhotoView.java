/*
 * Lacks the library's setScale and tap-listener methods.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which no registry here serves: a plain ImageView that shows
 * the photo fitted to the view, without pinch zoom.
 */
public class PhotoView extends ImageView {
  public PhotoView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
