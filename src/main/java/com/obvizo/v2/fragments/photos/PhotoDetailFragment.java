/*
 * Shows one photo full screen, with an optional caption and an optional long-press save to the
 * device gallery. The section index and photo travel in the fragment arguments: the two-argument
 * constructor writes them and onCreate reads them back, so an instance recreated through the empty
 * constructor gets the same values. onCreateView loads the image through DataManager into mImage,
 * and saveImageToGallery later writes out whatever drawable mImage holds.
 */
package com.obvizo.v2.fragments.photos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBPhoto;
import com.nineoldandroids.view.ViewHelper;

public class PhotoDetailFragment extends Fragment {

	static final String TAG = PhotoDetailFragment.class.getSimpleName();

	private static final String PHOTO_BUNDLE = "photo";
	public static final String SECTION_INDEX_BUNDLE = "section_index";
	static final int ID = R.layout.photo_detail_fragment;

	private int mSectionIndex;
	/**
	 * This must be non-null by onCreateView, whether it comes from the arguments or from setPhoto.
	 */
	private GBPhoto mPhoto;
	private ImageView mImage;

	private void recoverBundle(Bundle bundle) {
		// arguments are not yet set when called from the constructor
		if (bundle != null) {
			mSectionIndex = bundle.getInt(SECTION_INDEX_BUNDLE);
			// A missing section key reads as 0, and a missing photo key reads as null.
			mPhoto = (GBPhoto) bundle.getParcelable(PHOTO_BUNDLE);
		}
	}

	public PhotoDetailFragment() {
		recoverBundle(getArguments());
	}

	/**
	 * Values stored in the arguments survive recreation by the framework, unlike plain fields.
	 */
	public PhotoDetailFragment(int sectionIndex, GBPhoto photo) {
		Bundle bundle = new Bundle();
		bundle.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
		bundle.putParcelable(PHOTO_BUNDLE, photo);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reloading from the arguments here also replaces any photo passed to setPhoto earlier,
		// whenever arguments are present.
		recoverBundle(getArguments());
	}

	/**
	 * This changes only the field, not the arguments, so the value is not restored after
	 * recreation, and onCreate overwrites it if onCreate runs later.
	 */
	public void setPhoto(GBPhoto photo) {
		mPhoto = photo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(ID, container, false);

		// set image
		mImage = (ImageView) v.findViewById(R.id.photo_image);
		// The very large image is used only when the setting allows originals and the photo has
		// one; otherwise the standard photo image URL is loaded.
		if (Settings.getGbsettingsuseOriginalImageIfPossible() && mPhoto.getVerylargeImage() != null) {
			DataManager.instance().loadItemImage(mPhoto.getVerylargeImage().getUrl(), mImage, null);
		} else {
			DataManager.instance().loadItemImage(mPhoto.getPhotoImage().getUrl(), mImage, null);
		}

		// set description if needed
		String content = mPhoto.getContent();
		// The caption and its tinted background are set up only for non-empty content; otherwise
		// those views keep whatever visibility the layout gives them.
		if (content != null && content.length() > 0) {
			TextView desc = (TextView) v.findViewById(R.id.desc_text);
			desc.setVisibility(View.VISIBLE);
			desc.setText(content);
			View descBg = v.findViewById(R.id.desc_bg);
			descBg.setBackgroundColor(Settings.getGbsettingsSectionDetailTextBackgroundColor(mSectionIndex));
			// The opacity is applied as view alpha on descBg, which fades the background colour
			// set just above.
			ViewHelper.setAlpha(descBg, Settings.getGbsettingsSectionDetailTextBackgroundOpacity(mSectionIndex));
		}

		// save image on long click listener if needed
		if (Settings.getGbsettingsSectionsSaveImageEnabled(mSectionIndex)) {
			mImage.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showAlertDialog(getActivity());
					// Returning true consumes the long press, so no further click handling follows
					// it.
					return true;
				}
			});
		}

		return v;
	}

	/**
	 * show the dialog to allow the user to save image
	 */
	private void showAlertDialog(Context c) {

		AlertDialog.Builder ad = new AlertDialog.Builder(c);
		ad.setCancelable(true);
		ad.setMessage(Languages.getSavePictureInGallery());

		ad.setPositiveButton(getResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed first, and the save then runs within this click
				// callback.
				saveImageToGallery();
			}
		});

		ad.setNegativeButton(Languages.getCancel(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		ad.show();
	}

	/**
	 * Saves the displayed image in the gallery
	 */
	private void saveImageToGallery() {

		Bitmap bitmap;
		// A BitmapDrawable's bitmap is reused directly. Any other drawable is drawn onto a new
		// ARGB_8888 bitmap sized to its intrinsic width and height.
		if (mImage.getDrawable() instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) mImage.getDrawable()).getBitmap();
		} else {
			Drawable d = mImage.getDrawable();
			bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.draw(canvas);
		}

		// The image is inserted into MediaStore with the photo's title as its title and no
		// description.
		MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, mPhoto.getTitle(), null);
	}
}
