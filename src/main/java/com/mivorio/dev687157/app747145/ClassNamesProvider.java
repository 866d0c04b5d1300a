/*
 * Supplies an array of class names, resolved with the help of a Context.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;

public interface ClassNamesProvider {
  String[] getClassNamesArray(Context context);
}
