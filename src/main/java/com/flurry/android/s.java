/*
 * When a runs, passes the stored request's c and b fields, in that order, to
 * FlurryAgent.access$3000.
 */
package com.flurry.android;

final class s extends bk {
  private a request;

  s(a agentRequest) {
    this.request = agentRequest;
  }

  @Override
  public final void a() {
    FlurryAgent.access$3000(request.c, request.b);
  }
}
