/*
 * Gives the native side device helpers: a network check, an installed-package check, Twitter
 * sharing with a browser fallback, wiping the game's saved preferences, and a dialog that opens
 * the store page. The singleton registers itself with AndroidNDKHelper when built. Every method
 * reaches the device through ValsaLor.getActivity, so ValsaLor.setActivity must have run before
 * any of them is called.
 */
package com.valsalor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LpUtils {
    private static LpUtils m_sInstance = null;
    /**
     * Lazily creates the only instance without locking, so the first call should come from one
     * thread, as ValsaLor.onCreate does.
     */
    public static LpUtils getInstance(){
        if( m_sInstance == null ) {
            m_sInstance = new LpUtils();
        }
        return m_sInstance;
    }
    /**
     * Implemented in native code; setUpPC passes it the current activity.
     */
    public native void setUpFromJNI(Activity activity);
    private LpUtils(){
        AndroidNDKHelper.SetNDKReceiver(this);
    }

    public void setUpPC(JSONObject jobj){
        setUpFromJNI(ValsaLor.getActivity());
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the flag
     * becomes true only when the lookup returns.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager pm = ValsaLor.getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Returns false when there is no active network or it is not connected; in that case
     * LpFacebook.facebookLoadProfile logs out instead of loading friends.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ValsaLor.getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Tries the Twitter app's PostActivity by explicit class name. Any exception from
     * startActivity, such as ActivityNotFoundException when that class is absent, leads to opening
     * the web compose page instead.
     */
    public void shareIntend(JSONObject jObj) throws JSONException {
        String message = "Your message to post";
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setClassName("com.twitter.android",
                    "com.twitter.android.PostActivity");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            ValsaLor.getActivity().startActivity(sharingIntent);
        } catch (Exception e) {
            Log.e("In Exception", "Comes here");
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, message);
            i.setAction(Intent.ACTION_VIEW);
            // Uri.encode percent-encodes the text, so "Your message to post" becomes
            // Your%20message%20to%20post.
            i.setData(Uri
                    .parse("https://mobile.twitter.com/compose/tweet?text=" + Uri.encode(message)));
            ValsaLor.getActivity().startActivity(i);
        }
    }
    /**
     * Sends the text and the image file to the Twitter composer. If that launch fails, the
     * fallback web intent carries only the text, and the image is not shared.
     */
    public void shareTwitter(JSONObject jObj) throws JSONException,
            UnsupportedEncodingException {
        String imagePath = jObj.getString("image"), text = jObj
                .getString("text");
        File imageFileToShare = new File(imagePath);
        Uri uri = Uri.fromFile(imageFileToShare);

        try {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setClassName("com.twitter.android",
                    "com.twitter.android.composer.ComposerActivity");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            ValsaLor.getActivity().startActivity(shareIntent);
        } catch (Exception e) {

            // URLEncoder uses form encoding, so "hi there" becomes hi+there; the declared
            // UnsupportedEncodingException comes from naming the charset.
            String tweetUrl = String.format(
                    "https://twitter.com/intent/tweet?text=%s",
                    URLEncoder.encode(text, "UTF-8"));
            Intent shareIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(tweetUrl));
            ValsaLor.getActivity().startActivity(shareIntent);
        }

    }
    public void deleteAllLocalData(JSONObject jObj) throws JSONException {
        String PREFS_NAME = "Cocos2dxPrefsFile";
        // Mode 0 is private to the app; clear followed by commit empties every key in this
        // preferences file and writes synchronously before returning.
        SharedPreferences settings = ValsaLor.getActivity().getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
        LpLog.e("LpUtils", "delete all local data roi nha");
    }

    public void rateAlert(JSONObject jObj) throws JSONException {
        // Missing title or message keys throw JSONException before any dialog is built; the Cancel
        // button only dismisses the dialog.
        String title = jObj.getString("title"), message = jObj.getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(ValsaLor.getActivity());
        builder.setMessage(message)
                .setTitle(title);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ValsaLor.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = "market://details?id=" + ValsaLor.getActivity().getPackageName();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                        try {
                            ValsaLor.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No market app: open the store's web page instead.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + ValsaLor.getActivity().getPackageName()));
                            ValsaLor.getActivity().startActivity(intent);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
