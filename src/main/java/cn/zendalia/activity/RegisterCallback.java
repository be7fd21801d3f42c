/*
 * Handles the reply to a registration from MyInitWeiboActivity, and always hides the loading
 * indicator first. Result 0 opens MainActivity and finishes. Codes 101002 and 101003 report a
 * nickname already in use or an account already registered, and any other reply shows a general
 * failure. Every path except success re-enables the right button so the user can retry.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class RegisterCallback extends AjaxCallback<JSONObject> {

	RegisterCallback(MyInitWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		activity.loadingIndicator.setVisibility(View.GONE);
		if (json == null) {
			// A null body re-enables the right button so the user can retry.
			ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
			activity.rightTextView.setEnabled(true);
		} else if (json.optInt("result", -1) == 0) {
			Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.getContext(), MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (json.optInt("result", -1) == 101002) {
			Toast.makeText(activity, "昵称已经被使用", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		} else if (json.optInt("result", -1) == 101003) {
			Toast.makeText(activity, "您已经注册", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		} else {
			Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		}
	}

	final MyInitWeiboActivity activity;
}
