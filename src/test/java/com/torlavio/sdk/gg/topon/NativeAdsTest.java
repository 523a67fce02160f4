package com.torlavio.sdk.gg.topon;

import static com.torlavio.sdk.TestHost.idle;
import static com.torlavio.sdk.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.torlavio.sdk.TestHost;
import com.torlavio.sdk.gg.AdEvent.InstType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private final AdManager ads = AdManager.getInstance();
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(ads);
    }

    private View view(String name) {
        // Ids are looked up by resource name at run time.
        return host.activity.findViewById(host.activity.getResources().getIdentifier(name, "id", host.activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Walks up to the ATNativeAdView that holds the named view. If there is none, it fails with an
     * exception.
     */
    private View adView(String name) {
        View view = view(name);
        while (!(view.getParent() instanceof com.anythink.nativead.api.ATNativeAdView)) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    @Test
    public void nativeBannerShowsOnlyALoadedAdAndItsCloseHidesItUntilTheNextShow() {
        ads.loadAd(InstType.nativeBanner, 0);
        // Shown before the load answer, this fails and reports only "show nativeBanner false".
        ads.showAd(InstType.nativeBanner, null);
        idle(0);
        ads.showAd(InstType.nativeBanner, "menu");
        assertEquals("Native ad 2004", text("mar_banner_title"));
        assertEquals("Sponsored by placement 2004", text("mar_banner_desc"));
        view("mar_banner_title").performClick();
        // The title reports a click, and the close button reports a hide.
        view("mar_banner_close").performClick();
        assertEquals(List.of("show nativeBanner false", "load nativeBanner true", "show nativeBanner true", "click nativeBanner",
                "hide nativeBanner"), host.events);
        ViewGroup container = (ViewGroup) adView("mar_banner_title");
        assertEquals(View.GONE, container.getVisibility());
        ads.showAd(InstType.nativeBanner, null);
        // The next show makes the same view visible again without adding a second child.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeBannerRejectsTemplateAdsAloneAndInAList() throws Exception {
        // An id such as express2004 fails the native banner load.
        ads.parseParams(params("TopOn_NativeBanner_Id", "express2004"));
        ads.loadAd(InstType.nativeBanner, 0);
        idle(0);
        assertEquals(List.of("load nativeBanner false"), host.events);

        // In a list, the failing first slot is passed over and 2204 is shown.
        ads.parseParams(params("TopOn_NativeBanner_Id", "express2104;2204"));
        // A new host clears the ads and events left by the first load.
        host = new TestHost(ads);
        ads.loadAd(InstType.nativeBanner, 0);
        idle(0);
        // A hide before any show is still reported.
        ads.hideAd(InstType.nativeBanner);
        ads.showAd(InstType.nativeBanner, null);
        assertEquals("Native ad 2204", text("mar_banner_title"));
        ads.hideAd(InstType.nativeBanner);
        idle(0);
        // Hiding the list's ad loads it again once the looper runs.
        assertEquals(List.of("load nativeBanner true", "hide nativeBanner", "show nativeBanner true", "hide nativeBanner",
                "load nativeBanner true"), host.events);
    }

    @Test
    public void bigPictureShowsTheMainImageWhenTheAdHasNoMediaView() {
        ads.loadAd(InstType.nativeInters, 0);
        ads.showAd(InstType.nativeInters, null);
        idle(0);
        ads.showAd(InstType.nativeInters, null);
        ViewGroup area = (ViewGroup) view("ad_img_area");
        // With no media view, the area holds just the main image.
        assertEquals(1, area.getChildCount());
        assertTrue(area.getChildAt(0) instanceof ATNativeImageView);
        view("mar_bigpic_close_btn").performClick();
        // The close reports only a hide, with no click.
        assertEquals(List.of("show nativeInters false", "load nativeInters true", "show nativeInters true", "hide nativeInters"),
                host.events);
        ViewGroup container = (ViewGroup) adView("ad_img_area");
        assertEquals(View.GONE, container.getVisibility());
        ads.showAd(InstType.nativeInters, null);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bigPictureListShowsTheMediaViewOfTheSlotThatLoaded() {
        // The slot video2105 loads, and its media view fills the area instead of an image.
        ads.parseParams(params("TopOn_NativeInters_Id", "0;video2105"));
        ads.loadAd(InstType.nativeInters, 0);
        idle(0);
        assertEquals(List.of("load nativeInters true"), host.events);
        ads.hideAd(InstType.nativeInters);
        ads.showAd(InstType.nativeInters, null);
        ViewGroup area = (ViewGroup) view("ad_img_area");
        assertEquals("Video video2105", ((TextView) area.getChildAt(0)).getText().toString());
        area.performClick();
        assertEquals("click nativeInters", host.last());
    }

    @Test
    public void splashShowsTheAppAndTheAdThenCountsDownToItsHide() {
        // showSplash loads and shows without a separate loadAd.
        ads.showSplash();
        idle(0);
        assertEquals(List.of("load splash true", "show splash true"), host.events);
        // The name and version come from the app; the title comes from ad 2006.
        assertEquals("MARSDK", text("mar_splash_name"));
        assertEquals("1.0", text("mar_splash_version"));
        assertEquals("Native ad 2006", text("mar_splash_title"));
        View close = view("mar_splash_close");
        // The label counts down once a second from 5. At 1 s it reads "Skip 4", at 4 s "Skip 1",
        // and at 5 s the splash hides and the view is detached.
        idle(1000);
        assertEquals("Skip 4", ((TextView) close).getText().toString());
        idle(3000);
        assertEquals("Skip 1", ((TextView) close).getText().toString());
        assertEquals("show splash true", host.last());
        idle(1000);
        assertEquals("hide splash", host.last());
        assertFalse(close.isAttachedToWindow());
    }

    @Test
    public void splashCloseButtonHidesAtOnceAndStopsTheCountdown() {
        ads.loadAd(InstType.splash, 0);
        idle(0);
        ads.showSplash();
        view("mar_splash_close").performClick();
        // After the close click, idling past the countdown adds no second hide.
        idle(6000);
        assertEquals(List.of("load splash true", "show splash true", "hide splash"), host.events);
    }
}
