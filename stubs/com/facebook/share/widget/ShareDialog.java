package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareModel;

/**
 * Stand-in for the Facebook SDK's share dialog (a sign-in service): RESULT_OK carries "post_id".
 */
public class ShareDialog extends FacebookDialogBase<ShareModel, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, 64207);
    }

    /**
     * The contentType is ignored here, though the SDK's check depends on the content's type.
     */
    public static boolean canShow(Class<? extends ShareModel> contentType) {
        return facebookAppInstalled();
    }

    @Override
    protected Sharer.Result readResult(Intent data) {
        return new Sharer.Result(data.getStringExtra("post_id"));
    }
}
