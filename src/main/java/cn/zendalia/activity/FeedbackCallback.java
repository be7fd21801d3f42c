/*
 * Shows the result of a song feedback report as a long toast.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import com.duowan.mktv.utils.ToastUtils;

final class FeedbackCallback extends AjaxCallback {
    final FeedbackClickListener2 listener;

    FeedbackCallback(FeedbackClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void callback(String url, Object result, AjaxStatus status) {
      JSONObject json = (JSONObject)result;
      // A null reply and any nonzero result both show the retry message; only result 0 shows the
      // activity's success text.
      if ((json != null) && (json.optInt("result") == 0))
        ToastUtils.showToast(VocalPerformanceActivity.getFeedbackSuccessMessage(), Toast.LENGTH_LONG, null);
      else
        ToastUtils.showToast("反馈失败，请稍后重试", Toast.LENGTH_LONG, null);
    }
  }
