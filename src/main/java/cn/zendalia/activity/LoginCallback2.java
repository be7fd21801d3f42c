/*
 * Handles the server reply to a username/password login started by LoginClickListener. A null
 * reply re-enables the login button and shows a network error toast. Otherwise the rcode field
 * decides the outcome: "1" stores the response cookies for the username and hands control to the
 * activity's userLogined. Any other code re-enables the button and shows an alert whose message is
 * chosen by the numeric code.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback2 extends AjaxCallback<JSONObject> {
	/**
	 * Gives access to the login activity whose progress, button and context are updated here.
	 */
	final LoginClickListener clickListener;
	private final String username;

	LoginCallback2(LoginClickListener loginClickListener, String username) {
		this.clickListener = loginClickListener;
		this.username = username;
	}

	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		KtvApi.showRequestError(status);
		Logger.verbose(this, "yyLogin ret = " + json);
		if (json == null) { // NOT json
			clickListener.activity.dismissProgress();
			clickListener.activity.loginButton.setClickable(true);
			Toast.makeText(clickListener.activity.getContext(),
					"服务器或者网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			String code;
			try {
				// When rcode is missing, the progress is dismissed and the button is made clickable
				// again before returning.
				code = json.getString("rcode");
			} catch (JSONException e) {
				e.printStackTrace();
				clickListener.activity.dismissProgress();
				clickListener.activity.loginButton.setClickable(true);
				return;
			}
			if (code.equals("1")) { // Login succeeded.
				// The cookies from this response are stored under the typed username before the
				// activity is told of the login.
				LoginManager.updateLoginCookies(
						clickListener.activity.getHelper(),
						username, status.getCookies());
				Logger.verbose(this, "user : " + username
						+ " LoginTask pass");
				clickListener.activity.userLogined(username);
			} else { // Login failed.
				clickListener.activity.dismissProgress();
				clickListener.activity.dismissProgress();
				clickListener.activity.loginButton.setClickable(true);
				
				// -1000 matches no case, so an rcode that is not an integer falls through to the
				// default message.
				int errcode = -1000;
				try {
					errcode = Integer.valueOf(code);
				} catch (Exception e) {
					Logger.logException(this, e);
				}
				
				String msg = "登录失败，请重新登录";
				// A code with no case, e.g. -5, keeps the generic retry message set above.
				switch (errcode) {
				case -1:
					msg = "请输入用户名和密码";
					break;
				case -2:
					msg = "您输入的用户名不存在";
					break;
				case -3:
					msg = "您输入的密码错误";
					break;
				case -23:
					msg = "您的账号已被冻结";
					break;
				case -12:
					msg = "登录出错次数过多，请找客服";
					break;
				
				}
				
				final AlertDialog.Builder dialog = new AlertDialog.Builder(
						clickListener.activity.getContext());
				dialog.setTitle("提示");
				// A null listener on the positive button just closes the alert.
				dialog.setPositiveButton("确定", null);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setMessage(msg);
				dialog.show();
			}
		}
	}
}
