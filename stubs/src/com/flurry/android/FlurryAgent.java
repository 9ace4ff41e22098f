/*
 * Stand-in for the Flurry analytics agent: only the members the bundled com.flurry.android classes
 * call, so that they compile. Nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
  boolean aN;

  void b(Context context) {
  }

  static void access$2700(FlurryAgent agent, Context context, boolean forceSend) {
  }

  static void access$3000(String c, String b) {
  }
}
