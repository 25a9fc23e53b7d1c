/*
 * Manages banner, interstitial, native and rewarded-video ads from AdMob, MoPub, Chartboost and
 * Vungle on the activity from ValsaLor.getActivity(). A lazily created singleton registers with
 * AndroidNDKHelper, and the activity's lifecycle methods are forwarded to Chartboost and, once it
 * exists, to Vungle. setUpAdsNetworkId must run first: until it stores the unit ids, which start
 * empty, the AdMob and MoPub methods do nothing. Ad views are built on first use, added to the
 * activity's content and then shown or hidden only by visibility, with UI work posted through
 * runOnUiThread. Completed rewarded videos from both Vungle and Chartboost are reported back with
 * the message "showVungleAdsComplete".
 */
package com.valsalor.lib;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valsalor.ndkwrapper.AndroidNDKHelper;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class 	LpAdsManager {
	private NativeExpressAdView nativeExpressAdView;
	private static LpAdsManager m_sInstance = null;
	private com.google.android.gms.ads.AdView mAdmobBanner = null;
	private InterstitialAd mAdmobInterstitial = null;
	private MoPubView mMoPubBanner = null;
	private MoPubInterstitial mMopubInterstitial = null;
	private VunglePub mVunglePub = null;
	/**
	 * Not read or written by any method shown here.
	 */
	boolean isInitMobileCore = false;
	/**
	 * Holds the Vungle settings string that setUpAdsNetworkId parses.
	 */
	private String mAppnextMoreGameId = "";
	private String mAdmobBannerId = "";
	private String mAdmobIntersId = "";
	private String mMopubBannerId = "";
	private String mMopubIntersId = "";
	private String mVungleAppId = "";
	/**
	 * Sent as "rewardValue" in every reward message, whichever network played the video.
	 */
	private Integer mVungleReward = 0;
	/**
	 * Only the exact value "Top" selects the full-width layout; every other value, this default
	 * included, places banners bottom-centre.
	 */
	private String mBannerPosition = "TOP";
	/**
	 * Set from the optional "First" setting; showVungleAds acts only when it is 0 or 1.
	 */
	private Integer mFirstVideo = 0;

	public static LpAdsManager getInstance() {
		if(m_sInstance == null) {
			m_sInstance = new LpAdsManager();
		}

		return m_sInstance;
	}

	private LpAdsManager() {
		AndroidNDKHelper.SetNDKReceiver(this);
	}

	public void onCreate(){
		// initChartBoost starts Chartboost with ValsaLor's app id and signature before forwarding
		// onCreate.
		initChartBoost();

	}
	public void onPause(){
		// mVunglePub stays null until initVungle accepts an app id, so Vungle gets lifecycle calls
		// only after that.
		if(mVunglePub != null)
			mVunglePub.onPause();
		Chartboost.onPause(ValsaLor.getActivity());
	}
	public void onResume(){
		if(mVunglePub != null)
			mVunglePub.onResume();
		Chartboost.onResume(ValsaLor.getActivity());
	}
	public void onStart(){
		Chartboost.onStart(ValsaLor.getActivity());
	}
	public void onStop(){
		Chartboost.onStop(ValsaLor.getActivity());
	}
	public void onDestroy(){
		Chartboost.onDestroy(ValsaLor.getActivity());
	}
	public boolean onBackPressed(){
		// Returns Chartboost's answer unchanged.
		return Chartboost.onBackPressed();
	}


	/**
	 * Every getString here throws on a missing key, leaving the fields assigned before it already
	 * set and Vungle uninitialised.
	 */
	public void setUpAdsNetworkId(JSONObject jObj) throws JSONException{
		mAdmobBannerId = jObj.getString("AdmobBannerId");
		mAdmobIntersId = jObj.getString("AdmobIntersId");
		mMopubBannerId = jObj.getString("MopubBannerId");
		mMopubIntersId = jObj.getString("MopubIntersId");
		mAppnextMoreGameId = jObj.getString("AppnextMoreGameId");
		mBannerPosition = jObj.getString("BannerPosition");
		// AppnextMoreGameId carries the Vungle settings as single-quoted JSON
		String dataStr = mAppnextMoreGameId.replace("'", "\"");
		// Example: "{'VungleAppId':'abcde','RewardValue':'5'}" becomes valid JSON, giving app id
		// "abcde" and reward 5.
		JSONObject data = new JSONObject(dataStr);
		mVungleAppId = data.getString("VungleAppId");
		// A non-numeric RewardValue throws NumberFormatException, which is not caught here.
		mVungleReward = Integer.parseInt(data.getString("RewardValue"));
		String first = null;
		// "First" is optional: when it is absent the exception is printed and mFirstVideo keeps
		// its current value.
		try {
			first = data.getString("First");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(first != null){
			mFirstVideo = Integer.parseInt(first);
		}
		initVungle();
		initUnityAds();
	

	}

	////////////////admob///////////////////////
	private void initAdmobBanner(){
		// An empty id keeps the banner null, and a second call does nothing once a banner exists.
		if(mAdmobBanner == null && !mAdmobBannerId.equals("")){
			// Keeps the screen on for as long as the activity window is shown.
			ValsaLor.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			int width = getDisplaySize(ValsaLor.getActivity().getWindowManager().getDefaultDisplay()).x;
			// Full screen width for the top layout; the bottom layout below wraps its content
			// instead.
			LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT);
			android.widget.FrameLayout.LayoutParams adParams2 = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			adParams2.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			mAdmobBanner = new com.google.android.gms.ads.AdView(ValsaLor.getActivity());
			mAdmobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			mAdmobBanner.setAdUnitId(mAdmobBannerId);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice(ValsaLor.teDv)
			.build();
			mAdmobBanner.loadAd(adRequest);
			// The ad loads while hidden, so showAdmobBanner only has to switch visibility.
			mAdmobBanner.setVisibility(View.GONE);
			if(mBannerPosition.equals("Top"))
				ValsaLor.getActivity().addContentView(mAdmobBanner,adParams1);
			else
				ValsaLor.getActivity().addContentView(mAdmobBanner,adParams2);

		}

	}
	private void initAdmobInters(){
		if(mAdmobInterstitial == null && !mAdmobIntersId.equals("")){
			LpLog.i("AdsManger", "create the interstitial "+mAdmobIntersId);
			mAdmobInterstitial = new InterstitialAd(ValsaLor.getActivity());
			mAdmobInterstitial.setAdUnitId(mAdmobIntersId);
		}

	}
	public void loadAdmobInters(JSONObject jObj){
		// With no interstitial id this method does nothing, and initAdmobInters would leave
		// mAdmobInterstitial null.
		if(!mAdmobIntersId.equals("")){
			if(mAdmobInterstitial == null)
				initAdmobInters();
			ValsaLor.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(ValsaLor.teDv)
					.build();
					// Every call sends a fresh request to the same interstitial object.
					mAdmobInterstitial.loadAd(adRequest);
				}

			});
		}

	}
	public void showAdmobInters(JSONObject jObj){

		if(mAdmobInterstitial != null){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Nothing here requests another ad after showing, so loadAdmobInters must be
					// called again before the next show.
					if(mAdmobInterstitial.isLoaded()){
						mAdmobInterstitial.show();
					}
				}

			});

		}

	}
	public void showAdmobBanner(JSONObject jObj){

		if(!mAdmobBannerId.equals("")){
			if(mAdmobBanner == null)
				initAdmobBanner();
			ValsaLor.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Re-enables a banner that hideAdmobBanner disabled; the view stays attached
					// between calls.
					if(!mAdmobBanner.isEnabled())
						mAdmobBanner.setEnabled(true);
					mAdmobBanner.setVisibility(View.VISIBLE);
				}

			});
		}
	}
	public void hideAdmobBanner(JSONObject jObj){
		if(!mAdmobBannerId.equals("")){
			if(mAdmobBanner != null){

				ValsaLor.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						if(mAdmobBanner.isEnabled())
							mAdmobBanner.setEnabled(false);
						mAdmobBanner.setVisibility(View.GONE);
					}

				});

			}
		}
	}
	  void initAdmobNativeExpress(){
	        // Built once and centred over the content as a medium rectangle; later calls do
	        // nothing.
	        if (nativeExpressAdView == null) {
	             int width= getDisplaySize(ValsaLor.getActivity().getWindowManager().getDefaultDisplay()).x;
	            LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	            FrameLayout.LayoutParams adParams2 = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	            adParams2.gravity = Gravity.CENTER;
	            nativeExpressAdView = new NativeExpressAdView(ValsaLor.getActivity());
	              // The view is attached before its size and unit id are set, and it stays visible
	              // by default until setAdmobNativeVisible hides it.
	              ValsaLor.getActivity().addContentView(nativeExpressAdView,adParams2);	          
	            nativeExpressAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	            nativeExpressAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	            // Each callback only calls the superclass, so load results have no effect here.
	            nativeExpressAdView.setAdListener(new AdListener() {
	                @Override
	                public void onAdClosed() {
	                    super.onAdClosed();
	                }
	                @Override
	                public void onAdFailedToLoad(int errorCode) {
	                    super.onAdFailedToLoad(errorCode);
	                }
	                @Override
	                public void onAdLeftApplication() {
	                    super.onAdLeftApplication();
	                }
	                @Override
	                public void onAdOpened() {
	                    super.onAdOpened();
	                }
	                @Override
	                public void onAdLoaded() {
	                    super.onAdLoaded();
	                }
	            });
	            AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(ValsaLor.teDv)
                .build();
	            nativeExpressAdView.loadAd(adRequest);
	        }
	    }
	    public void setAdmobNativeVisible(JSONObject jObj) throws JSONException{
	        // The first call only creates and loads the view and ignores "visible".
	        if (nativeExpressAdView == null)  initAdmobNativeExpress();
	        else{
	        	String  visible = jObj.getString("visible");
	        	// "visible" is a string integer: "0" hides the view and any other value such as
	        	// "2" shows it; a non-numeric value throws NumberFormatException.
	        	int v =  Integer.parseInt(visible);
	        	boolean isVisible = v != 0;
	            if (!isVisible) nativeExpressAdView.setVisibility(View.GONE);
	            else nativeExpressAdView.setVisibility(View.VISIBLE);
	        }
	    }

	

	///////////////////////mopub//////////////////////////
	private void initMopubBanner()
	{
		// Same layouts as the AdMob banner, but for a MoPub unit.
		if(mMoPubBanner == null && !mMopubBannerId.equals("")){
			ValsaLor.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			int width = getDisplaySize(ValsaLor.getActivity().getWindowManager().getDefaultDisplay()).x;
			LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT);
			android.widget.FrameLayout.LayoutParams adParams2 = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			adParams2.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			mMoPubBanner = new MoPubView(ValsaLor.getActivity());
			mMoPubBanner.setAdUnitId(mMopubBannerId);
			// Loaded while hidden so that showMopubBanner can reveal it at once.
			mMoPubBanner.loadAd();
			mMoPubBanner.setVisibility(View.GONE);
			// Every listener method is empty, so load failures are not reported anywhere.
			mMoPubBanner.setBannerAdListener(new MoPubView.BannerAdListener(){
				@Override
				public void onBannerLoaded(MoPubView banner) {
				}

				@Override
				public void onBannerFailed(MoPubView banner,
						MoPubErrorCode errorCode) {
				}

				@Override
				public void onBannerExpanded(MoPubView banner) {

				}

				@Override
				public void onBannerCollapsed(MoPubView banner) {

				}

				@Override
				public void onBannerClicked(MoPubView banner) {

				}
			});
			if(mBannerPosition.equals("Top"))
				ValsaLor.getActivity().addContentView(mMoPubBanner,adParams1);
			else
				ValsaLor.getActivity().addContentView(mMoPubBanner,adParams2);

		}

	}

	public void initMopubInters(){
		if(mMopubInterstitial == null && !mMopubIntersId.equals("")){
			mMopubInterstitial = new MoPubInterstitial(ValsaLor.getActivity(),mMopubIntersId);

		}
	}
	public void loadMopubInters(JSONObject jObj){
		// Creation is tried before the id check; with an empty id it leaves the field null and the
		// inner null check covers that.
		if(mMopubInterstitial == null)
			initMopubInters();
		if(!mMopubIntersId.equals("")){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(mMopubInterstitial != null)
						mMopubInterstitial.load();

				}

			});

		}

	}
	public void showMopubInters(JSONObject jObj){
		if(mMopubInterstitial == null)
			initMopubInters();
		if(!mMopubIntersId.equals("")){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Shows only an interstitial that has finished loading; an unready one is
					// skipped without retrying.
					if((mMopubInterstitial != null)&& (mMopubInterstitial.isReady())){
						mMopubInterstitial.show();
					}
				}

			});

		}
	}
	public void loadMopubBanner(JSONObject jObj){
		// Only reloads an existing banner and never creates one; showMopubBanner is what first
		// creates and loads it.
		if((mMoPubBanner != null) && !mMopubBannerId.equals("")){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(mMoPubBanner != null){
						mMoPubBanner.loadAd();
					}
				}
			});
		}
	}
	public void showMopubBanner(JSONObject jObj){
		if(mMoPubBanner == null)
			initMopubBanner();
		if(!mMopubBannerId.equals("")){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(mMoPubBanner != null){
						mMoPubBanner.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	public void hideMopubBanner(JSONObject jObj){
		if(mMoPubBanner != null && !mMopubBannerId.equals("")){
			ValsaLor.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(mMoPubBanner != null){
						mMoPubBanner.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	////////////////////////////////////Unity ads////////////////////////////////////////////////
	private void initUnityAds(){

	}
	//////////////////////////Chartboost//////////////////////////////
	private void initChartBoost(){

		Chartboost.startWithAppId(ValsaLor.getActivity(), ValsaLor.cbAppId, ValsaLor.cbAppSign);
		Chartboost.onCreate(ValsaLor.getActivity());

	}
	public void showChartBoostHome(JSONObject jObj){
		// Caches the "Main Menu" location and then asks to show it immediately in the same call.
		Chartboost.cacheInterstitial("Main Menu");
		Chartboost.showInterstitial("Main Menu");
	}
	////////////////////////////////////Vungle//////////////////////////
	private void initVungle(){
		// Ids shorter than five characters are ignored; with "abc", mVunglePub stays null and
		// showVungleVideo later tries again and plays nothing.
		if(mVungleAppId.length() >= 5){
			if(mVunglePub == null){
				mVunglePub = VunglePub.getInstance();  
				mVunglePub.init(ValsaLor.getActivity(), mVungleAppId);
				mVunglePub.setEventListeners(new EventListener(){

					@Override
					public void onAdEnd(boolean wasCallToActionClicked, boolean wasSuccessfulView) {
					}

					@Override
					public void onAdPlayableChanged(boolean isAdPlayable) {
					}

					@Override
					public void onAdStart() {
					}

					@Override
					public void onAdUnavailable(String reason) {
					}

					@Override
					public void onVideoView(boolean isCompletedView, int watchedMillis,
							int videoDurationMillis) {
						// Only fully watched videos produce a reward message; partial views send
						// nothing.
						if(isCompletedView)
						{ 
							JSONObject jObj = new JSONObject();
							try {
								jObj.put("isComplete",isCompletedView);
								jObj.put("rewardValue", mVungleReward);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							AndroidNDKHelper.SendMessageWithParameters("showVungleAdsComplete", jObj);


						}
					}



				});
			}
		}
	}
	public void showVungleAds(JSONObject jObj){
		// Values 0 and 1 both play only when an ad is playable, and value 1 also logs the result;
		// any other value, such as 2, plays nothing.
		if(mFirstVideo == 0){

			if(isVungleAdsPlayed  ())
			{
				showVungleVideo();
			}
		}else{
			if(mFirstVideo == 1){

				if(isVungleAdsPlayed())
				{
					Log.e("ads", "show vungle ads");
					showVungleVideo();
				}else{
					Log.e("ads", "niot show vungle ads");
				}
			}
		}



	}
	private void showVungleVideo(){
		if(mVunglePub == null)
			initVungle();
		if(mVunglePub != null){
			AdConfig overrideConfig = new AdConfig();
			// Plays as a rewarded view with sound off.
			overrideConfig.setIncentivized(true);
			overrideConfig.setSoundEnabled(false);
			mVunglePub.playAd(overrideConfig);
		}

	}
	public static boolean isVungleAdsPlayed ()
	{
		// Asks the VunglePub singleton directly rather than mVunglePub, so it works as a static
		// check.
		if(VunglePub.getInstance().isAdPlayable () == true)
		{
			LpLog.d("isVideo", "vungle");
			return true;
		}
		return false;
	}
	public static boolean isChartboostAdsPlayed (){
		// True when a rewarded video is cached for the "Game Over" location.
		return 	Chartboost.hasRewardedVideo("Game Over");
	}
	public void initChartboostVideo(){

		// Starts caching the "Game Over" video that showChartboostVideo and isChartboostAdsPlayed
		// use.
		Chartboost.cacheRewardedVideo("Game Over");
		Chartboost.setAutoCacheAds(true);
		Chartboost.setDelegate(new ChartboostDelegate(){

			@Override
			public void didDisplayRewardedVideo(String location) {
			}

			@Override
			public void didCacheRewardedVideo(String location) {
			}

			@Override
			public void didDismissRewardedVideo(String location) {
			}

			@Override
			public void didCloseRewardedVideo(String location) {
			}

			@Override
			public void didClickRewardedVideo(String location) {
			}

			@Override
			public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
				LpLog.e("error", error.toString());
			}

			@Override
			public void didCompleteRewardedVideo(final String location, int reward) {
				// Reports completion with the same message and the configured mVungleReward as
				// Vungle does, ignoring Chartboost's reward argument.
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("isComplete", true);
					jObj.put("rewardValue", mVungleReward);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AndroidNDKHelper.SendMessageWithParameters("showVungleAdsComplete", jObj);
			}

			@Override
			public void willDisplayVideo(String location) {
			}

		});

	}

	public void showChartboostVideo(JSONObject jObj){
		Chartboost.showRewardedVideo("Game Over");
	}

	private Point getDisplaySize(Display d) {
		// getSize exists from API 13 on; older devices fall back to reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			return getDisplaySizeGE13(d);
		} else {
			return getDisplaySizeLT13(d);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE13(Display d) {
		Point p = new Point(0, 0);
		// Fills p with the display width and height in pixels; callers use only x.
		d.getSize(p);
		return p;
	}

	// Negative sizes mark which reflection step failed
	private Point getDisplaySizeLT13(Display d) {
		try {
			Method getWidth = Display.class.getMethod("getWidth");
			Method getHeight = Display.class.getMethod("getHeight");
			// Both getters are looked up by reflection and called on d.
			return new Point(((Integer) getWidth.invoke(d)).intValue(), ((Integer) getHeight.invoke(d))
					.intValue());
		} catch (NoSuchMethodException e) {
			return new Point(-1, -1);
		} catch (IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}

}
