/*
 * Polls the condition for at most 500 tries, idling the main looper and sleeping 10 ms between
 * tries. It never fails on its own, so the caller's asserts report a timeout.
 */
package com.mivorio.dev687157.app747145;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run while background work (thumbnail decoding) finishes. */
final class MainLooper {
  static void runUntil(final BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
