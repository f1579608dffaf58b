/*
 * Robolectric tests of the explorer helpers: text cleanup, polyline decoding to LatLng points,
 * picking the better of two location fixes, and switching the app language, whose steps run in
 * order on one shared context.
 */
package com.lorrarel.explorer.utils;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.nhanha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void textRules() {
        assertEquals("ho chi minh da nang", VietAccentRemover.removeAccent("hồ chí minh đà nẵng"));
        assertEquals("Phở Thìn 13 Lò Đúc", Util.removeTags("<b>Phở Thìn</b> 13 <i>Lò Đúc</i>"));
        assertNull(Util.removeTags(null));
        // The Java literal holds backslash-quote and backslash-n escapes; the expected text has
        // real quotes, and the newline escape becomes a br tag.
        assertEquals("say \"hi\"<br>bye", StringUtils.unescapeString("say \\\"hi\\\"\\nbye"));
    }

    @Test
    public void decodesPolyline() {
        List<LatLng> points = Util.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.95, points.get(1).longitude, 1e-9);
        assertEquals(43.252, points.get(2).latitude, 1e-9);
    }

    private static Location fix(String provider, long time, float accuracy) {
        Location l = new Location(provider);
        l.setTime(time);
        l.setAccuracy(accuracy);
        return l;
    }

    /**
     * The first argument is the candidate and the second the current fix. A null candidate keeps
     * current. A candidate three minutes newer wins despite accuracy 500 against 10. One ten
     * seconds newer with 300 loses. One ten seconds older with 5 wins.
     */
    @Test
    public void choosesBetterLocation() {
        Location current = fix("gps", 1_000_000, 10);
        assertSame(current, LocationComparator.chooseBetterLocation(null, current));
        Location newer = fix("network", 1_000_000 + 3 * 60_000, 500);
        assertSame(newer, LocationComparator.chooseBetterLocation(newer, current));
        assertSame(current, LocationComparator.chooseBetterLocation(fix("network", 1_010_000, 300), current));
        Location sharper = fix("network", 990_000, 5);
        assertSame(sharper, LocationComparator.chooseBetterLocation(sharper, current));
    }

    @Test
    public void switchesLanguage() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("en", UIUtil.getLanguageConfig(ctx));
        // Setting returns vi, yet the two-argument getter gives vn; loadLanguage must run after
        // setting for getString to return Vietnamese.
        assertEquals("vi", UIUtil.setLanguageConfig(ctx));
        assertEquals("vn", UIUtil.getLanguageConfig(ctx, true));
        UIUtil.loadLanguage(ctx);
        assertEquals("Vị trí hiện tại", ctx.getString(R.string.current_location));
    }
}
