package com.flurry.android;

// posts the handler's pending runnable back onto it
final class ay implements Runnable {
  private ac target;

  ay(ac callbackHandler) {
    this.target = callbackHandler;
  }

  @Override
  public final void run() {
    // Posts nothing unless ac.access$2600 is true for the target when this runs.
    if (ac.access$2600(target)) {
      target.post(target.ar);
    }
  }
}
