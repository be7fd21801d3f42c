/*
 * Shows the followers of the user whose id arrives in the "uid" extra. The title comes from a
 * string resource when that id belongs to the logged-in user, or else from the "singer_name" extra
 * followed by a fans suffix. onCreate sets up the header and requests page 1 of the fans, passing
 * the progress view along. showFanInfo then shows either the empty-state layout or a list adapter
 * wrapped for loading more. onResume and onStop attach and detach a mini play bar according to the
 * audio service state.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyFansActivity
 */
public class MyFansActivity extends UIActivity {
	
	List<Long> fanIds = new ArrayList<Long>();
	FansAdapter fanData = null;
	FansLoadMoreAdapter fanAdapter = null;

	/**
	 * Static, so it holds the id from whichever instance most recently ran onCreate; singerName is
	 * static in the same way.
	 */
	static String userId = null;
	private static String singerName = null;
	private ListView listView;
	private LinearLayout noContentLayout;
	private MiniPlayBar miniPlayBar;

    private ImageView leftImage;
    private ImageView leftBackground;
    private TextView leftText;
    private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.head_and_listview);
		Intent intent = getIntent();
		userId = intent.getStringExtra("uid");
		singerName = intent.getStringExtra("singer_name");
		listView = (ListView) findViewById(R.id.list);
        leftImage = (ImageView) findViewById(R.id.left_imageView);
        leftBackground = (ImageView) findViewById(R.id.left_imageView_bg);
        leftText = (TextView) findViewById(R.id.left_textView);
        titleText = (TextView) findViewById(R.id.middle);

        leftText.setVisibility(View.INVISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftBackground.setVisibility(View.VISIBLE);
        leftText.setClickable(false);
        leftBackground.setClickable(true);
        leftImage.setClickable(false);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		// The login check comes first, so for the logged-in user the singer name is ignored even
		// if present; if neither branch matches, the title keeps its layout default.
		if (!TextUtils.isEmpty(userId)
				&& userId.equals(LoginManager.getLoginUid())) {
			titleText.setText(getResources()
					.getString(R.string.str_my_followers));
		} else if (!TextUtils.isEmpty(singerName)) {
			titleText.setText(singerName + "的粉丝");
		}

		noContentLayout = (LinearLayout) findViewById(R.id.layout_no_contents);
		miniPlayBar = new MiniPlayBar(this);

		listView.setOnItemClickListener(new FansItemClickListener(this));
		FansInfoCallback callback = new FansInfoCallback(this);
		// A null or empty id sends no request, so the list stays unfilled.
		if (null != userId && userId.length() > 0) {
			KtvApi.getFans(MyFansActivity.this, callback, userId, 1,
					findViewById(R.id.progress));
		}
        leftBackground.setOnClickListener(new FansBackClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the attach in onResume, so the bar is not left on a stopped screen.
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar also shows while playback is paused; if there is no audio service it is removed.
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
		} else {
			miniPlayBar.removeFromParent();
		}
	}

	/**
	 * A null result changes nothing, and a null or empty data list shows the empty-state layout.
	 * Otherwise a fresh plain adapter is wrapped in a load-more adapter and replaces any earlier
	 * one on the list.
	 */
	protected final void showFanInfo(FanInfoResult result) {
		if (null != result) {
			if (null == result.data || result.data.size() <= 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			} else {
				noContentLayout.setVisibility(View.GONE);
				fanData = new FansAdapter(MyFansActivity.this,
						MyFansActivity.this, result.data);
				fanAdapter = new FansLoadMoreAdapter(MyFansActivity.this,
						fanData);
				listView.setAdapter(fanAdapter);
			}
		}
	}

}
