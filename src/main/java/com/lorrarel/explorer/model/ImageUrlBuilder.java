/*
 * Icon urls get a size segment picked from the screen density, while full image urls always get
 * 1000x750. When the url cannot be parsed, either method logs the error and returns the url
 * unchanged.
 */
package com.lorrarel.explorer.model;

import android.content.Context;

import com.lorrarel.explorer.utils.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/*
    Builds sized image urls by putting a size segment in front of the image path
 */

@Singleton
public class ImageUrlBuilder {
    private final static String[] sizes = new String[] {"/80x60", "/160x120", "/240x180", "/320x240"};

    @Inject
    ImageUrlBuilder() {
    }

    public String getIconUrl(Context context, String originalUrl) {
        String imageUrl = originalUrl;
        try {
            URL url = new URL(originalUrl);
            imageUrl = url.getProtocol() + "://" + url.getAuthority() + getImageSize(context) + url.getPath();
        } catch (MalformedURLException e) {
            Timber.e(e);
        }

        return imageUrl;
    }

    public String getFullImageUrl(String originalUrl) {
        String imageUrl = originalUrl;
        try {
            URL url = new URL(originalUrl);
            imageUrl = url.getProtocol() + "://" + url.getAuthority() +  "/1000x750" + url.getPath();
        } catch (MalformedURLException e) {
            Timber.e(e);
        }

        return imageUrl;
    }
    
    private String getImageSize(Context context) {
        float density = DisplayUtils.getDensity(context);
        // Density bands: up to 1 gives 80x60, up to 2 gives 160x120, up to 3 gives 240x180 and
        // above 3 gives 320x240. A density of 1.5 falls in the second band.
        return density <= 1 ? sizes[0] : (density <= 2 ? sizes[1] : (density <= 3 ? sizes[2] : sizes[3]));
    }

}
