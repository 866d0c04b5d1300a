/*
 * Tints a menu item's icon in place, and does nothing for a null item or an item without an icon.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

  
  /*
   * Updates menu item icon with tintColor (if there is an icon)
   */
  
  public static void tintMenuIcon(final MenuItem item, final int tintColor) {
    if (item != null) {
      final Drawable icon = item.getIcon();
      if (icon != null) {
        final Drawable wrapped = DrawableCompat.wrap(icon);
        // mutate gives the wrapped drawable its own state, so the tint does not reach other
        // drawables loaded from the same resource.
        final Drawable mutable = wrapped.mutate();
        DrawableCompat.setTint(mutable, tintColor);
        item.setIcon(wrapped);
      }
    }
  }
}
