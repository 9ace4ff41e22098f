/*
 * Stand-in for the GCM client library's GCMRegistrar. register sends the registration request to
 * the Google services package; that service isn't on this machine, so no registration id comes
 * back unless a REGISTRATION intent is delivered to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

	public static final String INTENT_TO_GCM_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";
	public static final String GSF_PACKAGE = "com.google.android.gsf";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		StringBuilder senders = new StringBuilder();
		// Empty senderIds send an empty sender here; the GCM library throws
		// IllegalArgumentException for it.
		for (String id : senderIds) {
			senders.append(senders.length() == 0 ? "" : ",").append(id);
		}
		Intent intent = new Intent(INTENT_TO_GCM_REGISTRATION);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", senders.toString());
		context.startService(intent);
	}
}
