package com.obvizo.v2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.obvizo.v2.activities.SplashscreenActivity;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.GBLog;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * A service which handle all the message coming from Google Cloud Messaging
 *
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	/**
	 * This is read from resources when the service class loads, which needs the application
	 * context to be set already.
	 */
	private static final String mSenderId = GBApplication.getAppContext().getString(R.string.gcm_sender_id);

	public static final String URL = "url";

	public GCMIntentService() {
		super(mSenderId);
	}

	/**
	 * Method called on registration error. This is called in the context of a
	 * Service - no dialog or UI.
	 * 
	 * @param context
	 *            the Context.
	 * @param errorId
	 *            an error message, defined in the {@link com.google.android.gcm.GCMConstants} class.
	 */
	@Override
	protected void onError(Context context, String errorId) {
		GBLog.important(TAG, "On Error = " + errorId);
		// An empty token means no device registration; the same value is set on unregistration.
		GBApplication.mStatsManager.setDeviceToken("");
	}

	/**
	 * Method called on device registered
	 * 
	 * @param context
	 *            the Context.
	 * @param registrationId
	 *            the GCM-provided registration id.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		GBApplication.mStatsManager.setDeviceToken(registrationId);
	}

	/**
	 * Method called on device unregistered.
	 * 
	 * @param context
	 *            the Context.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		StatsManager.getInstance().setDeviceToken("");
	}

	/**
	 * @param context
	 *            application's context.
	 * @param intent
	 *            intent containing the message payload as extras.
	 * 
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		GBLog.d("GCM", "RECIEVED A MESSAGE");

		Bundle msg = intent.getExtras();
		// getExtras may return null, and then these lookups fail. Any missing key simply gives
		// null.
		String notif = msg.getString("body");
		String id_notif = msg.getString("id_notif");
		String sound = msg.getString("sound");
		String url = msg.getString("url");
		String sectionId = msg.getString("id_section");
		String itemId = msg.getString("id_item");

		generateNotification(context, notif, id_notif, sound, url, sectionId, itemId);

	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressLint("NewApi")
	private static void generateNotification(Context context, String message, String id_notif, String sound, String url, String sectionId, String itemId) {
		GBLog.i(
				TAG,
				"generating notification with this data: " + message + " SOUND " + sound + " URL " + url + " SECTION_ID " + sectionId + " ITEM_ID " + itemId);

		Notification notification = null;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(context, SplashscreenActivity.class);
		if (url != null) {
			notificationIntent.putExtra(URL, url);
		}

		if (sectionId != null) {
			notificationIntent.putExtra(CommonConstants.SECTION_ID, sectionId);
		}

		// Added even when null, unlike url and sectionId, which are skipped when absent.
		notificationIntent.putExtra(CommonConstants.NOTIF_ID, id_notif);

		// Request code 0 together with FLAG_UPDATE_CURRENT means every notification shares a
		// single PendingIntent, so its extras are replaced by those of the newest message.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// API 16 and above gets expandable big-text notifications; older versions use the
		// deprecated constructor.
		if (Build.VERSION.SDK_INT >= 16) {
			Notification.Builder builder = new Notification.Builder(context);
			builder.setSmallIcon(R.drawable.icon);
			builder.setTicker(message);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentTitle(context.getString(R.string.app_name));
			builder.setContentText(message);
			builder.setContentIntent(pendingIntent);
			notification = new Notification.BigTextStyle(builder).bigText(message).build();
		} else {
			notification = new Notification(R.drawable.icon, message, System.currentTimeMillis());
			String title = context.getString(R.string.app_name);
			notification.setLatestEventInfo(context, title, message, pendingIntent);

		}

		// An unknown or missing sound code falls back to the default notification ringtone.
		int id = getSoundId(sound);
		if (id == -1) {
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		} else {
			// The resource URI uses this package name, so the raw resource must exist in that
			// package.
			Uri soundUri = Uri.parse("android.resource://com.obvizo.v2/" + id);
			notification.sound = soundUri;
		}
		// AutoCancel
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		GBLog.i(TAG, notification.toString());
		// A fixed id of 0 means each new message replaces the notification already shown instead
		// of adding another one.
		notificationManager.notify(0, notification);
	}

	/**
	 * Method use to get the sound id from the notification message id. getSoundId
	 * 
	 * @param sound
	 *            id
	 * @return related raw sound resource id, or -1 if none matches
	 */
	private static int getSoundId(String sound) {
		// Only the exact codes "01" to "16" are recognised; "1" or "17" return -1.
		if (sound != null) {
			if (sound.contentEquals("01")) {
				return R.raw.track01;
			} else if (sound.contentEquals("02")) {
				return R.raw.track02;
			} else if (sound.contentEquals("03")) {
				return R.raw.track03;
			} else if (sound.contentEquals("04")) {
				return R.raw.track04;
			} else if (sound.contentEquals("05")) {
				return R.raw.track05;
			} else if (sound.contentEquals("06")) {
				return R.raw.track06;
			} else if (sound.contentEquals("07")) {
				return R.raw.track07;
			} else if (sound.contentEquals("08")) {
				return R.raw.track08;
			} else if (sound.contentEquals("09")) {
				return R.raw.track09;
			} else if (sound.contentEquals("10")) {
				return R.raw.track10;
			} else if (sound.contentEquals("11")) {
				return R.raw.track11;
			} else if (sound.contentEquals("12")) {
				return R.raw.track12;
			} else if (sound.contentEquals("13")) {
				return R.raw.track13;
			} else if (sound.contentEquals("14")) {
				return R.raw.track14;
			} else if (sound.contentEquals("15")) {
				return R.raw.track15;
			} else if (sound.contentEquals("16")) {
				return R.raw.track16;
			} else
				return -1;
		} else
			return -1;
	}

}
