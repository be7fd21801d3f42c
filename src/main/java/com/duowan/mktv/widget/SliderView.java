/*
 * Rotating banner that fetches a JSON list of images from a URL and flips through them in a
 * ViewAnimator. startWithUrl and initChildViews call requestData, which sends the query through
 * KtvApi with jsonCallback; loadCurrentImage takes the next save_path from items and loads it into
 * the first child. Playback runs on messages with what 1 sent to handler, and updateRunState
 * schedules or cancels them when visibility changes, start or stop is called, or the view
 * detaches. A screen-state receiver is registered on attach and unregistered on detach, with
 * receiverRegistered preventing a second unregister.
 */
package com.duowan.mktv.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import cn.zendalia.R;
import cn.zendalia.StyleableIds;
import cn.zendalia.service.KtvApi;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.RatioDrawable;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;

// 幻灯欣赏类
public class SliderView extends ViewAnimator {

	/**
	 * Slide entries whose objects carry an image path under save_path; while null, requestData is
	 * allowed to fetch.
	 */
	JSONArray items;

	private String url;

	private List<NameValuePair> params;

	/**
	 * Listener passed to startWithUrl; detachFromActivity drops it.
	 */
	OnPhotoListLoadedListener loadCallback;

	/**
	 * Delay in milliseconds before a scheduled slide message fires when playback starts.
	 */
	int intervalMs = 3000;

	private boolean initPending = false;

	/**
	 * Last run state applied, so updateRunState acts only when the computed state differs.
	 */
	boolean playing = false;

	private boolean started = false;

	private boolean windowVisible = false;

	boolean enabled = true;

	/**
	 * True until playback first starts; it triggers a one-time reapply of the displayed child.
	 */
	private boolean firstShow = true;

	private boolean receiverRegistered = false;

	/**
	 * True until the first startWithUrl or initChildViews; isFirstLoad returns its negation, so a
	 * true result there means an earlier load already happened.
	 */
	private boolean firstLoad = true;

	/**
	 * Set on reload so the next start posts a slide message immediately instead of after
	 * intervalMs.
	 */
	private boolean reloadPending = false;

	ImageRatio ratio = ImageRatio.RATIO1;

	// 用于接收网络数据的回调。
	AjaxCallback<JSONObject> jsonCallback = new SliderJsonCallback(this);

	/**
	 * Placeholder drawable for the first child, chosen in the constructor from whether a ratio
	 * attribute is given.
	 */
	private int defaultImageRes;

	protected Animation slideInRight = null;
	protected Animation slideOutRight = null;
	protected Animation slideInLeft = null;
	protected Animation slideOutLeft = null;
	protected Animation slideInTop = null;
	protected Animation slideOutTop = null;
	protected Animation slideInBottom = null;
	protected Animation slideOutBottom = null;
	protected Animation fadeIn = null;
	protected Animation fadeOut = null;
	/**
	 * Five in-animations first, then the five matching out-animations, so list positions follow
	 * this add order.
	 */
	protected List<Animation> animations = null;

	/**
	 * Seeded with the current time, so each view gets a different sequence.
	 */
	protected Random random = new Random(new Date().getTime());
	protected int minIndex = 0;
	protected int maxIndex = 4;
	/**
	 * Computed once at field initialisation: 4 - 0 + 1 = 5, the number of in-animations at the
	 * head of animations.
	 */
	protected int count = maxIndex - minIndex + 1;
	protected final Handler handler = new SlideHandler(this);
	/**
	 * Starts at -1 so the first nextImageUrl call advances it to 0.
	 */
	private int currentIndex = -1;
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	private final int defaultCount = 1;

	/**
	 * Guards initChildViews so its children are built only once.
	 */
	protected boolean initChildPending = true;

	public SliderView(Context context) {
		super(context);
	}

	// 载入动画资源并初始化默认视图。
	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slideInRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_right_in);
		slideOutRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_right_out);
		slideInLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_left_in);
		slideOutLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_left_out);
		slideInTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_top_in);
		slideOutTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_top_out);
		slideInBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_bottom_in);
		slideOutBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_push_bottom_out);
		fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_in);
		fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_out);
		animations = new ArrayList<Animation>();
		animations.add(slideInRight);
		animations.add(slideInLeft);
		animations.add(slideInTop);
		animations.add(slideInBottom);
		animations.add(fadeIn);

		animations.add(slideOutRight);
		animations.add(slideOutLeft);
		animations.add(slideOutTop);
		animations.add(slideOutBottom);
		animations.add(fadeOut);

		// Attribute 0 of sliderViewAttrs names an ImageRatio constant.
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.sliderViewAttrs);
		String ratioName = attrsArray.getString(0);
		if (ratioName != null && ratioName.length() > 0) {
			this.ratio = ImageRatio.valueOf(ratioName);
			// With a ratio attribute no children are added here; for RATIO_ALL, initChildViews
			// adds them once the parent height is known.
			defaultImageRes = R.drawable.blank_head4;
		} else {
			// Without the attribute, ratio stays RATIO1 and two children are built: one showing
			// the placeholder scaled by a RatioDrawable, and an empty one for the animator to flip
			// to.
			defaultImageRes = R.drawable.o_blank_head;
			AQuery aq = new AQuery(this);
			Bitmap defaultImage = aq.getCachedImage(defaultImageRes);
			// If building the placeholder child fails, the error is logged and only the empty
			// child below is added.
			try {
				ImageView v = createChildView();
				RatioDrawable drawable = new RatioDrawable(v.getResources(), defaultImage, v, ratio.getAspectRatio(),
						Float.MAX_VALUE);
				v.setImageDrawable(drawable);
				this.addView(v);
			} catch (Exception e) {
				Logger.logException(this, e);
			}
			this.addView(createChildView());
		}
		initPending = false;
	}

	// 轮播图起始页面的链接设置。
	public final void loadUrl(String url, List<NameValuePair> params) {
		startWithUrl(url, params, null);
	}

	/**
	 * First call (firstLoad true) takes the else branch: it stores the callback, requests data
	 * unless the ratio is RATIO_ALL, and clears firstLoad. Later calls take the reload branch.
	 */
	public final void startWithUrl(String url, List<NameValuePair> params, OnPhotoListLoadedListener callback) {
		Logger.verbose(this, "startWithUrl isReload = " + isFirstLoad());
		this.url = url;
		this.params = params;
		if (isFirstLoad()) {
			// Reload: stopping cancels queued slides, and clearing items and currentIndex makes
			// requestData fetch again and indexing restart at 0.
			stop();
			items = null;
			this.loadCallback = callback;
			currentIndex = -1;
			requestData();
			// Makes the next start post a slide at once.
			reloadPending = true;
		} else {
			this.loadCallback = callback;
			// For RATIO_ALL the request is left to initChildViews, which has the parent height.
			if (ratio != ImageRatio.RATIO_ALL) {
				requestData();
			}
			this.firstLoad = false;
		}
	}

	/**
	 * True once firstLoad has been cleared by startWithUrl or initChildViews.
	 */
	private boolean isFirstLoad() {
		return !firstLoad;
	}

	// 数据请求
	private void requestData() {
		// No request is sent while items holds data.
		if (items == null) {
			String finalUrl = url;
			// Example: params page=1 and size=5 turn url into url?page=1&size=5, form-encoded as
			// UTF-8.
			boolean paramsExtend = params == null;
			if (!paramsExtend) {
				finalUrl = finalUrl + "?" + URLEncodedUtils.format(params, "UTF-8");
			}
			KtvApi.ajaxJSONObject(getContext(), finalUrl, jsonCallback, false, 2147483647);
		}
	}

	// 加载轮播图片。
	public final void loadCurrentImage() {
		// Only child 0 receives the loaded image; a missing child skips the load.
		ImageView child = (ImageView) this.getChildAt(0);
		String imageUrl = child != null ? nextImageUrl() : null;
		if (imageUrl != null) {
			SlideImageCallback imageCallback = new SlideImageCallback(this);
			KtvApi.loadImage(this.getContext(), child, imageUrl, PictureSize.BIG, ratio, imageCallback);
		}
	}

	// 获得下一个图片对应的url地址。
	protected final String nextImageUrl() {
		// Advances cyclically: with 3 items and currentIndex 2, it becomes 3, wraps to 0, and
		// entry 0's save_path is returned.
		String imageUrl = null;
		try {
			currentIndex++;
			if (currentIndex >= items.length()) {
				currentIndex = 0;
			}
			// A missing or non-object entry yields null, so loadCurrentImage does nothing; a null
			// items list throws on length(), lands in the catch, and also returns null.
			if (items != null && items.optJSONObject(currentIndex) != null) {
				imageUrl = items.optJSONObject(currentIndex).optString("save_path");
			}
		} catch (Exception e) {
			Logger.warn(this, "the exception happens in sliderView getUrl");
			e.printStackTrace();
		}

		return imageUrl;
	}

	/**
	 * Sizes the child to the full screen width; for a fixed ratio the height is width times aspect
	 * ratio, e.g. 1080 * 0.5 = 540.
	 */
	private ImageView createChildView() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = ((Activity) getContext()).getWindowManager();
		// Without a window manager the child gets no layout params.
		if (wm == null) {
			ImageView imageView = new ImageView(this.getContext());
			return imageView;
		}

		wm.getDefaultDisplay().getMetrics(outMetrics);
		ImageView child = new ImageView(this.getContext());

		int height;
		if (ratio == ImageRatio.RATIO_ALL) {
			height = this.getHeight();
		} else {
			height = Math.round(outMetrics.widthPixels * ratio.getAspectRatio());
		}

		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(outMetrics.widthPixels, height);
		child.setLayoutParams(l);
		return child;
	}

	/**
	 * Like createChildView, but RATIO_ALL uses the given height instead of the view's own.
	 */
	private ImageView createSizedView(int itemHeight) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = ((Activity) getContext()).getWindowManager();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		ImageView child = new ImageView(this.getContext());
		int height;
		if (ratio != ImageRatio.RATIO_ALL) {
			height = Math.round(outMetrics.widthPixels * ratio.getAspectRatio());
		} else {
			height = itemHeight;
		}

		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(outMetrics.widthPixels, height);
		child.setLayoutParams(l);
		return child;
	}

	// 特定情况下的初始化视图
	public final void initChildViews(int width, int parentHeight) {
		// Acts only once and only for RATIO_ALL; other ratios leave the flag set and do nothing.
		if (initChildPending) {
			Logger.verbose(this, String.format("initChildViews w=%d, h=%d", width, parentHeight));
			if (ratio == ImageRatio.RATIO_ALL) {
				AQuery aq = new AQuery(this);
				try {
					// Builds a placeholder child sized to parentHeight plus an empty second child,
					// then requests data.
					Bitmap defaultImage = aq.getCachedImage(defaultImageRes);
					try {
						ImageView v = createSizedView(parentHeight);
						RatioDrawable drawable = new RatioDrawable(v.getResources(), defaultImage, v,
								ratio.getAspectRatio(), Float.MAX_VALUE);
						v.setImageDrawable(drawable);
						this.addView(v);
						Logger.verbose(this, "add default image.");
					} catch (Exception e) {
						Logger.logException(this, e);
					}
				} catch (Throwable e) {
					Logger.logException(this, e);
				}
				this.addView(createSizedView(parentHeight));
				initChildPending = false;
				requestData();
				// Cleared so a later startWithUrl takes the reload branch.
				firstLoad = false;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		Logger.verbose(this, "onAttachedToWindow");
		super.onAttachedToWindow();
		// Listens for screen off and user present so the receiver can react to the device locking
		// and unlocking.
		IntentFilter screenStateFilter = new IntentFilter();
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
		try {
			getContext().registerReceiver(this.screenReceiver, screenStateFilter);
			receiverRegistered = true;
		} catch (Exception e) {
			Logger.logException(this, e);
		}
		// initPending is false after the two-argument constructor, so start here depends on it
		// being set elsewhere.
		if (initPending) {
			start();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		Logger.verbose(this, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		// Marking the window invisible makes updateRunState cancel queued slide messages.
		windowVisible = false;
		if (receiverRegistered) {
			try {
				getContext().unregisterReceiver(this.screenReceiver);
				receiverRegistered = false;
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
		updateRunState();
	}

	/**
	 * Repeats the detach steps, then drops the callback, items and all children, so reuse needs
	 * new children and a new load.
	 */
	public final void detachFromActivity() {
		Logger.verbose(this, "onDetachedFromActivity");
		super.onDetachedFromWindow();
		windowVisible = false;
		if (receiverRegistered) {
			try {
				getContext().unregisterReceiver(this.screenReceiver);
				receiverRegistered = false;
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
		updateRunState();
		this.loadCallback = null;
		items = null;
		removeAllViews();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Only VISIBLE counts; INVISIBLE and GONE both stop playback.
		windowVisible = (visibility == View.VISIBLE);
		updateRunState();
	}

	// 开启轮播。
	public final void start() {
		started = true;
		updateRunState();
	}

	// 停止轮播。
	public final void stop() {
		started = false;
		updateRunState();
	}

	// 进行轮播图中各种状态的限定。
	final void updateRunState() {
		// Plays only when visible, started and enabled. Example: started but invisible stays
		// stopped; turning visible then posts a slide after 3000 ms.
		boolean running = windowVisible && started && enabled;
		if (running != playing) {
			if (running) {
				// The displayed child is set again, only on the first start.
				if (firstShow) {
					int child = this.getDisplayedChild();
					this.setDisplayedChild(child);
				}
				firstShow = false;

				Message msg = handler.obtainMessage(1);
				// A reload removes any queued slide and posts one immediately, then clears the
				// flag.
				if (reloadPending) {
					handler.removeMessages(1);
					handler.sendMessage(msg);
					reloadPending = false;
				} else {
					handler.sendMessageDelayed(msg, intervalMs);
				}
			} else {
				// Stopping removes every queued slide message so no flip fires after the view
				// stops.
				handler.removeMessages(1);
			}

			playing = running;

		}
	}

	public final ImageRatio getRatio() {
		return ratio;
	}
}
