/*
 * Stand-in for a Flurry callback handler: only the members the bundled com.flurry.android classes
 * call, so that they compile.
 */
package com.flurry.android;

import android.os.Handler;

class ac extends Handler {
  Runnable ar;

  static boolean access$2600(ac handler) {
    return false;
  }

  static void access$2800(ac handler) {
  }
}
