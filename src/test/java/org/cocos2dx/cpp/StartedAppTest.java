package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: LpApplication, then AppActivity through its lifecycle, with the
 * game's C++ side played by NativeSide. Each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeSide.ShadowAndroidNDKHelper.class, NativeSide.ShadowLpUtils.class},
        instrumentedPackages = "com.valsalor")
public abstract class StartedAppTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // received is static and would otherwise still hold messages from the previous test.
        NativeSide.received.clear();
        // setup() runs create, start, postCreate, resume and visible, as a launch does.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        // Skips teardown when the test has already destroyed the activity.
        if (!activity.isDestroyed())
            controller.pause().stop().destroy();
    }

    /** The messages logged under this tag, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** The latest activity the app started with this action; it and those after it are consumed. */
    protected Intent started(String action) {
        Intent intent;
        // Each intent taken that does not match is dropped; null once none is left, with every
        // started intent consumed.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction()))
                return intent;
        }
        return null;
    }
}
