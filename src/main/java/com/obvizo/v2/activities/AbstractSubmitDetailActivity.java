/*
 * Collects an article, photo or video from the user and submits it to a remote API as a draft
 * post. onCreate reads the section index and submit type from the launching intent and, for media,
 * opens a chooser for gallery or camera; onActivityResult turns the result into a file path and a
 * preview bitmap, then checkAuthAndManageViews picks which subclass view to show. Subclasses fill
 * mPostAuthor and mPostContent and call doSubmission, which (for photos after a size choice) runs
 * SubmissionAsyncTask. That task creates the post, uploads any media with a ticket_id, sends a
 * notification request and shows the outcome. All submission state is held in static fields shared
 * by the activity, its listeners and SubmissionAsyncTask.
 */
package com.obvizo.v2.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.Session;
import com.facebook.SessionState;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.ImageResizer;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.stats.GBSocialUser;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.CryptoHelper;
import com.obvizo.v2.utils.CustomMultiPartEntity;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Subclasses supply the views and the social login; this base class owns media picking, the shared
 * static submission state and the network upload.
 */
@SuppressLint("NewApi")
public abstract class AbstractSubmitDetailActivity extends Activity {

	public static final String TAG = AbstractSubmitDetailActivity.class.getSimpleName();

	/**
	 * The API method names below are each sent twice, as the "method" parameter and inside
	 * api_sig, so a renamed constant changes both values together.
	 */
	private static final String WM_API_SHORT_URL = "/api";
	private static final String WM_SENDMAIL_SHORT_URL = "/apps/sendMail/";
	private static final String POST_ADD_METHODE_NAME = "post.add";
	private static final String POST_UPLOAD_GET_TICKET_METHODE_NAME = "post.uploadGetTicket";
	private static final String POST_UPLOAD_METHOD_NAME = "post.upload";
	private static final String VIDEO_UPLOAD_METHOD_NAME = "video.upload";
	/**
	 * Intent extra holding the section index; onCreate stores it in mSectionIndex, and
	 * checkAuthAndManageViews passes that to Settings to decide whether a login is required.
	 */
	public final static String SECTION_INDEX = "sectionIndex";

	/**
	 * These request codes tell onActivityResult which picker returned; any other code is handed to
	 * the active Facebook session.
	 */
	protected static final int SELECT_PICTURE_ACTIVITY_RESULT_CODE = 200;
	protected static final int SELECT_VIDEO_ACTIVITY_RESULT_CODE = 201;
	
	/**
	 * Set by subclasses before doSubmission; sent as "author" and "first_paragraph" in the
	 * post.add request.
	 */
	protected static String mPostAuthor;
	protected static String mPostContent;
	/**
	 * Static so that SubmissionAsyncTask can update it from onProgressUpdate and dismiss it in
	 * onPostExecute.
	 */
	protected static ProgressDialog mProgressDialog;
	/**
	 * Null whenever no social-user progress dialog is showing; mSocialUserListener creates and
	 * clears it.
	 */
	protected static ProgressDialog mProgressSocialUser;
	/**
	 * For photos this first points at the camera output file and is replaced by the gallery
	 * content URI when one comes back; for videos it is always the returned URI.
	 */
	protected static Uri mOutputFileUri;
	/**
	 * Local path of the media file; it becomes the "file" part of the upload, directly or through
	 * getRecizedImage.
	 */
	protected static String mFilePath;
	/**
	 * When null, no social fields are added to post.add; otherwise it is compared with the
	 * GBSocialUser service type constants.
	 */
	protected static String mSocialService;
	protected static int mSectionIndex;
	/**
	 * Target size for photo re-encoding: 800 or 2000 from the size dialog, 0 meaning the original
	 * file is sent unchanged; onCreate resets it to 0.
	 */
	protected static int resizePixel;
	
	/**
	 * Preview bitmap from the camera extra, decodeUri or a video thumbnail; subclasses display it
	 * in takeBitmapAndSetItInImageView.
	 */
	protected static Bitmap mSelectedImage;
	
	/**
	 * Read from string resources in onCreate and reached by SubmissionAsyncTask through static
	 * getters, so onCreate must have run before any request is signed.
	 */
	private static String mWmApiKey;
	private static String mWmApiSecret;
	/**
	 * "article", "photo" or "video", taken from the "submitServiceType" extra; almost every branch
	 * in the activity and SubmissionAsyncTask depends on it.
	 */
	protected static String mSubmitType;
	/**
	 * The current activity, kept for the static social-user listener, which needs a Context to
	 * show its dialog.
	 */
	private static Context mContext;

	/**
	 * Shared Facebook session callback; it holds no per-instance data and relies on the static
	 * listener below.
	 */
	public static Session.StatusCallback statusCallback = new SessionStatusCallback2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resizePixel = 0;
		mContext = this;
		mOutputFileUri = null;
		mSelectedImage = null;
		mFilePath = null;
		mSocialService = null;
		// Without social services
		initViewWithoutServiceConnection();

		// Getting the submit type. Can be Article, Photo or Video.
		Bundle bundle = getIntent().getExtras();

		// Precondition: the launching intent must carry extras; a missing bundle, or a missing
		// submitServiceType, throws here or at the contentEquals below.
		mSectionIndex = bundle.getInt(SECTION_INDEX);

		mWmApiKey = getString(R.string.wm_api_key);
		mWmApiSecret = getString(R.string.wm_api_secret);


		mSubmitType = bundle.getString("submitServiceType");
		
		
		// Any type other than "article" opens a picker, and any type other than "photo" is treated
		// as video; for example "audio" would get the video chooser.
		if (!mSubmitType.contentEquals("article")) {
			// Start an activity to choose to select a gallery element or to use an external app.
			Intent galleryIntent = new Intent();
			galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			
			Intent newIntent;
			String title = "";
			int activityResultCode;
			if (mSubmitType.contentEquals("photo")) {
				galleryIntent.setType("image/*");
				// The camera writes to AppSubmit.jpg in the external storage root; the URI is kept
				// so onActivityResult can find the file when the camera returns no intent or only
				// a thumbnail.
				File mFile = new File(Environment.getExternalStorageDirectory(), "AppSubmit.jpg");
				mOutputFileUri = Uri.fromFile(mFile);

				newIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				newIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFileUri);
		
				title = Languages.getSelectOrTakePhoto();
				activityResultCode = SELECT_PICTURE_ACTIVITY_RESULT_CODE;
			}
			else {
				galleryIntent.setType("video/*");
				newIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
				title = Languages.getSelectOrTakeVideo();
				activityResultCode = SELECT_VIDEO_ACTIVITY_RESULT_CODE;

			}
			// The chooser lists the gallery pick for the chosen MIME type and adds the camera or
			// recorder intent as an extra entry; the result code tells onActivityResult which kind
			// came back.
			Intent chooserIntent = Intent.createChooser(galleryIntent, title);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { newIntent });
			startActivityForResult(chooserIntent, activityResultCode);
		} else {
			// Getting the auth type.
			checkAuthAndManageViews();
		}
	}

	@Override
	public void onStart() {
		GBApplication.incrementCounter();
		if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
			GBApplication.mStatsManager.startTracking();
		}
		GBApplication.mStatsManager.startTrackingExternStats(AbstractSubmitDetailActivity.this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GBApplication.mStatsManager.trackPageView("SubmitDetail");
		GBApplication.mStatsManager.trackEvent("Submit detail view", "Did Appear", "");
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0) {
			GBApplication.mStatsManager.stopTracking();
		}
		GBApplication.mStatsManager.stopTrackingExternStats(AbstractSubmitDetailActivity.this);
		super.onStop();
	}

	/**
	 * SubmissionAsyncTask gets this activity so its dialogs can be shown on it and the activity
	 * can be finished from them.
	 */
	private void doSubmissionProcess() {
		new SubmissionAsyncTask(AbstractSubmitDetailActivity.this).execute();
	}

	/**
	 * Precondition: subclasses have filled mPostAuthor and mPostContent. Photos first go through
	 * the size dialog, which starts the upload only when a size is picked.
	 */
	protected void doSubmission() {
		if (!mSubmitType.contentEquals("photo")) {
			doSubmissionProcess();
		} else {
			// Create an alert dialog for letting the user choose the final size of the image
			buildAlertDialogForPictureSizeChooser(AbstractSubmitDetailActivity.this).show();
		}
	}

	/**
	 * Each button stores resizePixel before starting the upload, because
	 * getWmApiHttpEntityForPostUpload reads it while building the request: small is 800, medium
	 * 2000, and big is 0, which sends the original file.
	 */
	private AlertDialog.Builder buildAlertDialogForPictureSizeChooser(Context c) {
		AlertDialog.Builder adb = new AlertDialog.Builder(c);
		adb.setTitle(Languages.getChooseSize());
		adb.setPositiveButton(Languages.getSmall(), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				resizePixel = 800;
				dialog.dismiss();
				doSubmissionProcess();

			}
		});

		adb.setNeutralButton(Languages.getMedium(),  new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				resizePixel = 2000;
				dialog.dismiss();
				doSubmissionProcess();

			}
		});
		
		adb.setNegativeButton(Languages.getBig(),  new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				resizePixel = 0;
				dialog.dismiss();
				doSubmissionProcess();

			}
		});
		return adb;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_PICTURE_ACTIVITY_RESULT_CODE) {
			// This case is valid for a picture.

			if (resultCode == RESULT_CANCELED) {
				finish();
				return;
			}
			if (data != null) {
				if (data.hasExtra("data")) {
					mSelectedImage = data.getParcelableExtra("data");
					mFilePath = mOutputFileUri.getPath();
				} 
				else if (data.getData() != null) {
					// Target folder used only when the content provider exposes no file path for
					// the chosen image.
					File mFolder = new File(Environment.getExternalStorageDirectory(), ".OCFL311");
					mOutputFileUri = data.getData();
					// DATA gives the file path; DISPLAY_NAME is only checked for presence before
					// the content is copied.
					String[] filePathColumn = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
					Cursor cursor = getContentResolver().query(mOutputFileUri, filePathColumn, null, null, null);
					try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					mFilePath = cursor.getString(columnIndex);
					// Without a file path the upload could not use a FileBody, so the stream is
					// copied into AppSubmit.jpg inside mFolder, overwriting any earlier copy, and
					// mFilePath points at that copy.
					if (mFilePath == null) {
						// No file path available: copy the content into a local file
						int columnIndex2 = cursor.getColumnIndex(filePathColumn[1]);
						if (columnIndex2 != -1) {
							if (!mFolder.exists()) {
								mFolder.mkdirs();
							}
							File f = new File(mFolder, "AppSubmit.jpg");
							try {
								InputStream inputStream = getContentResolver().openInputStream(mOutputFileUri);
								OutputStream output = new FileOutputStream(f);
								// Copies in 1024-byte chunks until read returns -1 at end of
								// stream.
								byte[] buffer = new byte[1024];
								int len;
								while ((len = inputStream.read(buffer)) != -1) {
									output.write(buffer, 0, len);
								}
								output.close();
								mFilePath = f.getAbsolutePath();
								inputStream.reset();
							} catch (Exception ex) {
								GBLog.d(TAG, "Exception: " + ex.getMessage());
								ex.printStackTrace();
							}
						}
					}
					} catch (Exception e) {
						GBLog.d(TAG, "Exception: " + e.getMessage());
					} finally {
						cursor.close();
					}

					// The preview is decoded from the content URI at reduced size, independent of
					// which path was stored for the upload.
					try {
						mSelectedImage = decodeUri(mOutputFileUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					finish();
				}

			} else {
				// A null intent after the camera means the image was written to the EXTRA_OUTPUT
				// URI set in onCreate.
				mFilePath = mOutputFileUri.getPath();
			}
			
			// The preview must be set before the login check, which may swap the subclass view.
			takeBitmapAndSetItInImageView();

			// Getting the auth type.
			checkAuthAndManageViews();
			
		} else if (requestCode == SELECT_VIDEO_ACTIVITY_RESULT_CODE) {
			// This case is valid for a video clip.

			if (resultCode == RESULT_CANCELED) {
				finish();
				return;
			}
			if (data != null) {
				mOutputFileUri = data.getData();
				
				// The DATA column name is the same MediaColumns constant for images and videos, so
				// the Images constant also resolves a video path.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(mOutputFileUri, filePathColumn, null, null, null);
				try {
					cursor.moveToFirst();
					
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					mFilePath = cursor.getString(columnIndex);
				} catch (Exception e) {
					GBLog.d(TAG, "Exception: " + e.getMessage());
				} finally {
					cursor.close();
				}
				
				try {
					// The thumbnail is built from the file path, so it depends on the cursor
					// lookup above having set mFilePath.
					mSelectedImage = ThumbnailUtils.createVideoThumbnail(mFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				takeBitmapAndSetItInImageView();

				// Getting the auth type.
				checkAuthAndManageViews();
			}
		} else {
			// Any other request code is treated as a Facebook login result and forwarded to the
			// active session.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void checkAuthAndManageViews() {
		// A section setting of 1 means the user must log in through a social service before
		// submitting.
		if (Settings.getGbsettingsSectionsAuth(mSectionIndex) == 1) {
			// With social services available, do not forget to implement
			// connectWithTwitter and connectWithFacebook
			initViewToConnectToService();
		} else {
			// Without social services
			initViewWithoutServiceConnection();
		}
	}

	/**
	 * Decodes twice: the first pass reads only the bounds, the second decodes with a power-of-two
	 * sample size. Halving stops once either side would drop below 140; for 1000x800 the loop goes
	 * 500x400 (scale 2), 250x200 (scale 4), then stops since 125 < 140, giving about 250x200. A
	 * fresh stream is opened for the second pass because the first decode consumes it.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
	    BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

	    final int REQUIRED_SIZE = 140;

	    int width_tmp = o.outWidth, height_tmp = o.outHeight;
	    int scale = 1;
	    while (true) {
	        if (width_tmp / 2 < REQUIRED_SIZE
	           || height_tmp / 2 < REQUIRED_SIZE) {
	            break;
	        }
	        width_tmp /= 2;
	        height_tmp /= 2;
	        scale *= 2;
	    }
	    BitmapFactory.Options o2 = new BitmapFactory.Options();
	    o2.inSampleSize = scale;
	    return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * When this method is called, it's guaranteed that the user doesn't need to connect for submitting the information. If it's needed, take care of this inside the method.
	 */
	protected abstract void initViewWithoutServiceConnection();

	/**
	 * When this method is called, it's guaranteed that the user does need to connect for submitting the information. Connection for a Facebook account or a Twitter account will be needed. So take care of this inside the method.
	 */
	protected abstract void initViewToConnectToService();

	/**
	 * This method should : Supply the values of mPostAuthor and mPostContent if needed before calling the doSubmission() method which starts the submission.
	 */
	protected abstract void prepareFieldsForSubmission();

	/**
	 * Subclasses implement each service login; this class does not call these methods itself.
	 */
	protected abstract void connectWithTwitter();

	protected abstract void connectWithFacebook();

	/**
	 * This method should : Take bitmap and set it in the image view.
	 */
	protected abstract void takeBitmapAndSetItInImageView();

	/**
	 * Acts only on the OPENED state, asking FacebookSharer to create the social user; all other
	 * states and any exception are ignored.
	 */
	private static class SessionStatusCallback2 implements Session.StatusCallback {
		
		public void call(Session session, SessionState state, Exception exception) {

			if (state == SessionState.OPENED) {
				FacebookSharer.getInstance().setFBSocialUser(mSocialUserListener);
			}
		}
	}
	
	/**
	 * Shows at most one progress dialog while a social user is created and clears the field on
	 * finish, so the next creation can show one again.
	 */
	private static GBSocialUser.OnCreateSocialUserListener mSocialUserListener = new GBSocialUser.OnCreateSocialUserListener() {

		@Override
		public void onFinishSocialUser() {
			if (mProgressSocialUser != null) {
				mProgressSocialUser.dismiss();
				mProgressSocialUser = null;
			}
		}

		@Override
		public void onCreateSocialUser() {
			if (mProgressSocialUser == null) {
				mProgressSocialUser = ProgressDialog.show(mContext, "", "please wait...");
			}
		}
	};

	/**
	 * doInBackground runs all HTTP calls on a worker thread; the other callbacks run on the UI
	 * thread and use the static mProgressDialog. The result is true only when every step reported
	 * success.
	 */
	public static class SubmissionAsyncTask extends AsyncTask<Void, Integer, Boolean> {

		private Activity mContext;
		/**
		 * Static total byte size of the latest multipart entity; progress is num / totalSize *
		 * 100, so 250000 of 1000000 bytes gives 25.
		 */
		private static long totalSize;

		public SubmissionAsyncTask(Activity context) {
			this.mContext = context;
		}

		/**
		 * The signature is the lowercase MD5 of secret + key + method name; no other request
		 * parameter takes part in it.
		 */
		private static String getApiSigWithMethodName(String methodName) {
			String key = getWmApiSecret() + getWmApiKey() + methodName;
			String afterMd5 = CryptoHelper.md5(key);
			return afterMd5.toLowerCase();
		}

		private static String getWmApiKey() {
			return mWmApiKey;
		}

		private static String getWmApiSecret() {
			return mWmApiSecret;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(Languages.getPullToRefreshLoading());
			mProgressDialog.setCancelable(false);
			if (!mSubmitType.contains("article")) {
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.splash_progress));
				if (Utils.hasHoneycomb_API11()) {
					mProgressDialog.setProgressNumberFormat(null);

				}
			}
			mProgressDialog.show();
		}

		/**
		 * Always "0"; sent as parent_id in post.add.
		 */
		private static String getWMRubriqueId() {
			return "0";
		}

		/**
		 * Returns false only when "stat" reads something other than "ok". A null response or a
		 * JSON or IO error leaves it true, while a missing "stat" field throws a
		 * NullPointerException that the callers' catch turns into false.
		 */
		private static boolean getResponseStatusBoolean(String response) {
			boolean result = true;
			if (response != null) {
				ObjectMapper mapper = new ObjectMapper();
				JsonFactory factory = mapper.getFactory();
				try {
					JsonParser jp = factory.createJsonParser(response);
					JsonNode actualObj = mapper.readTree(jp);
					String value = actualObj.get("stat").textValue();
					if (!value.contentEquals("ok")) {
						result = false;
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		/**
		 * Reads only the first line of the response as JSON and returns its ticket_id, or null
		 * when the entity cannot be built, the status is not 2xx or any exception occurs.
		 */
		private static String getPostUploadTicket() {
			String ticket_id = null;

			HttpEntity entity = getWmApiHttpEntityForPostUploadGetTicket();

			if (entity != null) {

				try {
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + WM_API_SHORT_URL, entity);

					if (!r.is2XX()) {
						GBLog.w(TAG, "Impossible to submit POST request");
					} else {
						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						String s = reader.readLine();
						reader.close();

						GBLog.d(TAG, "String Ticket received : " + s);
						ObjectMapper mapper = new ObjectMapper();
						JsonNode actualObj = mapper.readTree(s);
						ticket_id = actualObj.get("ticket_id").textValue();
					}
				} catch (Exception e) {
					GBLog.e(TAG, "Eror while posting UploadTicket ", e);
				}
			}
			return ticket_id;
		}

		/**
		 * True only when the request is built, the status is 2xx and getResponseStatusBoolean
		 * accepts the first line of the reply.
		 */
		private boolean doPostUpload(String post_id, String paragraph_id, String ticket_id) {
			boolean result = false;

			HttpEntity entity = getWmApiHttpEntityForPostUpload(post_id, paragraph_id, ticket_id);

			if (entity != null) {
				try {
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + WM_API_SHORT_URL, entity);

					if (!r.is2XX()) {
						GBLog.w(TAG, "Impossible to submit POST request");
					} else {

						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						String s = reader.readLine();
						reader.close();

						GBLog.d(TAG, "String paragraph_id received : " + s);
						result = getResponseStatusBoolean(s);

					}
				}

				catch (Exception e) {
					GBLog.e(TAG, "Eror while doing UploadTicket ", e);
				}
			}
			return result;
		}

		/**
		 * Same flow as doPostUpload, but with the video.upload request.
		 */
		private boolean doVideoUpload(String post_id, String paragraph_id, String ticket_id) {
			boolean result = false;

			HttpEntity entity = getWmApiHttpEntityForVideoUpload(post_id, paragraph_id, ticket_id);

			if (entity != null) {
				try {
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + WM_API_SHORT_URL, entity);

					if (!r.is2XX()) {
						GBLog.w(TAG, "Impossible to submit POST request");
					} else {

						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						String s = reader.readLine();
						reader.close();

						GBLog.d(TAG, "String paragraph_id received : " + s);
						result = getResponseStatusBoolean(s);

					}
				}

				catch (Exception e) {
					GBLog.e(TAG, "Eror while doing VideoUpload ", e);
				}
			}
			return result;
		}

		/**
		 * Carries only the authentication fields; unlike post.add, no charset is passed to the
		 * form entity.
		 */
		private static HttpEntity getWmApiHttpEntityForPostUploadGetTicket() {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api_key", getWmApiKey()));
			nameValuePairs.add(new BasicNameValuePair("api_sig", getApiSigWithMethodName(POST_UPLOAD_GET_TICKET_METHODE_NAME)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("method", POST_UPLOAD_GET_TICKET_METHODE_NAME));

			UrlEncodedFormEntity entity;
			try {
				entity = new UrlEncodedFormEntity(nameValuePairs);
			} catch (UnsupportedEncodingException e) {
				GBLog.e(TAG, "Impossible to create entity", e);
				entity = null;
			}
			return entity;
		}

		/**
		 * Builds the post.add form: a draft with a fixed title, the author and first paragraph
		 * from the subclass, authentication fields, optional social identity and optional
		 * location.
		 */
		private HttpEntity getWmApiHttpEntityForPostAdd() {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("status", "draft"));
			nameValuePairs.add(new BasicNameValuePair("title", "Sent by Android application"));
			nameValuePairs.add(new BasicNameValuePair("parent_id", getWMRubriqueId()));
			
			String authorAsSlug = mPostAuthor;
			nameValuePairs.add(new BasicNameValuePair("author", authorAsSlug));
			nameValuePairs.add(new BasicNameValuePair("first_paragraph", mPostContent));

			// Add parameters for api authentication
			nameValuePairs.add(new BasicNameValuePair("api_key", getWmApiKey()));
			nameValuePairs.add(new BasicNameValuePair("api_sig", getApiSigWithMethodName(POST_ADD_METHODE_NAME)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("method", POST_ADD_METHODE_NAME));

			// Add parameters for Stats

			if (mSocialService != null) {
				if (mSocialService.contentEquals(GBSocialUser.SERVICE_TYPE_FACEBOOK)) {
					GBSocialUser fbSocialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK);
					nameValuePairs.add(new BasicNameValuePair("socialType", GBSocialUser.SERVICE_TYPE_FACEBOOK));
					nameValuePairs.add(new BasicNameValuePair("socialUserID", fbSocialUser.mUserId));
					nameValuePairs.add(new BasicNameValuePair("socialUsername", fbSocialUser.mUsername));
				}
				if (mSocialService.contentEquals(GBSocialUser.SERVICE_TYPE_TWITTER)) {
					GBSocialUser twSocialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER);
					nameValuePairs.add(new BasicNameValuePair("socialType", GBSocialUser.SERVICE_TYPE_TWITTER));
					nameValuePairs.add(new BasicNameValuePair("socialUserID", twSocialUser.mUserId));
					nameValuePairs.add(new BasicNameValuePair("socialUsername", twSocialUser.mUsername));
				}
			}

			// Add geoloc
			double lng = GBApplication.mStatsManager.getLongitude();
			double lat = GBApplication.mStatsManager.getLatitude();
			if (lng != 0 || lat != 0) {
				nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(lat)));
				nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(lng)));
			}

			UrlEncodedFormEntity entity;
			try {
				// UTF-8 is passed so that non-ASCII author and content text are encoded correctly.
				entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
			} catch (UnsupportedEncodingException e) {
				GBLog.e(TAG, "Impossible to create entity", e);
				entity = null;
			}
			return entity;
		}

		/**
		 * Every pair becomes a text part except "file", which becomes the image. This request
		 * names the paragraph "paragraph_id" and adds align and type, while the video request uses
		 * "para_id".
		 */
		private HttpEntity getWmApiHttpEntityForPostUpload(String post_id, String paragraph_id, String ticket_id) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api_key", getWmApiKey()));
			nameValuePairs.add(new BasicNameValuePair("api_sig", getApiSigWithMethodName(POST_UPLOAD_METHOD_NAME)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("method", POST_UPLOAD_METHOD_NAME));
			nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
			nameValuePairs.add(new BasicNameValuePair("paragraph_id", paragraph_id));
			nameValuePairs.add(new BasicNameValuePair("align", "top"));
			nameValuePairs.add(new BasicNameValuePair("type", "photo"));
			nameValuePairs.add(new BasicNameValuePair("ticket_id", ticket_id));
			nameValuePairs.add(new BasicNameValuePair("file", mFilePath));

			CustomMultiPartEntity entity;
			try {
				entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultiPartEntity.ProgressSubmitListener() {

					// Called as bytes are written; totalSize is assigned below, once all parts are
					// added and before the entity is sent.
					public void transferred(long num) {
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});
				for (int index = 0; index < nameValuePairs.size(); index++) {
					if (nameValuePairs.get(index).getName().equalsIgnoreCase("file")) {
						// With a size chosen the photo is re-encoded in memory; with 0 the
						// original file is streamed as is.
						if (resizePixel != 0) {
							entity.addPart(nameValuePairs.get(index).getName(), getRecizedImage());
						} else {
							entity.addPart(nameValuePairs.get(index).getName(), new FileBody(new File(nameValuePairs.get(index).getValue())));
							GBLog.d(TAG, "image path : " + nameValuePairs.get(index).getValue());
						}
					} else {
						entity.addPart(nameValuePairs.get(index).getName(), new StringBody(nameValuePairs.get(index).getValue()));
					}
				}
				// The length is taken only after every part is added, so it covers the whole body
				// for the progress percentage.
				totalSize = entity.getContentLength();
			} catch (Exception e) {
				GBLog.e(TAG, "Error while creating entity", e);
				entity = null;
			}

			return entity;
		}

		/**
		 * Decodes the file sampled toward resizePixel on both sides and re-encodes it as PNG,
		 * which is lossless so the quality argument has no effect; the part is sent under the
		 * filename "test".
		 */
		private ContentBody getRecizedImage() {
			Bitmap bm = ImageResizer.decodeSampledBitmapFromFile(mFilePath, resizePixel, resizePixel);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return new ByteArrayBody(baos.toByteArray(), "test");
		}

		/**
		 * Videos are never resized; the file at mFilePath is always sent as it is.
		 */
		private HttpEntity getWmApiHttpEntityForVideoUpload(String post_id, String paragraph_id, String ticket_id) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api_key", getWmApiKey()));
			nameValuePairs.add(new BasicNameValuePair("api_sig", getApiSigWithMethodName(VIDEO_UPLOAD_METHOD_NAME)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("method", VIDEO_UPLOAD_METHOD_NAME));
			nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
			nameValuePairs.add(new BasicNameValuePair("para_id", paragraph_id));
			nameValuePairs.add(new BasicNameValuePair("ticket_id", ticket_id));
			nameValuePairs.add(new BasicNameValuePair("file", mFilePath));

			CustomMultiPartEntity entity;
			try {
				entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultiPartEntity.ProgressSubmitListener() {

					public void transferred(long num) {
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});
				for (int index = 0; index < nameValuePairs.size(); index++) {
					if (nameValuePairs.get(index).getName().equalsIgnoreCase("file")) {
						entity.addPart(nameValuePairs.get(index).getName(), new FileBody(new File(nameValuePairs.get(index).getValue())));
						GBLog.d(TAG, "video path : " + nameValuePairs.get(index).getValue());
					} else {
						entity.addPart(nameValuePairs.get(index).getName(), new StringBody(nameValuePairs.get(index).getValue()));
					}
				}
				totalSize = entity.getContentLength();
			} catch (Exception e) {
				GBLog.e(TAG, "Error while creating entity", e);
				entity = null;
			}

			return entity;
		}
		


		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean success = false;
			try {
				HttpEntity entity = getWmApiHttpEntityForPostAdd();
				if (entity == null) {
					return false;
				}
				else {
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + WM_API_SHORT_URL, entity);

					if (!r.is2XX()) {
						GBLog.w(TAG, "Impossible to submit POST request");
						return false;
					} else {
						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						String s = reader.readLine();
						reader.close();

						GBLog.d(TAG, "String received : " + s);

						ObjectMapper mapper = new ObjectMapper();
						JsonNode actualObj = mapper.readTree(s);
						String stat = actualObj.get("stat").textValue();
						// Only the exact value "fail" stops here; any other stat goes on to read
						// post_id.
						if (stat.contentEquals("fail")) {
							return false;
						}
						else if (mSubmitType.contentEquals("article")) {
							String post_id = actualObj.get("post_id").textValue();
							sendMailSubmitSuccessful(post_id, "text");
							return true;
						}
						else {
							String post_id = actualObj.get("post_id").textValue();
							String para_id = actualObj.get("para_id").textValue();
							GBLog.d(TAG, "getPostUploadTicket will begin");
							String ticket_id = getPostUploadTicket();
							
							if (mSubmitType.contentEquals("photo")) {
								if (doPostUpload(post_id, para_id, ticket_id)) {
									sendMailSubmitSuccessful(post_id, "photo");
									return true;
								}
								else {
									return false;
								}
							}
							else if (mSubmitType.contentEquals("video")) {
								if (doVideoUpload(post_id, para_id, ticket_id)) {
									sendMailSubmitSuccessful(post_id, "video");
									return true;
								}
								else {
									return false;
								}
							}
						}
					}
				}

			} catch (Exception e) {
				GBLog.e(TAG, "Error while submitting", e);
				return false;
			}

			// Reached only when mSubmitType is none of the three known types; the draft post has
			// already been created, and false is returned.
			return success;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Values arrive from the transferred callbacks as percentages of totalSize.
			mProgressDialog.setProgress((int) (progress[0]));
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			AlertDialog.Builder ad;
			if (result) {
				ad = setSuccessAlertDialog(mContext);
			}
			else {
				ad = setErrorAlertDialog(mContext);
			}
			ad.show();
		}

		/**
		 * The message depends on mSubmitType; any other type gets only the title.
		 */
		private AlertDialog.Builder setErrorAlertDialog(Context c) {
			AlertDialog.Builder ad = new AlertDialog.Builder(c);
			ad.setTitle(Languages.getFailed());
			
			if (mSubmitType.contentEquals("article")) {
				ad.setMessage(Languages.getTextNotSubmited());
			}
			else {
				if (mSubmitType.contentEquals("photo")) {
					ad.setMessage(Languages.getPhotoNotSubmited());
				}
				else if (mSubmitType.contentEquals("video")) {
					ad.setMessage(Languages.getVideoNotSubmited());
				}
				
			}
			ad.setNeutralButton(GBApplication.getAppResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					mContext.finish();
				}
			});
			return ad;
		}
	
	
		/**
		 * Static twin of setErrorAlertDialog; the Activity is passed in because a static method
		 * cannot reach the instance's mContext.
		 */
		private static AlertDialog.Builder setSuccessAlertDialog(final Activity a) {
			AlertDialog.Builder ad = new AlertDialog.Builder(a);
			ad.setTitle(Languages.getSuccessfulSend());
			
			if (mSubmitType.contentEquals("article")) {
				ad.setMessage(Languages.getTextSubmited());
			}
			else {
				if (mSubmitType.contentEquals("photo")) {
					ad.setMessage(Languages.getPhotoSubmited());
				}
				else if (mSubmitType.contentEquals("video")) {
					ad.setMessage(Languages.getVideoSubmited());
				}
				
			}
			ad.setNeutralButton(GBApplication.getAppResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					a.finish();
				}
			});
			return ad;
		}

		/**
		 * Sends a GET with query parameters after a successful submission; any failure is only
		 * logged and never changes the submission result, and the body is read even when the
		 * status is not 2xx.
		 */
		private void sendMailSubmitSuccessful(String post_id, String type) {
			Map<String, String> params = getWmApiHttpEntityForSendMail(post_id, type);
			if (!params.isEmpty()) {
				try {
					HttpResult r = HttpClient2.instance().get(CommonConstants.BASE_URL + WM_SENDMAIL_SHORT_URL, params);
					
					if (!r.is2XX()) {
						GBLog.w(TAG, "Mail not send : is not 2xx");
					}
					BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
					String s = reader.readLine();
					reader.close();
					GBLog.d(TAG, "Response mail received : " + s);
				}
				
				catch (Exception e) {
					GBLog.e(TAG, "Mail not send ", e);
				}
			}
		}

		/**
		 * Parameters: the new post id, the fixed platform and type strings, and the item kind
		 * ("text", "photo" or "video") passed by doInBackground.
		 */
		private static Map<String, String> getWmApiHttpEntityForSendMail(String post_id, String type) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("item_id", post_id);
			params.put("platform", "android");
			params.put("type", "submitteditem");
			params.put("item", type);
			return params;
		}
	}
}
