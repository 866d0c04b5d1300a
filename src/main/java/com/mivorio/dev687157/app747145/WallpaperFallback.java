/*
 * Wallpaper helpers over the platform. hasChooser asks the package manager whether any activity
 * handles ACTION_SET_WALLPAPER, and showChooser starts a titled chooser for that action.
 * isRequired reports when the app may not set the wallpaper itself. These checks go through the
 * application instance, so MivorioApplication must already be created.
 */
package com.mivorio.dev687157.app747145;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * The platform's own wallpaper picker, for when no app takes the "set as" chooser.
 */
public final class WallpaperFallback {
  public static boolean hasChooser() {
    return !MivorioApplication.getInstance().getPackageManager()
            .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
  }

  public static void showChooser(final Activity activity) {
    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                                                activity.getString(R.string.photo_context_menu_wallpaper)));
  }

  /**
   * True when the app is barred from setting the wallpaper itself.
   */
  public static boolean isRequired() {
    return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
  }
}
