/*
 * Stand-in for a Flurry task: only the member the bundled com.flurry.android classes override.
 */
package com.flurry.android;

abstract class bk {
  abstract void a();
}
