/*
 * Shows one submission action (photo, video or article) as a list row and opens the submit screen
 * when tapped. initUI styles the texts, builds the icon from the settings image for the section
 * and service, and picks the title and instructions from the service type.
 * setUpTheRightOnClickListener then sends that type and the section index as Intent extras under
 * the keys defined here.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.SubmitDetailClassicActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;

public class SubmitListClassicCell extends CommonCell {
    private static final int ID = R.layout.submit_list_cell;
    
    /**
     * These three values are the service types initUI recognises; the match is exact and
     * case-sensitive.
     */
    public static final String PHOTO_STRING = "photo";
    public static final String VIDEO_STRING = "video";
    public static final String ARTICLE_STRING = "article";
    /**
     * Extra keys the click listener puts in the Intent that starts SubmitDetailClassicActivity.
     */
    public static final String SUBMIT_SERVICE_TYPE_STRING = "submitServiceType";
    public static final String SECTION_INDEX = "sectionIndex";
    
    private String TAG = getClass().getSimpleName();
    
    private TextView mTitle;
    private TextView mInstructions;
    private ImageView mIcon;
    
    private int mSectionIndex;
    private String mServiceType;
    private int mSubsectionIndex;

    public SubmitListClassicCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    /**
     * init the controls
     */
    public void initUI(Context c, Typeface titleTypeface, int titleSize,  int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int borderColor, String serviceType, 
            SettingsConstants.SeparatorType separatorType, int separatorColor, int sectionIndex, int serviceIndex, Bitmap iconTexture, int iconColor) {
        super.initUI(c, borderColor, separatorType, separatorColor);
        mTitle = (TextView) findViewById(R.id.submit_action_title);
        mInstructions = (TextView) findViewById(R.id.submit_action_instruction);
        mIcon = (ImageView) findViewById(R.id.submit_icon);
        
        setBackgroundColor(backgroundColor);
        
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        
        mInstructions.setTextColor(subtitleColor);
        mInstructions.setTypeface(subtitleTypeface);
        mInstructions.setTextSize(subtitleSize);
        
        mSectionIndex = sectionIndex;
        
        // The base icon is fetched by the image URL stored in settings for this section and
        // service. When it exists it is rebuilt with iconTexture and iconColor; otherwise the icon
        // view is hidden, and nothing in this class shows it again.
        Bitmap baseIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsServicesIconImageurl(sectionIndex, serviceIndex));

        if (baseIcon != null) {
            mIcon.setImageDrawable(new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createTexturedOrColoredBitmap(baseIcon, iconTexture, iconColor)));
        } else {
            mIcon.setVisibility(View.GONE);
        }
                
        mServiceType = serviceType;
        
        // Stays empty for an unrecognised service type, in which case the title keeps the layout's
        // text and only a warning is logged; a null serviceType throws at the first contentEquals.
        String instructionString = "";
        
        if (serviceType.contentEquals(PHOTO_STRING)) {
            mTitle.setText(Languages.getSubmitPhoto());
            instructionString = Languages.getUsePhotoInstructions();
        }
        else if (serviceType.contentEquals(VIDEO_STRING)) {
            mTitle.setText(Languages.getSubmitVideo());
            instructionString = Languages.getUseVideoInstructions();
        }
        else if (serviceType.contentEquals(ARTICLE_STRING)) {
            mTitle.setText(Languages.getSubmitText());
            instructionString = Languages.getWriteTextInApp();
        }
        else {
            GBLog.w(TAG, "can't catch the submission type");
        }
        
        // The chosen instruction text is passed to the settings description lookup together with
        // the section and service indices.
        mInstructions.setText(Settings.getGbsettingsSectionsServicesDescription(sectionIndex, serviceIndex, instructionString));
        
    }
    
    public String getServiceType()
    {
        return mServiceType;
    }
    
    /**
     * The listener reads mServiceType and mSectionIndex when the tap happens, not when it is set,
     * so initUI must have run by then, or the Intent carries a null type and section 0.
     */
    public void setUpTheRightOnClickListener()
    {
        setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SubmitDetailClassicActivity.class);
                intent.putExtra(SUBMIT_SERVICE_TYPE_STRING, mServiceType);
                intent.putExtra(SECTION_INDEX, mSectionIndex);
                getContext().startActivity(intent);                     
            }
        });
    }
}
