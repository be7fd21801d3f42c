/*
 * Handles the server's reply to binding an account and password: the loading indicator is hidden
 * on every path, and each failure re-enables the right-hand button so the user can submit again.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 给登录用户设置账号和密码的回复：成功后接着提交昵称注册成为歌手
 */
final class AccountBindCallback extends AjaxCallback<JSONObject> {

	AccountBindCallback(MyInitWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		activity.loadingIndicator.setVisibility(View.GONE);
		// A null body is treated as a server error.
		if (json == null) {
			ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
			activity.rightTextView.setEnabled(true);
		} else if (json.optInt("result", -1) == 0) {
			// Result 0 means the bind succeeded, so registration continues with the account the
			// user chose.
			activity.onYyRegReturn(activity.yyAccount);
		} else if (json.optInt("result", -1) == 101003) {
			Toast.makeText(activity, "账号已存在", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		} else {
			Toast.makeText(activity, "绑定账号失败", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		}
	}

	final MyInitWeiboActivity activity;
}
