/*
 * Fills MyAchievementActivity's views from the achievement response: total score and rank text,
 * song, play, gift and fan counts, the title list and the avatar. Request errors are reported
 * first. A finishing activity stops all processing, and an invalid login is handed to KtvApi
 * before the result code is checked. A null response or a non-zero result shows a failure toast
 * instead.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.MyAchievement;
import cn.zendalia.model.MyAchievement.MyAchievementResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.StringUtil;

final class MyAchievementCallback extends
		AjaxCallback<MyAchievementResult> {
	final MyAchievementActivity activity;

	MyAchievementCallback(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, MyAchievementResult response,
			AjaxStatus status) {
		KtvApi.showRequestError(status);

		if (response != null) {
			// Once the activity is finishing, neither the views nor the toast are touched.
			if (((Activity)activity.getContext()).isFinishing()) {
				return;
			}
			KtvApi.handleLoginInvalid(activity.getHelper(), response.result);
		}

		if (response != null && response.result == 0) {
			MyAchievement achi = response.data;

			// The string resource is a format pattern whose placeholder takes total_score; the
			// rank line works the same way with score_rate.
			String accumulateScore = String.format(activity.getResources()
							.getString(R.string.str_accumulate_score),
					achi.total_score);
			activity.accuScoreText.setText(accumulateScore);

			String rank = String.format(activity.getResources().getString(R.string.str_rank),
					achi.score_rate);
			activity.rankText.setText(rank);

			activity.songCount.setText(achi.song_count);
			activity.playCount.setText(achi.play_count);
			activity.giftCount.setText(achi.gift_count);
			activity.watchNum.setText(achi.fans_num);

			MyAchievementActivity.showList(activity, achi.titles);

			// A blank icon shows the bundled default head directly; otherwise the image is loaded
			// at the big size and 1:1 ratio, with that same head as fallback.
			if (StringUtil.isBlank(achi.icon))
				activity.albumImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.o_blank_head));
			else
				KtvApi.images(activity.albumImage, achi.icon, PictureSize.BIG,
					ImageRatio.RATIO1, R.drawable.o_blank_head, R.id.progress);
		} else {
			Toast.makeText(activity, "数据获取失败，请稍候再试", Toast.LENGTH_SHORT).show();
		}
	}
}
