package com.jalrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a fresh activity. TapTap is installed only where installTapTap is called, so
 * tests without it see no TapTap at all.
 */
@RunWith(RobolectricTestRunner.class)
public class JalroRixTest {

    /** Records the read grants that share() hands out. */
    public static class GameActivity extends Activity {
        final List<Uri> granted = new ArrayList<>();

        /**
         * Only read grants to com.taptap are recorded. A grant with other flags or to another
         * package leaves the list unchanged, so the equality check on granted fails.
         */
        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            if ("com.taptap".equals(toPackage) && modeFlags == Intent.FLAG_GRANT_READ_URI_PERMISSION) {
                granted.add(uri);
            }
        }
    }

    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    private void installTapTap(boolean canShare) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.taptap";
        shadowOf(activity.getPackageManager()).installPackage(info);
        if (canShare) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
            filter.addDataType("image/*");
            ComponentName shareActivity = new ComponentName("com.taptap", "com.taptap.ShareActivity");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(shareActivity);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(shareActivity, filter);
        }
    }

    /**
     * Each call consumes one started intent in start order and gives null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheImagesAndParamsToTapTap() throws Exception {
        installTapTap(true);
        ArrayList<Uri> images = new ArrayList<>();
        images.add(Uri.parse("content://com.torlavio.sdk/shot1.png"));
        images.add(Uri.parse("content://com.torlavio.sdk/shot2.png"));
        JalroRix share = new JalroRixBuilder().addTitle("Level 3").addContents("cleared")
                .addAppId("1234").addFooterImageUrls(images).build();

        assertEquals(0, share.share(activity));

        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // EXTRA_TEXT carries the parameters as a JSON object keyed title, contents and app_id.
        JSONObject params = new JSONObject(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Level 3", params.getString("title"));
        assertEquals("cleared", params.getString("contents"));
        assertEquals("1234", params.getString("app_id"));
        // The same list, in the same order, is both sent as the stream and granted one by one.
        assertEquals(images, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertEquals(images, activity.granted);
    }

    @Test
    public void missingTapTapOpensTheFailUrlOrTheDetailPage() {
        // With TapTap absent, share() returns -1 and opens the fail URL with ACTION_VIEW.
        assertEquals(-1, new JalroRixBuilder().addFailUrl("https://example.com/get").build().share(activity));
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/get"), opened.getData());

        // Without a fail URL, the detail page is built from the app id. Here 1234 appears in the
        // path and again at the end of utm_source.
        assertEquals(-1, new JalroRixBuilder().addAppId("1234").build().share(activity));
        assertEquals("https://m.taptap.cn/app/1234/?utm_medium=rep&utm_source=rep_share_sdk_1234",
                nextStarted().getData().toString());
    }

    @Test
    public void tapTapWithoutShareSupportGivesMinusTwo() throws Exception {
        installTapTap(false);
        assertEquals(-2, new JalroRixBuilder().addFailUrl("https://example.com/get").build().share(activity));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // Only the fallback view was started; no send intent follows it.
        assertNull(nextStarted());
        assertEquals(0, activity.granted.size());
    }
}
