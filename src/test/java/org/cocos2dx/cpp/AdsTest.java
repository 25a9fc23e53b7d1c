/*
 * Drives the ad modules with messages in the form the native side sends, then checks the views
 * added to the activity's content frame, the intents started, the SDK call logs and the messages
 * sent back. Each test starts from setUpAds, which sends one setUpAdsNetworkId message carrying
 * all ids, the banner position and a nested Vungle settings object. Banners are looked up by type
 * among the content frame's children, and rewards are checked as showVungleAdsComplete messages in
 * the order they were sent.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;
import com.valsalor.lib.LpAdsManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The ad SDKs and interstitials stay initialised for the whole JVM, so the tests run in name order:
 * noAdShows... runs after the MoPub interstitial is made and before Vungle is initialised.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest extends StartedAppTest {
    /**
     * Vungle settings with an app id and a reward of 10 and no First key; tests that only need
     * some valid settings pass it.
     */
    private static final String SHORT_VUNGLE = "{'VungleAppId':'abc','RewardValue':'10'}";

    /** Sets up the ads with the ids prefix + "b", "i", "B" and "I", or with empty ids. */
    private static void setUpAds(String prefix, String bannerPosition, String vungle) {
        // Keys are single-quoted, which the org.json parser accepts; the Vungle object is wrapped
        // in double quotes, so it arrives as a JSON string under AppnextMoreGameId rather than as
        // a nested object.
        NativeSide.send("setUpAdsNetworkId", "{'AdmobBannerId':'" + id(prefix, "b") + "','AdmobIntersId':'"
                + id(prefix, "i") + "','MopubBannerId':'" + id(prefix, "B") + "','MopubIntersId':'"
                + id(prefix, "I") + "','BannerPosition':'" + bannerPosition + "','AppnextMoreGameId':\""
                + vungle + "\"}");
    }

    private static String id(String prefix, String kind) {
        // An empty prefix gives every id as empty, the case where no network should load; "admob-"
        // with "b" gives "admob-b".
        return prefix.isEmpty() ? "" : prefix + kind;
    }

    @Test
    public void adMobBannerIsAddedFullWidthAtTopShownHiddenAndShownAgain() {
        setUpAds("admob-", "Top", SHORT_VUNGLE);
        NativeSide.send("showAdmobBanner", "{}");
        AdView banner = adView(AdView.class);

        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's layout width equals the display width, so it spans the screen.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(),
                banner.getLayoutParams().width);
        NativeSide.send("hideAdmobBanner", "{}");
        assertEquals(View.GONE, banner.getVisibility());
        // Hiding also disables the banner, and showing it again re-enables it.
        assertFalse(banner.isEnabled());
        NativeSide.send("showAdmobBanner", "{}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
    }

    @Test
    public void adMobInterstitialIsShownOnceLoaded() {
        setUpAds("admob-", "Top", SHORT_VUNGLE);
        NativeSide.send("loadAdmobInters", "{}");
        NativeSide.send("showAdmobInters", "{}");

        // A single load allows a single show: the second show starts no interstitial activity.
        assertEquals("admob-i", started("com.google.android.gms.ads.INTERSTITIAL").getStringExtra("adUnitId"));
        NativeSide.send("showAdmobInters", "{}");
        assertNull(started("com.google.android.gms.ads.INTERSTITIAL"));
    }

    @Test
    public void adMobNativeIsCreatedAndLoadedThenHiddenAndShown() {
        NativeSide.send("setAdmobNativeVisible", "{'visible':'0'}");
        NativeExpressAdView nativeAd = adView(NativeExpressAdView.class);

        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        // The first setAdmobNativeVisible message creates the native view and loads it exactly
        // once, with the unit id shown here, leaving it visible.
        assertEquals(Arrays.asList("loaded ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"), logged("AdMob"));
        NativeSide.send("setAdmobNativeVisible", "{'visible':'0'}");
        assertEquals(View.GONE, nativeAd.getVisibility());
        NativeSide.send("setAdmobNativeVisible", "{'visible':'1'}");
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
    }

    @Test
    public void chartboostHomeIsCachedAndShownAndClosedByBackPress() {
        NativeSide.send("showChartBoostHome", "{}");

        // The impression is requested at the "Main Menu" location.
        assertEquals("Main Menu", started("com.chartboost.sdk.IMPRESSION").getStringExtra("location"));
        // The first back press is taken by the open impression, so the activity keeps running; the
        // second reaches super.onBackPressed and finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chartboostVideoCompletedSendsTheReward() throws Exception {
        setUpAds("", "Top", SHORT_VUNGLE);
        // The played flag stays false until initChartboostVideo is called.
        assertFalse(LpAdsManager.isChartboostAdsPlayed());
        LpAdsManager.getInstance().initChartboostVideo();
        assertTrue(LpAdsManager.isChartboostAdsPlayed());

        NativeSide.send("showChartboostVideo", "{}");

        assertEquals("Game Over", started("com.chartboost.sdk.IMPRESSION").getStringExtra("location"));
        // A finished Chartboost video is reported with the same showVungleAdsComplete message,
        // with the RewardValue 10 from SHORT_VUNGLE.
        assertReward(Arrays.asList(10));
    }

    @Test
    public void noAdShowsForEmptyIdsOrBeforeALoad() {
        // With empty ids and an empty Vungle app id every show and load is sent; then, with real
        // ids, shows are sent without any load first.
        setUpAds("", "Top", "{'VungleAppId':'','RewardValue':'10'}");
        for (String message : new String[] {"showAdmobBanner", "loadAdmobInters", "showAdmobInters",
                "showMopubBanner", "loadMopubInters", "showMopubInters", "showVungleAds"})
            NativeSide.send(message, "{}");
        setUpAds("x", "Top", SHORT_VUNGLE);
        NativeSide.send("showMopubInters", "{}");
        NativeSide.send("showAdmobInters", "{}");
        NativeSide.send("showVungleAds", "{}");

        // None of those messages adds a view, starts an activity, logs a VunglePub call or sends a
        // message back.
        assertEquals(0, content().getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("VunglePub").isEmpty());
        assertTrue(NativeSide.received.isEmpty());
    }

    @Test
    public void moPubBannerIsAddedBottomCentreShownReloadedAndHidden() {
        setUpAds("mopub-", "Bottom", SHORT_VUNGLE);
        NativeSide.send("showMopubBanner", "{}");
        MoPubView banner = adView(MoPubView.class);

        assertEquals(View.VISIBLE, banner.getVisibility());
        // A "Bottom" position places the banner at the bottom, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        NativeSide.send("loadMopubBanner", "{}");
        // Showing loads the banner once and loadMopubBanner loads it again, so the same unit id is
        // logged twice.
        assertEquals(Arrays.asList("loaded mopub-B", "loaded mopub-B"), logged("MoPub"));
        NativeSide.send("hideMopubBanner", "{}");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void moPubInterstitialIsShownOnceLoaded() {
        setUpAds("mopub-", "Top", SHORT_VUNGLE);
        NativeSide.send("loadMopubInters", "{}");
        NativeSide.send("showMopubInters", "{}");

        assertEquals("mopub-I", started("com.mopub.mobileads.INTERSTITIAL").getStringExtra("adUnitId"));
    }

    @Test
    public void setUpAdsNetworkIdReadsFirstWhenGiven() {
        setUpAds("", "Top", "{'VungleAppId':'abcde','RewardValue':'10'}");
        assertEquals(Arrays.asList("init abcde"), logged("VunglePub"));
        // Resending the setup with First set to 2 makes the following showVungleAds send no
        // completion at all.
        setUpAds("", "Top", "{'VungleAppId':'abcde','RewardValue':'5','First':'2'}");

        NativeSide.send("showVungleAds", "{}");

        assertTrue(NativeSide.paramsOf("showVungleAdsComplete").isEmpty());
    }

    @Test
    public void vungleVideoCompletedSendsTheRewardWithFirstZeroOrOne() throws Exception {
        // First values 0 and 1 each let the show complete; the rewards 10 and 20 come from the
        // RewardValue current at each show.
        setUpAds("", "Top", "{'VungleAppId':'abcde','RewardValue':'10','First':'0'}");
        NativeSide.send("showVungleAds", "{}");
        setUpAds("", "Top", "{'VungleAppId':'abcde','RewardValue':'20','First':'1'}");
        NativeSide.send("showVungleAds", "{}");

        assertTrue(LpAdsManager.isVungleAdsPlayed());
        assertReward(Arrays.asList(10, 20));
    }

    private void assertReward(List<Integer> rewards) throws Exception {
        // Checks the count first, then that each completion, in order, has isComplete true and the
        // expected rewardValue.
        List<JSONObject> completes = NativeSide.paramsOf("showVungleAdsComplete");
        assertEquals(rewards.size(), completes.size());
        for (int i = 0; i < rewards.size(); i++) {
            assertTrue(completes.get(i).getBoolean("isComplete"));
            assertEquals((int) rewards.get(i), completes.get(i).getInt("rewardValue"));
        }
    }

    private ViewGroup content() {
        // The android.R.id.content frame, where the ad modules add their views.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Returns the first child of the content frame of the given type, or null when no such view
     * was added.
     */
    private <T extends View> T adView(Class<T> type) {
        for (int i = 0; i < content().getChildCount(); i++) {
            if (type.isInstance(content().getChildAt(i)))
                return type.cast(content().getChildAt(i));
        }
        return null;
    }
}
