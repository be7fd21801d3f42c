/*
 * Shows the user's gold balance, read as a string from the "goldCount" extra, and a list of gold
 * entries loaded through KtvApi.getGoldHelp. The request gets a callback built around this
 * activity, and showGoldList turns a JSON response into rows for the list. As on the other
 * screens, a mini play bar is attached in onResume while audio is playing or paused, and removed
 * in onStop.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyGoldActivity
 * @Description: 我的金币
 */
public class MyGoldActivity extends UIActivity {
    private ImageView leftImage;
    private ImageView leftBackground;
    private TextView leftText;
    private View leftLayout;
    private TextView titleText;
	ListView goldListView = null;
	private TextView goldCountText;
	private MiniPlayBar miniPlayBar;
	String goldCount = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gold);

		goldCountText = (TextView) findViewById(R.id.golden_count_text);
		goldListView = (ListView) findViewById(R.id.content_gold_listview);
        leftImage = (ImageView) findViewById(R.id.left_imageView);
        leftBackground = (ImageView) findViewById(R.id.left_imageView_bg);
        leftLayout = findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_textView);
        titleText = (TextView) findViewById(R.id.middle);

        leftText.setVisibility(View.INVISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftBackground.setVisibility(View.VISIBLE);
        leftText.setClickable(false);
        leftBackground.setClickable(true);
        leftImage.setClickable(false);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
        titleText.setText(getResources().getString(R.string.my_gold));

		// Created before the first onResume, which attaches or removes it.
		miniPlayBar = new MiniPlayBar(this);

		Intent intent = getIntent();
		String gold = intent.getStringExtra("goldCount");
		// A missing or empty extra leaves the count text at its layout default and shows a short
		// error toast; the list request below still runs.
		if (!TextUtils.isEmpty(gold)) {
			goldCount = gold;
			goldCountText.setText(goldCount);
		} else {
			Toast.makeText(this, "获取金币数量错误", Toast.LENGTH_SHORT).show();
		}
		GoldInfoCallback callback = new GoldInfoCallback(this);
		KtvApi.getGoldHelp(MyGoldActivity.this, callback);

        leftBackground.setOnClickListener(new GoldBackClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	// Fills the list with the entries of the "data" array when the request succeeded
	static void showGoldList(MyGoldActivity activity, JSONObject response, int code) {
		// A null response or any non-zero code does nothing. For example, a "data" array of three
		// objects and one non-object gives a three-row list: getJSONObject throws for the
		// non-object, which is logged and skipped.
		if (response != null && code == 0) {
			JSONArray array = response.optJSONArray("data");
			if (array == null) {
				return;
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < array.length(); i++) {
				try {
					list.add(array.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// With no parseable rows the list gets no adapter, so whatever it already showed
			// stays.
			if (list.size() > 0) {
				GoldListAdapter adapter = new GoldListAdapter(activity, activity, list);
				activity.goldListView.setAdapter(adapter);
			}
		}
	}

}
