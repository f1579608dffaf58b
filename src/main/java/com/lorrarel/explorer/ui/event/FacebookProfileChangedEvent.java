package com.lorrarel.explorer.ui.event;

import com.facebook.Profile;

/**
 * Event to fire when user facebook profile has changed.
 */
public class FacebookProfileChangedEvent {

    /**
     * May be null when the profile is cleared.
     */
    private Profile profile;

    public FacebookProfileChangedEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
