/*
 * Checks the analytics, logging and utility messages: each test sends messages as the native side
 * would and compares the FlurryAgent, AppsFlyer and log tag lists, the started intents, dialogs or
 * shared preferences against what should result. Flurry checks cut the log at the session start,
 * so calls made while the app starts up stay out of the comparison. Link tests use
 * onlyABrowserOpensLinks and addActivity to choose which activities can resolve an intent, which
 * decides whether an app or a web page is opened.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valsalor.lib.LpLog;
import com.valsalor.lib.LpUtils;
import com.valsalor.lib.ValsaLor;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AnalyticsAndUtilsTest extends StartedAppTest {
    /**
     * Marks where the Flurry session began; flurryAfterStart drops all entries before it.
     */
    private static final String FLURRY_START = "onStartSession YOUR_FLURRY_API_KEY";

    @Test
    public void eventsReachFlurryPlainWithParamsAndTimed() {
        NativeSide.send("logEvent", "{'eventName':'open','vMap':{},'eventDuration':true}");
        NativeSide.send("logEvent", "{'eventName':'level','vMap':{'n':'1'},'eventDuration':false}");
        NativeSide.send("logEvent", "{'eventName':'boss','vMap':{'n':'2'},'eventDuration':true}");
        NativeSide.send("endTimedEvent", "{'eventName':'boss'}");

        // An empty vMap logs the bare event even with eventDuration true, while a non-empty map
        // with true is logged with its params and "timed".
        assertEquals(Arrays.asList(FLURRY_START, "logEvent open", "logEvent level {n=1}",
                "logEvent boss {n=2} timed", "endTimedEvent boss"), flurryAfterStart());
    }

    @Test
    public void userAndPageDataReachFlurry() {
        NativeSide.send("setAge", "{'age':31}");
        NativeSide.send("setUserID", "{'userID':'u1'}");
        NativeSide.send("setGender", "{'gender':'f'}");
        NativeSide.send("onPageView", "{}");
        NativeSide.send("setLogEnabled", "{'logEnable':true}");

        // setGender has no entry in the expected list, so it must not reach Flurry.
        assertEquals(Arrays.asList(FLURRY_START, "setAge 31", "setUserId u1", "onPageView",
                "setLogEnabled true"), flurryAfterStart());
    }

    @Test
    public void aMessageMissingAKeyIsDroppedAndTheNextWorks() {
        NativeSide.send("logEvent", "{'eventName':'lost','eventDuration':false}");
        NativeSide.send("setAge", "{}");
        NativeSide.send("logEvent", "{'eventName':'next','vMap':{},'eventDuration':false}");

        // Missing vMap or age drops those two messages, and the following message is still
        // handled.
        assertEquals(Arrays.asList(FLURRY_START, "logEvent next"), flurryAfterStart());
    }

    @Test
    public void appsFlyerTracksOnlyWhenAKeyIsSet() {
        // Tracking starts at app launch with the package name and the dev key.
        assertEquals(Arrays.asList("startTracking " + activity.getPackageName() + " YOUR_APPSFLYER_DEV_KEY"),
                logged("AppsFlyer"));

        ValsaLor.appF = "";
        Robolectric.buildActivity(AppActivity.class).setup();

        // Building a second activity with appF emptied adds no startTracking entry, so the count
        // stays at one.
        assertEquals(1, logged("AppsFlyer").size());
    }

    @Test
    public void myLogLogsByTypeAndSetUpSwitchesDebugMode() {
        for (String type : new String[] {"d", "e", "v", "i", "w", "x"})
            NativeSide.send("myLog", "{'logType':'" + type + "','logMessage':'m'}");
        // After setUp with isEnabled false, the "hidden" message is logged nowhere and the debug
        // flag is off.
        NativeSide.send("setUp", "{'isEnabled':false}");
        NativeSide.send("myLog", "{'logType':'d','logMessage':'hidden'}");

        for (String tag : new String[] {"debug", "error", "verbose", "info", "warn"})
            assertEquals(Arrays.asList("m"), logged("cocos2d-x " + tag));
        assertFalse(LpLog.isDebbuged);
    }

    @Test
    public void deviceChecksAnswerFromTheDevice() {
        assertFalse(LpUtils.isAppInstalled("com.twitter.android"));
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        assertTrue(LpUtils.isAppInstalled("com.twitter.android"));

        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check returns false; a connected Wi-Fi network makes it
        // return true.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(LpUtils.isNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(LpUtils.isNetworkAvailable());
    }

    @Test
    public void twitterSharesOpenTheAppOrTheWebFallback() throws Exception {
        // Only the browser can open links here, so both shares fall back to web URLs.
        onlyABrowserOpensLinks();

        NativeSide.send("shareIntend", "{}");
        // The fallback text is percent-encoded for shareIntend and plus-encoded for shareTwitter.
        assertEquals("https://mobile.twitter.com/compose/tweet?text=Your%20message%20to%20post",
                started(Intent.ACTION_VIEW).getDataString());
        NativeSide.send("shareTwitter", "{'image':'/sdcard/a.png','text':'hi there'}");
        assertEquals("https://twitter.com/intent/tweet?text=hi+there", started(Intent.ACTION_VIEW).getDataString());

        // Once the app's activities are registered, a plain send goes to PostActivity and an image
        // share goes to the composer with the text and the file URI built from the path.
        addActivity("com.twitter.android/.PostActivity", new IntentFilter(Intent.ACTION_SEND));
        addActivity("com.twitter.android/.composer.ComposerActivity",
                new IntentFilter(Intent.ACTION_SEND, "image/*"));
        NativeSide.send("shareIntend", "{}");
        assertEquals("com.twitter.android.PostActivity",
                started(Intent.ACTION_SEND).getComponent().getClassName());
        NativeSide.send("shareTwitter", "{'image':'/sdcard/a.png','text':'hi there'}");
        Intent composer = started(Intent.ACTION_SEND);
        assertEquals("hi there", composer.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("file:///sdcard/a.png", composer.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteAllLocalDataEmptiesTheGamePrefs() {
        // The game's own prefs file is what deleteAllLocalData must empty, whatever keys it holds.
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
        prefs.edit().putInt("level", 4).putString("name", "a").commit();

        NativeSide.send("deleteAllLocalData", "{}");

        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void rateAlertOkOpensTheMarketPage() {
        // The dialog shows without starting anything until the positive button is clicked.
        NativeSide.send("rateAlert", "{'title':'Rate us','message':'Like it?'}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertNull(started(Intent.ACTION_VIEW));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no activity resolution checked, the market-scheme page opens.
        assertEquals("market://details?id=" + activity.getPackageName(),
                started(Intent.ACTION_VIEW).getDataString());

        // Once only a browser can open links, the same button opens the Play Store web page
        // instead.
        onlyABrowserOpensLinks();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                started(Intent.ACTION_VIEW).getDataString());
    }

    private void onlyABrowserOpensLinks() {
        // checkActivities(true) makes startActivity throw for intents no registered activity can
        // handle, so only the https browser added next resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        addActivity("com.android.browser/.Browser", web);
    }

    private void addActivity(String component, IntentFilter filter) {
        ComponentName name = ComponentName.unflattenFromString(component);
        // Implicit intents started through startActivity match only filters with CATEGORY_DEFAULT,
        // so the filter needs it to be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    private static java.util.List<String> flurryAfterStart() {
        java.util.List<String> calls = logged("FlurryAgent");
        // If no session start was logged, indexOf returns -1 and subList throws.
        return calls.subList(calls.indexOf(FLURRY_START), calls.size());
    }
}
