/*
 * Converts dp to whole pixels using the display density, rounding to the nearest pixel: at density
 * 2, 3.3dp gives 7px.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtils {
  public static int dpToPx(final Context context, final float dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                                                context.getResources().getDisplayMetrics()));
  }
}
