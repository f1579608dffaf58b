// Stand-in for the Facebook SDK profile picture widget (sign-in service): a plain empty view. It
// cannot fetch pictures, so it ignores the profile id and size preset it is given.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
    }

    public void setPresetSize(int presetSize) {
    }
}
