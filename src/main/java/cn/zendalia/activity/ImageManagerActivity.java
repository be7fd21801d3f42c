/*
 * Shows one user's photos one at a time. The photo list comes from KtvApi, and each image loads
 * into a single ImageView inside a ViewFlipper. onCreate uses the UID extra to decide whether the
 * viewer owns the photos, which reveals the add and delete buttons, then calls loadPhotos;
 * listCallback handles the list reply. The index field picks the photo: showNext and showPrevious
 * wrap it around, showPhoto clamps it and loads the image, and updatePageText writes the page
 * counter. Horizontal flings longer than 120 px change photos, and a picked image goes to
 * UploadImageActivity.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageManagerActivity extends UIActivity implements
		GestureDetector.OnGestureListener {

	ImageView nextButton;
	ImageView prevButton;
	ImageView addButton;
	ImageView deleteButton;
	ImageView photo;
	LinearLayout loadingIndicator;

	private ImageView leftImageBg;
	private ImageView leftImage;
	private TextView leftText;
	private View leftLayout;
	private TextView middleText;

	private String uid;
	/**
	 * Becomes true only when the UID extra equals the logged-in uid.
	 */
	private boolean isSelf = false;
	private GestureDetector gestureDetector = null;
	/**
	 * Created on the first showPhoto and reused afterwards, so showPhoto adds at most one view to
	 * the flipper.
	 */
	private ImageView currentView;
	/**
	 * Zero-based position in photos. It becomes -1 after navigating with no photos loaded.
	 */
	private int index = 0;
	/**
	 * Null until a list arrives; getPhotoCount treats null as zero photos.
	 */
	JSONArray photos;
	/**
	 * Used only to cap the page number. The total shown next to it comes from getPhotoCount.
	 */
	int photoCount;
	ViewFlipper flipper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_manager);

		// 获取传过来的uid信息
		uid = getIntent().getStringExtra("UID");
		if (uid != null && uid.equals(LoginManager.getLoginUid())) {
			isSelf = true;
		}
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftText = (TextView) findViewById(R.id.left_textView);
		middleText = (TextView) findViewById(R.id.middle);
		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		leftText.setClickable(false);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
		loadingIndicator.setVisibility(View.VISIBLE);
		nextButton = (ImageView) findViewById(R.id.btn_next);
		prevButton = (ImageView) findViewById(R.id.btn_pre);
		addButton = (ImageView) findViewById(R.id.btn_add);
		deleteButton = (ImageView) findViewById(R.id.btn_delete);
		photo = (ImageView) findViewById(R.id.photo);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		gestureDetector = new GestureDetector(this);

		if (isSelf) {
			addButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
		leftImageBg.setOnClickListener(new ImageBackClickListener(this));
		nextButton.setOnClickListener(new ImageCloseClickListener(this));
		prevButton.setOnClickListener(new ImageRefreshClickListener(this));
		addButton.setOnClickListener(new AddPhotoClickListener(this));
		deleteButton.setOnClickListener(new DeletePhotoClickListener(this));
		loadPhotos();
	}

	static void resetPageText(ImageManagerActivity activity) {
		activity.updatePageText(0);
	}

	/**
	 * Shows index + 1 as the page, capped at photoCount. With photoCount 3, index 1 shows page 2
	 * and index 5 shows page 3. With photoCount 0, the page shows 0.
	 */
	final void updatePageText(int index) {
		int page = index + 1;
		if (page >= photoCount) {
			page = photoCount;
		}
		middleText.setText(new StringBuilder().append(
				getResources().getString(R.string.current_photo, page))
				.append(getResources().getString(R.string.total_photo, getPhotoCount())).toString());
	}

	final void loadPhotos() {
		// For the owner this is the login uid, which equals uid anyway because isSelf requires a
		// match.
		String targetUid = isSelf ? LoginManager.getLoginUid() : uid;
		KtvApi.getPhotos(this, listCallback, targetUid);
	}

	/**
	 * Both callbacks are created with the activity, so they exist before onCreate calls
	 * loadPhotos.
	 */
	AjaxCallback<JSONObject> deleteCallback = new ImageDeleteCallback(this);

	AjaxCallback<JSONObject> listCallback = new ImageListCallback(this);

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * A rightward move of more than 120 px shows the previous photo, and a leftward move of more
	 * than 120 px shows the next. The fling is reported as handled either way.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e2.getX() - e1.getX() > 120.0F) {
			showPrevious();
		} else if (e2.getX() - e1.getX() < -120.0F) {
			showNext();
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch stops automatic flipping before the gesture detector sees the event.
		flipper.stopFlipping();
		flipper.setAutoStart(false);
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Wraps from the first photo to the last. With 4 photos, index 0 becomes 4 and then 3.
	 */
	public final void showPrevious() {
		if (index == 0)
			index = getPhotoCount();
		index--;
		
		showPhoto();
	}

	private int getPhotoCount() {
		return photos != null ? photos.length() : 0;
	}

	final void showPhoto() {
		// Caps index at the last position. With no photos the cap is -1, optJSONObject then
		// returns null, and nothing loads.
		if (index >= getPhotoCount() - 1) {
			index = getPhotoCount() - 1;
		}
		// This local copy shadows the field. The clamped field value is read again below for the
		// page text.
		int index = this.index;
		JSONObject photo = photos != null ? photos.optJSONObject(index) : null;
		if (photo != null) {
			try {
				if (currentView == null) {
					currentView = new ImageView(this);
					flipper.addView(currentView);
				}
				// The photo's JSON object is stored as the view's tag.
				currentView.setTag(photo);
				ImageFadeInCallback callback = new ImageFadeInCallback(this);
				KtvApi.loadImage(this, currentView,
						photo.optString("save_path"), PictureSize.BIG,
						loadingIndicator, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs whenever a photo object was found, even if loading threw.
			updatePageText(this.index);
		}
	}

	/**
	 * Wraps from the last photo to the first. With 4 photos, index 3 becomes -1 and then 0.
	 */
	public final void showNext() {
		if (index == getPhotoCount() - 1)
			index = -1;
		index++;
		showPhoto();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 sends the picked image URI to UploadImageActivity with extra value 2, then
		// waits under request 2.
		if (resultCode == RESULT_OK && requestCode == 3) {
			Intent intent = new Intent(this, UploadImageActivity.class);
			intent.setData(data.getData());
			intent.putExtra("cn.zendalia.activity.UploadImageActivity", 2);
			startActivityForResult(intent, 2);
		} else if (resultCode == RESULT_OK
				&& requestCode == 2) {
			try {
				Logger.verbose(
						this,
						"upload success = "
								+ data.getStringExtra("path"));
				// After a successful upload the index is set to 1 and the list is fetched again.
				index = 1;
				loadPhotos();
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}

	}

}
