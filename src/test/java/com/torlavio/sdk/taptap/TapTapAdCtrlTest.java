package com.torlavio.sdk.taptap;

import static com.torlavio.sdk.TestHost.field;
import static com.torlavio.sdk.TestHost.findText;
import static com.torlavio.sdk.TestHost.idle;
import static com.torlavio.sdk.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.TapRewardVideoAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.TestHost;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent.InstType;
import com.torlavio.sdk.taptap.ad.RewardAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TapTapAdCtrlTest {

    private final TapTapAdCtrl ctrl = TapTapAdCtrl.Inst();
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(ctrl);
        // Each test initialises the singleton again on its own host activity.
        ctrl.InitAd(host.activity);
    }

    @Test
    public void parseParamsSplitsIdsAndKeepsTheListWhenTheKeyIsMissing() {
        assertTrue(ctrl.isinit);
        ctrl.parseParams(params("Taptap_Banner_Id", "0;1002", "Taptap_Media_Id", "77"));
        // The media id is parsed as a Long.
        assertEquals(Long.valueOf(77), ctrl.getMediaId());
        ctrl.loadAd(InstType.banner, 0);
        idle(0);
        assertEquals("load banner false", host.last());

        // Taptap_Banner_Id is absent here, so the banner list set above is kept.
        ctrl.parseParams(params("Taptap_Splash_Id", "1001"));
        ctrl.loadAd(InstType.banner, 0);
        idle(0);
        assertEquals("load banner true", host.last());
        // The media key is empty when none is given.
        assertEquals("", ctrl.getMediakey());
    }

    @Test
    public void bannerDocksAtTheBottomForPositionZeroAndReportsClickAndHide() {
        ctrl.loadAd(InstType.banner, 0);
        // Shown before the load answer, this fails. The later show succeeds.
        ctrl.showAd(InstType.banner, null);
        assertEquals("show banner false", host.last());
        idle(0);
        ctrl.showAd(InstType.banner, null);
        assertEquals(List.of("show banner false", "load banner true", "show banner true"), host.events);

        TextView body = findText(host.content(), "Banner ad 1002");
        // Two parents up is the docking FrameLayout. Position 0 gives BOTTOM, and any other
        // position gives TOP.
        FrameLayout container = (FrameLayout) body.getParent().getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        body.performClick();
        assertEquals("click banner", host.last());

        ctrl.hideAd(InstType.banner);
        assertEquals("hide banner", host.last());
        // Hiding removes the ad view from the container rather than setting it GONE.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerDocksAtTheTopForOtherPositions() {
        ctrl.loadAd(InstType.banner, 1);
        idle(0);
        ctrl.showAd(InstType.banner, null);
        View container = (View) findText(host.content(), "Banner ad 1002").getParent().getParent();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void rewardVideoWatchedToTheEndGrantsTheReward() {
        ctrl.loadAd(InstType.video, 0);
        idle(0);
        ctrl.showAd(InstType.video, null);
        idle(15000);
        findText(host.content(), "Close").performClick();
        // Two load events precede the show. The next tests start their checks at index 3 for this
        // reason.
        assertEquals(List.of("load video true", "load video true", "show video true",
                "result 100 1", "reward video true", "hide video"), host.events);
        assertNull(findText(host.content(), "Reward video 1003"));
    }

    @Test
    public void rewardVideoClosedEarlyGrantsNothingAndABadIdFailsTheLoad() throws Exception {
        ctrl.loadAd(InstType.video, 0);
        idle(0);
        ctrl.showAd(InstType.video, null);
        // Closed after 5 s, the video grants nothing: result 100 0, then reward false.
        idle(5000);
        findText(host.content(), "Close").performClick();
        assertEquals(List.of("result 100 0", "reward video false", "hide video"), host.events.subList(3, 6));

        // A non-numeric reward id fails the load. The new host clears the ads and events first.
        ctrl.parseParams(params("Taptap_Reward_Id", "video-one"));
        host = new TestHost(ctrl);
        ctrl.loadAd(InstType.video, 0);
        idle(0);
        assertEquals(List.of("load video false"), host.events);
    }

    @Test
    public void rewardVideoWhoseRewardTheServiceDoesNotVerifyGrantsNothing() throws Exception {
        ctrl.loadAd(InstType.video, 0);
        idle(0);
        ctrl.showAd(InstType.video, null);
        // The ads map is keyed by type. This reaches the reward ad's listener to report a reward
        // the service did not verify.
        Object ad = ((Map<?, ?>) field(ctrl, AdCtrl.class, "ads")).get(InstType.video);
        Object video = field(ad, RewardAd.class, "tapRewardVideoAd");
        ((TapRewardVideoAd.RewardAdInteractionListener) field(video, TapRewardVideoAd.class, "listener"))
                .onRewardVerify(false, 1, "", 1, "not verified");
        findText(host.content(), "Close").performClick();
        assertEquals(List.of("result 100 0", "reward video false", "hide video"), host.events.subList(3, 6));
    }

    @Test
    public void nativeInterstitialVideoShowsAgainAfterAHide() {
        ctrl.parseParams(params("Taptap_Native_IntersId", "1005"));
        ctrl.loadAd(InstType.nativeInters, 0);
        idle(0);
        ctrl.showAd(InstType.nativeInters, null);
        ctrl.hideAd(InstType.nativeInters);
        // Showing again after a hide gives a second show with no new load.
        ctrl.showAd(InstType.nativeInters, null);
        assertEquals(List.of("load nativeInters true", "show nativeInters true", "show nativeInters true"), host.events);
        assertNotNull(findText(host.content(), "Feed video 1005"));
    }

    @Test
    public void nativeInterstitialShowsTheFeedAdAndItsCloseHidesIt() {
        ctrl.loadAd(InstType.nativeInters, 0);
        // While paused, the load answer is held; nothing is reported until onResume.
        MARSDK.getInstance().onPause();
        idle(0);
        assertTrue(host.events.isEmpty());
        MARSDK.getInstance().onResume();
        idle(0);
        assertEquals("load nativeInters true", host.last());

        ctrl.showAd(InstType.nativeInters, null);
        assertEquals("show nativeInters true", host.last());
        View title = host.activity.findViewById(id("mar_inters_title"));
        assertEquals("Feed ad 1004", ((TextView) title).getText().toString());
        assertEquals("Sponsored by ad space 1004",
                ((TextView) host.activity.findViewById(id("mar_inters_desc"))).getText().toString());
        host.activity.findViewById(id("mar_inters_btn_bg")).performClick();
        // The button reports a click and then closes the ad.
        assertEquals(List.of("click nativeInters", "hide nativeInters"), host.events.subList(2, 4));

        host.activity.findViewById(id("mar_inters_close")).performClick();
        assertEquals("hide nativeInters", host.last());
        // The close removes the ad's views, so the title is gone.
        assertNull(host.activity.findViewById(id("mar_inters_title")));
    }

    private int id(String name) {
        return host.activity.getResources().getIdentifier(name, "id", host.activity.getPackageName());
    }
}
