package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareModel;

/**
 * Stand-in for the Facebook SDK's dialogs (a sign-in service, not rebuilt): show starts the
 * dialog's activity for result, with the content as extras and a request code of its own; the
 * result comes back through the registered CallbackManager.
 */
public abstract class FacebookDialogBase<CONTENT extends ShareModel, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    protected abstract RESULT readResult(Intent data);

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.register(requestCode, callback, this::readResult);
    }

    public void show(CONTENT content) {
        // Always starts an activity; the real dialog can show in a web dialog instead.
        activity.startActivityForResult(new Intent(getClass().getName()).putExtras(content.getParams()),
                requestCode);
    }

    /** The dialogs show only through the Facebook app. */
    protected static boolean facebookAppInstalled() {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
