/*
 * Stand-in for a Flurry agent request: only the fields the bundled com.flurry.android classes read.
 */
package com.flurry.android;

class a {
  String b;
  String c;
}
