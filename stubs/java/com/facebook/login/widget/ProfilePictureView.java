// Stand-in for the Facebook SDK profile picture widget (sign-in service): a plain view that only
// keeps the profile id and size preset it is given.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

    public static final int CUSTOM = -1;

    private String profileId;
    private int presetSize = CUSTOM;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public int getPresetSize() {
        return presetSize;
    }

    public void setPresetSize(int presetSize) {
        this.presetSize = presetSize;
    }
}
