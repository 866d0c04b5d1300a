/*
 * Runnable that calls startActivity on the stored context with the stored intent, so a launch can
 * be deferred until run is called.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
  private final Context context;
  private final Intent intent;


  public StartActivityRunnable(final Context context, final Intent intent) {
    this.context = context;
    this.intent = intent;
  }


  @Override
  public final void run() {
    context.startActivity(intent);
  }
}
