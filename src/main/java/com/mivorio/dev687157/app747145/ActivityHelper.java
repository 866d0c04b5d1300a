/*
 * Static helpers shared by activities: one finds the calling activity's position in the
 * activity_000_classes string array, and the other routes toolbar home and about menu selections
 * to ContentLauncher.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
  /**
   * Each array entry is treated as a name relative to the package: it is prefixed with
   * getPackageName() and a dot, then compared with the context's runtime class name. For example,
   * package a.b and entry Main match class a.b.Main. Returns -1 when nothing matches, including
   * for an empty array.
   */
  static int findActivityIndex(final Context context) {
    final String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
    final String contextClassName = context.getClass().getName();
    final String packageName = context.getPackageName() + '.';
    final int activityClassesCount = activityClasses.length;
    for (int i = 0; i < activityClassesCount; i++) {
      if (contextClassName.equals(packageName + activityClasses[i])) {
        return i;
      }
    }

    return -1;
  }

  
  /**
   * Returns false for item ids it does not handle, so the caller can pass them on.
   */
  static boolean onMenuItemSelected(final AppCompatActivity activity,
                                    final MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case android.R.id.home:
        result = ContentLauncher.openHome(activity);
        break;
      case R.id.about:
        result = ContentLauncher.openAbout(activity);
        break;
      default:
        result = false;
        break;
    }

    return result;
  }
}
