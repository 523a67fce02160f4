package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's side in tests: a started activity handed to MARSDK, and listeners that record each
 * event as a line such as "load banner true" or "result 100 1".
 */
public class TestHost implements IAdListener, IMARSDKListener {

    /**
     * Events are kept in arrival order. Tests compare whole lists, so one extra or reordered event
     * fails them.
     */
    public final List<String> events = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Starts the game's side on the given controller, dropping the ads that earlier tests left in
     * the singleton controllers.
     */
    public TestHost(AdCtrl ctrl) throws Exception {
        ((Map<?, ?>) field(ctrl, AdCtrl.class, "ads")).clear();
        // A new TestHost also becomes the MARSDK listener, so creating one mid-test starts a fresh
        // event list.
        MARSDK.getInstance().init(activity);
        MARSDK.getInstance().setSDKListener(this);
        ctrl.setAdListener(this);
    }

    /** The value of a private field that the given type declares. */
    public static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on type itself. A field inherited from
        // AdCtrl must be looked up with AdCtrl.class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Arguments come in key, value pairs. An odd count throws on the last key.
     */
    public static SDKParams params(String... keyValues) {
        java.util.Properties properties = new java.util.Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return new SDKParams(properties);
    }

    /**
     * Runs the main looper for the given time in steps of 100 ms, so that a task posting itself
     * again keeps its pace.
     */
    public static void idle(long millis) {
        // The do-while makes idle(0) still run one zero-length step, which runs tasks already due.
        // idle(250) runs steps of 100, 100 and 50 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(millis, 100)));
            millis -= 100;
        } while (millis > 0);
    }

    public String last() {
        // Null when no event has arrived.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    public ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares the characters only. Visibility is not checked, so text under a
        // GONE container is still found. The first match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onLoad(AdEvent.InstType type, boolean ok, String msg) {
        // The message is dropped; only the type and the flag are recorded.
        events.add("load " + type + " " + ok);
    }

    @Override
    public void onShow(AdEvent.InstType type, boolean ok, String msg) {
        events.add("show " + type + " " + ok);
    }

    @Override
    public void onHide(AdEvent.InstType type) {
        events.add("hide " + type);
    }

    @Override
    public void onClick(AdEvent.InstType type) {
        events.add("click " + type);
    }

    @Override
    public void onResult(AdEvent.InstType type, boolean rewarded) {
        // Recorded as "reward" to tell it apart from the MARSDK result below.
        events.add("reward " + type + " " + rewarded);
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result " + code + " " + msg);
    }
}
