/*
 * Stand-in for the Facebook SDK's Session (the Facebook sign-in service can't be reached here).
 * No session is ever opened by itself: getActiveSession stays null until a caller sets one, and
 * openActiveSession makes a new active session whose sign-in fails, as the service can't answer.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;

	private final List<String> permissions = new ArrayList<String>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Makes a new session the active one and asks the service to sign in: the service can't be
	 * reached, so the callback is told at once that the sign-in failed.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		setActiveSession(session);
		session.state = SessionState.CLOSED_LOGIN_FAILED;
		if (callback != null) {
			callback.call(session, session.state, new Exception("The Facebook sign-in service can't be reached"));
		}
		return session;
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		state = SessionState.CLOSED;
	}

	/** The permissions granted to this session. */
	public List<String> getPermissions() {
		return permissions;
	}

	/** The service can't be reached, so no permission is granted. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
	}

	/** A request for more permissions, answered in the activity's onActivityResult. */
	public static class NewPermissionsRequest {
		/**
		 * The activity, permissions and request code are ignored here; the Facebook SDK's request
		 * keeps them for the login screen it starts.
		 */
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}

		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	/** No sign-in result can come back from the service here. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
