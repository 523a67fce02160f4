package com.torlavio.sdk.gg.topon;

import static com.torlavio.sdk.TestHost.findText;
import static com.torlavio.sdk.TestHost.idle;
import static com.torlavio.sdk.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torlavio.sdk.TestHost;
import com.torlavio.sdk.gg.AdEvent.InstType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * The singleton is shared by all tests. TestHost clears its ads before each test.
     */
    private final AdManager ads = AdManager.getInstance();
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(ads);
    }

    private void click(String text) {
        findText(host.content(), text).performClick();
    }

    @Test
    public void interstitialLoadsShowsAndClosesAndAShowWhileNotReadyLoadsAgain() {
        ads.loadAd(InstType.inters, 0);
        // The load answer arrives only on the main looper. Showing before this idle counts as not
        // ready.
        idle(0);
        ads.showAd(InstType.inters, "level_end");
        click("Interstitial 2002");
        click("Close");
        assertEquals(List.of("load inters true", "show inters true", "click inters", "hide inters"), host.events);
        assertNull(findText(host.content(), "Interstitial 2002"));

        // Showing while not ready reports no show. It starts a new load instead, which after
        // idling is the fifth event.
        ads.showAd(InstType.inters, null);
        idle(0);
        assertEquals("load inters true", host.last());
        assertEquals(5, host.events.size());
    }

    @Test
    public void interstitialListShowsALoadedSlotAndReloadsItWhenClosed() {
        // Ids in a list are separated by ';'. The list reports one load event, not one per slot.
        ads.parseParams(params("TopOn_Inters_Id", "0;2102"));
        host.events.clear();
        ads.loadAd(InstType.inters, 0);
        idle(0);
        assertEquals(List.of("load inters true"), host.events);
        ads.showAd(InstType.inters, null);
        click("Close");
        idle(0);
        // Closing the list's ad loads it again, giving the fourth event.
        assertEquals(List.of("load inters true", "show inters true", "hide inters", "load inters true"), host.events);
    }

    @Test
    public void aListWhoseSlotsAllFailReportsOneFailedLoadAndATypeWithoutIdsFails() {
        ads.parseParams(params("TopOn_Video_Id", "0;video"));
        ads.loadAd(InstType.video, 0);
        idle(0);
        // Every slot fails, yet only one failed load is reported.
        assertEquals(List.of("load video false"), host.events);

        // A new AdManager has no ids, so the load fails at once, with no idling.
        AdManager empty = new AdManager();
        empty.setAdListener(host);
        empty.loadAd(InstType.banner, 0);
        assertEquals("load banner false", host.last());
    }

    @Test
    public void rewardVideoWatchedThenClosedGrantsTheReward() {
        ads.loadAd(InstType.video, 0);
        idle(0);
        ads.showAd(InstType.video, null);
        // 15 s lets the video play through. The MARSDK result 100 1 comes before the reward and
        // the hide.
        idle(15000);
        click("Close");
        assertEquals(List.of("load video true", "show video true", "result 100 1", "reward video true", "hide video"),
                host.events);
    }

    @Test
    public void rewardVideoShownWhileNotReadyFailsAtOnce() {
        ads.loadAd(InstType.video, 0);
        // With no idle between load and show, the show fails at once. It reports a failed reward
        // and result 100 0.
        ads.showAd(InstType.video, null);
        assertEquals(List.of("show video false", "reward video false", "result 100 0"), host.events);
    }

    private FrameLayout.LayoutParams bannerContainer(String text) {
        // Three parents up from the text is the container that carries gravity and width. This
        // depends on how the stub nests its views.
        View container = (View) findText(host.content(), text).getParent().getParent().getParent();
        return (FrameLayout.LayoutParams) container.getLayoutParams();
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        ads.loadAd(InstType.banner, 0);
        idle(0);
        ads.showAd(InstType.banner, null);
        assertEquals(List.of("load banner true", "show banner true"), host.events);
        FrameLayout.LayoutParams params = bannerContainer("Banner 2001");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // Position 0 in portrait docks at the bottom, full screen width.
        assertEquals(host.activity.getResources().getDisplayMetrics().widthPixels, params.width);

        ads.hideAd(InstType.banner);
        assertEquals("hide banner", host.last());
        View container = (View) findText(host.content(), "Banner 2001").getParent().getParent().getParent();
        // Hiding keeps the view in place and sets it GONE.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerListShowsTheLoadedSlotAtTheTopHalfWideInLandscape() {
        ads.parseParams(params("TopOn_Banner_Id", "0;2202"));
        // Position 1 in landscape docks at the top, half the screen width.
        ads.loadAd(InstType.banner, 1);
        idle(0);
        ads.showAd(InstType.banner, null);
        assertNotNull(findText(host.content(), "Banner 2202"));
        FrameLayout.LayoutParams params = bannerContainer("Banner 2202");
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(host.activity.getResources().getDisplayMetrics().widthPixels / 2, params.width);
    }
}
