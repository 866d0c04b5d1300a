/*
 * Asks WallpaperManager, through the application instance, whether the device supports wallpapers,
 * so MivorioApplication must be created first.
 */
package com.mivorio.dev687157.app747145;

import android.app.WallpaperManager;

public final class WallpaperSupport {
  /**
   * Whether this device lets the app set the wallpaper.
   */
  public static boolean isSupported() {
    return WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
  }
}
