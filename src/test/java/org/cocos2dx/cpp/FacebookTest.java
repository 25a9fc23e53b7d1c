/*
 * Exercises the Facebook module against an in-memory graph: each test logs in through a faked
 * login activity result, sends share, request or app-request messages, answers the dialogs they
 * start, and checks the messages sent back, the toasts and the graph left behind. Before each test
 * the user is logged out and the graph is refilled, so request ids and senders are the same every
 * time. Share and request dialogs open only once the Facebook app package is installed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.InMemoryGraph;
import com.facebook.Profile;
import com.valsalor.lib.LpFacebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FacebookTest extends StartedAppTest {
    private static final String SHARE = "com.facebook.share.widget.ShareDialog";
    private static final String REQUEST = "com.facebook.share.widget.GameRequestDialog";

    @Before
    public void fillGraph() throws JSONException {
        // Logs out first, so no session carries over from an earlier test.
        NativeSide.send("facebookLogout", "{}");
        InMemoryGraph.users.put("1", "Ann");
        InMemoryGraph.users.put("2", "Bob");
        InMemoryGraph.friends.put("1", Arrays.asList("2"));
        // Only the requests are cleared; the user and friend entries are overwritten with the same
        // values. User 1 gets seven requests from senders 2 and 3, and r8 goes from user 1 to user
        // 2.
        InMemoryGraph.appRequests.clear();
        String[][] requests = {{"r1", "2", "askLive"}, {"r2", "2", "askLive"}, {"r3", "3", "giftLive"},
                {"r4", "2", "invite"}, {"r5", "3", "askCoin"}, {"r6", "3", "giftLive"}, {"r7", "3", "other"}};
        for (String[] r : requests)
            InMemoryGraph.appRequests.add(new JSONObject().put("id", r[0]).put("to", "1")
                    .put("from", new JSONObject().put("id", r[1])).put("data", r[2]));
        InMemoryGraph.appRequests.add(new JSONObject("{'id':'r8','to':'2','from':{'id':'1'},'data':'askLive'}"));
    }

    private void login(int resultCode) {
        NativeSide.send("facebookLogin", "{}");
        // Answers the login activity with user 1, Ann, and the given result code.
        result(started("com.facebook.LOGIN"), resultCode,
                new Intent().putExtra("user_id", "1").putExtra("user_name", "Ann"));
    }

    private void result(Intent request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
        // Idling the main looper runs the work the result posted, so the sent messages can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Without this package the share paths show a toast instead of a dialog.
     */
    private void installFacebookApp() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
    }

    @Test
    public void loginSendsTheProfileAndFriends() throws Exception {
        // The app is destroyed and started again first, so login is checked on a new activity.
        controller.pause().stop().destroy();
        startApp();
        login(Activity.RESULT_OK);

        assertEquals(1, NativeSide.paramsOf("facebookLoginSuccess").size());
        JSONObject success = NativeSide.paramsOf("facebookLoginSuccess").get(0);
        assertEquals("{\"userId\":\"1\",\"fullName\":\"Ann\"}", success.getJSONObject("userProfile").toString());
        // The friend list holds user 1's only friend, Bob, with his id and name.
        assertEquals("[{\"id\":\"2\",\"name\":\"Bob\"}]", success.getJSONArray("friendList").toString());
        assertTrue(LpFacebook.isLoggedIn());
        assertEquals("[{\"id\":\"2\",\"name\":\"Bob\"}]", LpFacebook.getInstance().getFbFriendList().toString());
    }

    @Test
    public void loginWithoutNetworkLogsOut() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a successful login result leaves the user logged out and
        // sends no success.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        login(Activity.RESULT_OK);

        assertFalse(LpFacebook.isLoggedIn());
        assertTrue(NativeSide.paramsOf("facebookLoginSuccess").isEmpty());
    }

    @Test
    public void logoutEndsTheSession() {
        login(Activity.RESULT_OK);
        NativeSide.send("facebookLogout", "{}");

        assertFalse(LpFacebook.isLoggedIn());
        // Logging out also clears the current profile.
        assertNull(Profile.getCurrentProfile());
    }

    @Test
    public void shareLinkShowsTheDialogAndReportsAPost() {
        String link = "{'contentUrl':'http://g.co','contentTitle':'T','imageURL':'http://g.co/i.png',"
                + "'contentDescription':'D'}";
        NativeSide.send("facebookShareLink", link);
        assertEquals("Please install facebook app to share!", ShadowToast.getTextOfLatestToast());
        installFacebookApp();

        NativeSide.send("facebookShareLink", link);
        Intent dialog = started(SHARE);
        assertEquals("http://g.co", dialog.getStringExtra("contentUrl"));
        result(dialog, Activity.RESULT_OK, new Intent());
        // A result without post_id sends nothing; only one carrying a post id reports a share.
        assertTrue(NativeSide.paramsOf("facebookShareSuccess").isEmpty());
        result(dialog, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals(1, NativeSide.paramsOf("facebookShareSuccess").size());
    }

    @Test
    public void shareImageShowsThePhotoDialog() {
        installFacebookApp();
        NativeSide.send("facebookShare", "{'imageUrl':'/sdcard/shot.png'}");

        // A single image path becomes a photo list of one.
        assertEquals(1, started(SHARE).getParcelableArrayListExtra("photos").size());
    }

    @Test
    public void sendRequestBuildsTheRequestAndReportsItsRecipients() throws Exception {
        installFacebookApp();
        String message = "{'message':'m','title':'t','data':'%s','to':'%s'}";
        NativeSide.send("facebookSendRequest", String.format(message, "askLive", ""));
        Intent anyone = started(REQUEST);
        // An empty "to" sets neither a recipient nor a filter.
        assertFalse(anyone.hasExtra("to") || anyone.hasExtra("filters"));

        NativeSide.send("facebookSendRequest", String.format(message, "askLive", "1"));
        Intent players = started(REQUEST);
        // A "to" of "1" restricts the dialog to app users rather than naming a recipient.
        assertEquals("APP_USERS", players.getStringExtra("filters"));
        result(players, Activity.RESULT_OK, new Intent().putStringArrayListExtra("recipients",
                new ArrayList<String>(Arrays.asList("7", "8"))));

        NativeSide.send("facebookSendRequest", String.format(message, "giftLive", "5"));
        Intent one = started(REQUEST);
        // Any other "to" becomes the single recipient.
        assertEquals("5", one.getStringExtra("to"));
        result(one, Activity.RESULT_OK, new Intent());

        List<JSONObject> sent = NativeSide.paramsOf("facebookSendRequestSuccess");
        // The first success lists the recipients the dialog returned; the second, with no
        // recipients in the result, lists the "to" value, and each echoes its data type.
        assertEquals("{\"listRequest\":[\"7\",\"8\"],\"data\":\"askLive\"}", sent.get(0).toString());
        assertEquals("{\"listRequest\":[\"5\"],\"data\":\"giftLive\"}", sent.get(1).toString());
    }

    @Test
    public void getAppRequestKeepsOnePerSenderAndDeletesTheRest() throws Exception {
        login(Activity.RESULT_OK);
        NativeSide.send("facebookGetAppRequest", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject data = NativeSide.paramsOf("facebookGetAppRequestSuccess").get(0).getJSONObject("data");
        // One request per sender and type is kept: askLive r1 and r2 from sender 2 keep r1,
        // giftLive r3 and r6 from sender 3 keep r3.
        assertEquals("r1", data.getJSONArray("askLive").getJSONObject(0).getString("id"));
        assertEquals(1, data.getJSONArray("askLive").length());
        assertEquals("r3", data.getJSONArray("giftLive").getJSONObject(0).getString("id"));
        assertEquals(1, data.getJSONArray("giftLive").length());
        // r2, r4, r5 and r6 are deleted, leaving r1, r3, the "other" request r7 and r8, which was
        // sent to user 2.
        assertEquals(Arrays.asList("r1", "r3", "r7", "r8"), requestIds());
    }

    @Test
    public void deleteRequestDeletesItAndEchoesTheMessage() throws Exception {
        login(Activity.RESULT_OK);
        NativeSide.send("facebookDeleteRequest", "{'id':'r2'}");
        shadowOf(Looper.getMainLooper()).idle();

        // The success message echoes the params it was sent.
        assertEquals("{\"id\":\"r2\"}", NativeSide.paramsOf("facebookDeleteRequestSuccess").get(0).toString());
        assertFalse(requestIds().contains("r2"));
    }

    @Test
    public void inviteSendsAGameRequestAndListsThePending() {
        installFacebookApp();
        login(Activity.RESULT_OK);
        NativeSide.send("facebookInvite", "{'message':'Play','title':'Join','data':'invite','to':'1'}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent invite = started(REQUEST);
        assertEquals("invite", invite.getStringExtra("data"));
        assertEquals("APP_USERS", invite.getStringExtra("filters"));
        // The module log includes r7, which no other type claims.
        assertTrue(logged("LpFacebook").toString().contains("\"id\":\"r7\""));
    }

    @Test
    public void cancelsAndFailuresSendNothing() throws Exception {
        // Asking for app requests before login, cancelling the login and cancelling the request
        // dialog all send nothing back.
        NativeSide.send("facebookGetAppRequest", "{}");
        login(Activity.RESULT_CANCELED);
        installFacebookApp();
        NativeSide.send("facebookSendRequest", "{'message':'m','title':'t','data':'askLive','to':'2'}");
        result(started(REQUEST), Activity.RESULT_CANCELED, null);

        assertFalse(LpFacebook.isLoggedIn());
        assertTrue(NativeSide.received.isEmpty());
        try {
            // A response with no data throws JSONException rather than being answered.
            new FacebookDelegate().handleRequestResponse(new JSONObject("{}"));
            throw new AssertionError("a response without data is dropped");
        } catch (JSONException expected) {
        }
    }

    private static List<String> requestIds() {
        // The ids of the requests still in the graph, in their stored order.
        List<String> ids = new ArrayList<String>();
        for (JSONObject request : InMemoryGraph.appRequests)
            ids.add(request.optString("id"));
        return ids;
    }
}
