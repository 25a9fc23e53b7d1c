package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for MoPub's banner (an ad service, no ad server): a plain View that shows a solid
 * placeholder of the banner's size, 320x50 dp. A load completes on the spot and tells the
 * listener.
 */
public class MoPubView extends View {
    private String adUnitId;
    private BannerAdListener listener;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);

        void onBannerClicked(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onBannerLoaded before returning; MoPub loads asynchronously and calls back later.
     */
    public void loadAd() {
        Log.i("MoPub", "loaded " + adUnitId);
        if (listener != null)
            listener.onBannerLoaded(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * density), widthMeasureSpec),
                resolveSize(Math.round(50 * density), heightMeasureSpec));
    }
}
