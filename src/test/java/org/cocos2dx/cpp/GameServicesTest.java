/*
 * Checks Google sign-in across activity restarts: a cancelled sign-in leaves the first-success
 * flag out of the game config preferences, a later successful one sets it, and the client logs its
 * connect and disconnect as the activity starts and stops.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valsalor.lib.LpConfig;

import org.junit.Test;

public class GameServicesTest extends StartedAppTest {
    @Test
    public void startSignsInAndTheFirstSuccessIsStored() {
        SharedPreferences config = activity.getSharedPreferences(LpConfig.GAME_CONFIG_PREFERNCE, 0);
        // A cancelled result must leave no key at all, not merely false, so contains() is checked
        // rather than getBoolean().
        shadowOf(activity).receiveResult(started("com.google.android.gms.SIGN_IN"), Activity.RESULT_CANCELED, null);
        assertFalse(config.contains(LpConfig.FIRST_SUCCESS_LOGIN_GAME_SERVICES));

        controller.stop().restart();
        Intent signIn = started("com.google.android.gms.SIGN_IN");
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(config.getBoolean(LpConfig.FIRST_SUCCESS_LOGIN_GAME_SERVICES, false));
        assertEquals("connected [Games.API, Plus.API]", logged("GoogleApiClient").get(2));

        controller.stop();
        assertEquals("disconnected [Games.API, Plus.API]", logged("GoogleApiClient").get(3));
    }
}
