/*
 * Checks the start-up and shutdown path: the modules ValsaLor creates at launch, the Flurry and
 * Chartboost calls that each lifecycle step reaches, and how activity results and the destroy
 * reach the Facebook and billing modules.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valsalor.lib.LpFacebook;
import com.valsalor.lib.ValsaLor;

import java.util.Arrays;

import org.junit.Test;

public class AppStartTest extends StartedAppTest {
    @Test
    public void startCreatesTheModulesAndTheLifecycleReachesThem() {
        // On launch the Facebook id is set, Flurry is configured and its session started, game
        // services exist and Chartboost sees create, start and resume.
        assertEquals("YOUR_FACEBOOK_APP_ID", ValsaLor.fbId);
        assertEquals(Arrays.asList("setLogEnabled false", "init YOUR_FLURRY_API_KEY",
                "onStartSession YOUR_FLURRY_API_KEY"), logged("FlurryAgent"));
        assertNotNull(ValsaLor.mGameServices);
        assertEquals(Arrays.asList("started YOUR_CHARTBOOST_APP_ID", "onCreate", "onStart", "onResume"),
                logged("Chartboost"));

        // Pausing, stopping and destroying ends the Flurry session and passes each step on to
        // Chartboost in order.
        controller.pause().stop().destroy();

        assertEquals("onEndSession YOUR_FLURRY_API_KEY", last(logged("FlurryAgent")));
        assertEquals(Arrays.asList("started YOUR_CHARTBOOST_APP_ID", "onCreate", "onStart", "onResume",
                "onPause", "onStop", "onDestroy"), logged("Chartboost"));
    }

    @Test
    public void activityResultsAndTheDestroyReachFacebookAndBillingWhichLogsOnlyInDebugMode() {
        NativeSide.send("facebookLogin", "{}");
        Intent login = started("com.facebook.LOGIN");
        // With debug mode still off, the billing module logs nothing for this result.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(logged("LpIAPGooglePlay").isEmpty());

        // Turning debug on makes the second login result and the destroy both appear in the
        // billing log, two entries in all.
        NativeSide.send("setUp", "{'isEnabled':true}");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "7").putExtra("user_name", "Ann"));
        controller.pause().stop().destroy();

        assertTrue(LpFacebook.isLoggedIn());
        assertEquals(2, logged("LpIAPGooglePlay").size());
        // The result arrives with the request code the login was started for, logged as 64206, and
        // RESULT_OK as -1.
        assertTrue(logged("LpIAPGooglePlay").get(0).startsWith("onActivityResult 64206 -1"));
        assertEquals("onDestroy", last(logged("LpIAPGooglePlay")));
    }

    private static String last(java.util.List<String> list) {
        // Throws when the list is empty.
        return list.get(list.size() - 1);
    }
}
