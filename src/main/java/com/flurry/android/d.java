/*
 * When a runs, calls the agent's b with the stored context unless aN is already set, then passes
 * context and forceSend to access$2700.
 */
package com.flurry.android;

import android.content.Context;

final class d extends bk {
  private FlurryAgent agent;
  private Context context;
  private boolean forceSend;

  d(FlurryAgent agent, Context context, boolean forceSend) {
    this.agent = agent;
    this.context = context;
    this.forceSend = forceSend;
  }

  @Override
  public final void a() {
    if (!agent.aN) {
      agent.b(context);
    }
    FlurryAgent.access$2700(agent, context, forceSend);
  }
}
