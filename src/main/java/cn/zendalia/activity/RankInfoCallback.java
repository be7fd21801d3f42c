/*
 * Reads the rank reply, and when result is 0 and data.rate is non-empty, stores rate as
 * recordScore and fills in the score and rank texts.
 */
package cn.zendalia.activity;

import cn.zendalia.R;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class RankInfoCallback extends AjaxCallback {
	RankInfoCallback(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object data, AjaxStatus status) {
		JSONObject json = (JSONObject) data;
		if (json != null && json.optInt("result", -1) == 0) {
			String rate = json.optJSONObject("data").optString("rate");
			// A non-numeric rate makes parseInt throw NumberFormatException, and a missing data
			// object makes optString throw a NullPointerException.
			if (!rate.equals("")) {
				activity.recordScore = Integer.parseInt(rate);
				// The score text uses songScore, while the rank text uses the recordScore parsed
				// just above.
				activity.songScoreView.setText(String
						.format(activity.getResources().getString(R.string.str_accumulate_score_2), new Object[] { Integer
								.valueOf(activity.songScore) }));
				activity.songRankView.setText(String
						.format(activity.getResources().getString(R.string.str_rank), new Object[] { Integer
								.valueOf(activity.recordScore) }));
			}
		}
	}

	final RecordUploadActivity activity;
}
