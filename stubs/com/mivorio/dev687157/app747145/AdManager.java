package com.mivorio.dev687157.app747145;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the banner
 * layout empty.
 */
final class AdManager {
  static void attachBanner(final Activity activity, final LinearLayout bannerLayout) {
  }
}
