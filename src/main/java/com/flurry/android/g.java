/*
 * Calls ac.access$2800 on the stored handler when a runs, but only if ac.access$2600 returns true
 * for it.
 */
package com.flurry.android;

final class g extends bk {
  private ac target;

  g(ac callbackHandler) {
    this(callbackHandler, (byte) 0);
  }

  private g(ac callbackHandler, byte unused) {
    this.target = callbackHandler;
  }

  @Override
  public final void a() {
    if (ac.access$2600(target)) {
      ac.access$2800(target);
    }
  }
}
