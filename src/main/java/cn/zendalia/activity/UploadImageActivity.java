/*
 * Lets the user preview a picked image, rotate it in 90-degree steps and submit it for upload.
 * onCreate reads the image URI from the intent, decodes a resized copy through loadBitmap and
 * hands cancel and submit to separate listener classes. The rotate buttons go through onClick.
 * takeScreenshot crops the square in the middle of the image view as it is drawn, and the two
 * static start methods pass a file path in KtvApi's image directory to UploadService. The receiver
 * for completion and error broadcasts is registered in onResume and unregistered in onStop.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.UploadService;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.imagezoom.ImageTouchListener;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ScreenShot;

import java.io.InputStream;

public class UploadImageActivity extends UIActivity implements OnClickListener {
	ImageView uploadImage;
	LinearLayout loadingIndicator;

	int maxWidth;
	int maxHeight;

	int frameIndex;
	FrameLayout topFrame, midFrame, bottomFrame;

	private Bitmap bitmap;
	private Uri imageUri;
	/**
	 * Read from an int extra keyed by this class's full name; 0 when the extra is absent.
	 */
	int sourceType = 0; 

	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView leftImageBg;
	private ImageView rightImageBg;
	TextView rightText;
	private TextView leftText;
	private TextView middleText;

	private ImageView rotateLeftView;
	private ImageView rotateRightView;

	// 保存相对于中心的角度
	private float rotation = 0f;
	String pendingLabel;

	/**
	 * Receives the DONE_UPLOAD_PHOTO and ERROR actions while registered between onResume and
	 * onStop.
	 */
	protected BroadcastReceiver uploadReceiver = new UploadImageReceiver(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The URI and source type are read before super.onCreate; the URI is what loadBitmap opens
		// below.
		imageUri = getIntent().getData();
		Logger.verbose(this, "imageUri = "+ imageUri);
		sourceType = getIntent().getIntExtra(
				UploadImageActivity.class.getName(), 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_image);

		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightText = (TextView) findViewById(R.id.right_textView);
		leftText = (TextView) findViewById(R.id.left_textView);
		middleText = (TextView) findViewById(R.id.middle);

		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.INVISIBLE);
		rightImageBg.setVisibility(View.INVISIBLE);
		leftText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.INVISIBLE);
		leftImageBg.setVisibility(View.INVISIBLE);

		leftText.setClickable(true);
		leftImageBg.setClickable(false);
		leftImage.setClickable(false);
		rightText.setClickable(true);
		rightImageBg.setClickable(false);
		rightImage.setClickable(false);
		rightText.setText(getResources().getString(R.string.str_upload));
		leftText.setText(getResources().getString(R.string.str_cancel));
		middleText.setText(getResources().getString(R.string.str_upload_photo));

		uploadImage = (ImageView) findViewById(R.id.uploadImage);
		
		final ImageTouchListener imageTouchListener = new ImageTouchListener();

		uploadImage.setOnTouchListener(imageTouchListener);
		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);

		topFrame = (FrameLayout) findViewById(R.id.topFrame);
		bottomFrame = (FrameLayout) findViewById(R.id.bottomFrame);
		midFrame = (FrameLayout) findViewById(R.id.midFrame);

		rotateLeftView = (ImageView) findViewById(R.id.rotateL);
		rotateLeftView.setOnClickListener(this);
		rotateRightView = (ImageView) findViewById(R.id.rotateR);
		rotateRightView.setOnClickListener(this);

		// loadBitmap catches its own errors and returns null, so a failed decode still wires every
		// listener around an empty preview; only an exception from the later calls here leaves
		// cancel and submit without listeners.
		try {
			bitmap = loadBitmap(imageUri);
			uploadImage.setImageBitmap(bitmap);
			uploadImage.getViewTreeObserver().addOnGlobalLayoutListener(new UploadImageLayoutListener(this));
			leftText.setOnClickListener(new UploadImageCloseListener(this));
			rightText.setOnClickListener(new UploadImageSubmitListener(this));
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public void onClick(View v) {
		// Rotation clicks are ignored until an image has been decoded.
		if (bitmap == null) {
			return;
		}
		Matrix matrix;
		switch (v.getId()) {
		case R.id.rotateL:
			// rotation holds the running total, and each click rotates the original bitmap by that
			// total. Two rotateR clicks therefore give 180 degrees from the source, instead of
			// rotating a copy that was already rotated.
			rotation -= 90;
			matrix = new Matrix();
			matrix.setRotate(rotation, uploadImage.getWidth() / 2,
					uploadImage.getHeight() / 2);
			// createBitmap returns a new bitmap on each click; the field bitmap stays the
			// unrotated source that later clicks start from.
			Bitmap bitmapL = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			uploadImage.setImageBitmap(bitmapL);
			break;
		case R.id.rotateR:
			// Mirrors the left case with +90 degrees.
			rotation += 90;
			matrix = new Matrix();
			matrix.setRotate(rotation, uploadImage.getWidth() / 2,
					uploadImage.getHeight() / 2);
			Bitmap bitmapR = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			uploadImage.setImageBitmap(bitmapR);
			break;
		}
	}

	/**
	 * 截取图片视图中间的正方形区域
	 * @return Bitmap 裁切后的图片，失败时为 null
	 */
	protected final Bitmap takeScreenshot() {
		Log.i("TAG", "takeShot");
		Bitmap croppedBitmap = null;
		try {
			ImageView valuedView = uploadImage;

			// Renders what the view currently displays, so the current rotation appears in the
			// captured bitmap.
			Bitmap bitmap = ScreenShot.createBitmapFromView(valuedView);
			int width = valuedView.getMeasuredWidth();
			// x is the vertical offset that centres a width-by-width square. For a 480x800 view, x
			// = (800 - 480) / 2 = 160, so rows 160 to 639 are kept. If the crop does not fit the
			// rendered bitmap, the exception is logged and null is returned.
			int x = (valuedView.getMeasuredHeight() - width) / 2;
			int newHeight = width;
			Logger.verbose(this, "width = "+width+",newHeight = "+newHeight+", x="+x);
			croppedBitmap = Bitmap.createBitmap(bitmap, 0, x, width, newHeight);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
		return croppedBitmap;
	}

	/**
	 * 读取并缩放图片
	 * 
	 * @param uri
	 *            图片 Uri
	 * @return Bitmap 缩放后的图片，失败时为 null
	 */
	private Bitmap loadBitmap(Uri uri) {

		// Called before each new decode.
		KtvApi.clearBitmapCache();
		Bitmap bitmap = null;
		try {
			InputStream input = getContentResolver().openInputStream(uri);
			// Reads the whole stream into memory, then decodes it through the androidquery resize
			// helper with 450 as the target; any error, including a URI that cannot be opened,
			// yields null.
			byte[] buff = AQUtility.toBytes(input);
			bitmap = BitmapAjaxCallback.getResizedImage(null, buff, 450, true,
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/*
	 * (non-Javadoc)
	 * @see com.duowan.mktv.activity.UIActivity#onStop()
	 */
	@Override
	protected void onStop() {
		try {
			// Paired with registerReceiver in onResume; the try stops an unregister without a
			// matching registration from failing the stop.
			unregisterReceiver(uploadReceiver);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see com.duowan.mktv.activity.UIActivity#onResume()
	 */
	@Override
	protected void onResume() {
		try {
			// The receiver only sees these broadcasts if the action strings match exactly what the
			// sender uses.
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.zendalia.service.UploadService.DONE_UPLOAD_PHOTO_ACTION");
			filter.addAction("cn.zendalia.service.UploadService.ERROR_ACTION");
			registerReceiver(uploadReceiver, filter);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
		super.onResume();

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the decoded source is recycled here, and the isRecycled check keeps it from being
		// recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * The service is given a file path, not the bitmap, so the image must already be in
	 * tempImage.jpg under KtvApi's image directory when the service reads it.
	 */
	static void startUploadHeadPhoto(UploadImageActivity activity) {
		Intent intent = new Intent(activity, UploadService.class);
		intent.putExtra("url", "http://photo.example/ktv/setKtvHeadPhoto.action");
		intent.putExtra("path", KtvApi.getImageDir().getPath() + "/tempImage.jpg");
		intent.putExtra("action", "cn.zendalia.service.UploadService.START_UPLOAD_PHOTO_ACTION");
		activity.startService(intent);
	}

	/**
	 * Identical to startUploadHeadPhoto apart from the endpoint URL.
	 */
	static void startUploadPhoto(UploadImageActivity activity) {
		Intent intent = new Intent(activity, UploadService.class);
		intent.putExtra("url", "http://photo.example/ktv/uploadPhoto.action");
		intent.putExtra("path", KtvApi.getImageDir().getPath() + "/tempImage.jpg");
		intent.putExtra("action", "cn.zendalia.service.UploadService.START_UPLOAD_PHOTO_ACTION");
		activity.startService(intent);
	}
}
