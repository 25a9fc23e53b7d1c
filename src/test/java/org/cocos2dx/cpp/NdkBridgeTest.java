/*
 * Drives the bridge between the C++ side and Java through NativeSide: a message from native runs
 * the named Java method on whichever receiver has it, answers reach native with their name and
 * params, setUpPC passes the activity on, and malformed messages are logged and dropped without
 * stopping later ones.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class NdkBridgeTest extends StartedAppTest {
    @Test
    public void aMessageRunsTheNamedMethodOfTheReceiverThatHasIt() {
        NativeSide.send("myLog", "{'logType':'i','logMessage':'hello'}");
        // AppnextMoreGameId holds a JSON string nested inside the JSON, quoted with escaped double
        // quotes, and its VungleAppId is what the receiver hands to Vungle's init.
        NativeSide.send("setUpAdsNetworkId", "{'AdmobBannerId':'b','AdmobIntersId':'','MopubBannerId':'',"
                + "'MopubIntersId':'','BannerPosition':'Top','AppnextMoreGameId':"
                + "\"{'VungleAppId':'abcde','RewardValue':'10'}\"}");

        assertEquals(Arrays.asList("hello"), logged("cocos2d-x info"));
        assertEquals(Arrays.asList("init abcde"), logged("VunglePub"));
    }

    @Test
    public void anAnswerReachesNativeWithItsNameAndParams() throws Exception {
        AndroidNDKHelper.SendMessageWithParameters("facebookShareSuccess", null);
        AndroidNDKHelper.SendMessageWithParameters("answer", new JSONObject("{'a':1}"));

        assertEquals(Collections.singletonList(null), NativeSide.paramsOf("facebookShareSuccess"));
        assertEquals(1, NativeSide.paramsOf("answer").get(0).getInt("a"));
    }

    @Test
    public void setUpPCHandsTheActivityToNative() {
        NativeSide.send("setUpPC", "null");

        assertEquals(Arrays.asList(activity), NativeSide.setUpActivities);
    }

    @Test
    public void aBadMessageIsDroppedAndTheBridgeKeepsWorking() {
        NativeSide.send("noSuchMethod", "{}");
        NativeSide.send("myLog", "{'logMessage':'no type'}");
        AndroidNDKHelper.ReceiveCppMessage("not json");
        NativeSide.send("myLog", "{'logType':'w','logMessage':'next'}");

        // Three entries, one for each bad message: the unknown method, the log without logType,
        // and the text that is not JSON.
        assertEquals(3, logged("AndroidNDKHelper").size());
        assertTrue(logged("cocos2d-x warn").contains("next"));
    }
}
