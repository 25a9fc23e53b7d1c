package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog (a sign-in service): RESULT_OK carries the
 * "recipients" the player sent the request to.
 */
public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public GameRequestDialog(Activity activity) {
        super(activity, 64209);
    }

    public static boolean canShow() {
        return facebookAppInstalled();
    }

    /**
     * The SDK's Result also has getRequestId(); this one keeps only the recipients.
     */
    public static class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    @Override
    protected Result readResult(Intent data) {
        ArrayList<String> recipients = data.getStringArrayListExtra("recipients");
        return new Result(recipients == null ? new ArrayList<String>() : recipients);
    }
}
