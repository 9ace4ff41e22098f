package com.flurry.android;

/**
 * Stand-in for a Flurry task: only the member the bundled com.flurry.android classes override.
 */
abstract class bk {
  abstract void a();
}
