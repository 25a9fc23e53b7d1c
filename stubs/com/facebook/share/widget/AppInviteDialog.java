package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareModel;

/**
 * Stand-in for the Facebook SDK's app invite dialog (a sign-in service).
 */
public class AppInviteDialog extends FacebookDialogBase<ShareModel, AppInviteDialog.Result> {
    public AppInviteDialog(Activity activity) {
        super(activity, 64208);
    }

    /**
     * The SDK's Result has getData(); this one shows the extras only through toString.
     */
    public static class Result {
        private final Bundle data;

        Result(Bundle data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "AppInviteDialog.Result " + data;
        }
    }

    @Override
    protected Result readResult(Intent data) {
        return new Result(data.getExtras());
    }
}
