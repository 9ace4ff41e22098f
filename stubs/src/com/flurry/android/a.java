package com.flurry.android;

/**
 * Stand-in for a Flurry agent request: only the fields the bundled com.flurry.android classes read.
 */
class a {
  String b;
  String c;
}
