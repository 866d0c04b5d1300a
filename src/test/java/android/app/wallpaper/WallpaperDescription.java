package android.app.wallpaper;

/**
 * Test host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this class of
 * Android 16 in a method signature, and without it WallpaperManager cannot load on SDK 35.
 */
public final class WallpaperDescription {
}
