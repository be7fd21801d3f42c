/*
 * Validates MyInitWeiboActivity's registration form and starts the next step. The clicked view is
 * disabled at once and re-enabled on every validation failure. Gender is derived from firstRun,
 * and the trimmed nickname is checked with StringUtils.checkNameValidity, whose codes -1 to -5
 * each map to their own message. With flag 0 the account and password are also required and
 * checked by the activity's validators, and then bindYy is sent with the stored third-party token
 * and answered by WeiboRegisterCallback. Any other flag passes the activity's username to
 * onYyRegReturn.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.StringUtils;

final class WeiboRegisterClickListener implements View.OnClickListener {

	WeiboRegisterClickListener(MyInitWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		v.setEnabled(false);
		activity.gender = null;
		activity.nickname = null;
		// firstRun true gives M and false gives F; GenderRadioListener sets firstRun from the
		// radio buttons.
		if (activity.firstRun)
			activity.gender = "M";
		else
			activity.gender = "F";
		activity.nickname = activity.nickNameEdit.getText().toString().trim();
		// Any checkNameValidity result outside -1 to -5 counts as valid; for example, 0 goes on to
		// the flag check.
		if (StringUtils.checkNameValidity(activity.nickname) == -1) {
			Toast.makeText(KtvApp.instance, "昵称不能为空，请重新输入",
					Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		} else if (StringUtils.checkNameValidity(activity.nickname) == -2) {
			Toast.makeText(KtvApp.instance, "昵称不能包含空格，请重新输入",
					Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		} else if (StringUtils.checkNameValidity(activity.nickname) == -3) {
			Toast.makeText(KtvApp.instance, "昵称不能全为数字，请重新输入",
					Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		} else if (StringUtils.checkNameValidity(activity.nickname) == -4) {
			Toast.makeText(KtvApp.instance, "昵称包含非法字符，请重新输入",
					Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		} else if (StringUtils.checkNameValidity(activity.nickname) == -5) {
			Toast.makeText(KtvApp.instance, "昵称长度不在 4~20这个范围,请重新输入",
					Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		} else {
			if (activity.flag == 0) {
				activity.yyAccount = activity.yyAccountEdit.getText().toString().trim();
				activity.password = activity.passwordEdit.getText().toString().trim();
				// Input made only of spaces becomes empty after trimming and is rejected here; for
				// example, a password of "  " fails.
				if (activity.yyAccount.length() == 0 || activity.password.length() == 0
						|| activity.yyAccount == null || activity.password == null
						|| activity.gender == null || activity.nickname == null
						|| activity.nickname.length() == 0) {
					Toast.makeText(activity, "请完整输入数据", Toast.LENGTH_SHORT)
							.show();
					v.setEnabled(true);
				} else if (!MyInitWeiboActivity.validateUsername(activity.yyAccount)) {
					v.setEnabled(true);
				} else if (!MyInitWeiboActivity.validatePassword(activity.password,
						activity.yyAccount)) {
					v.setEnabled(true);
				} else {
					// The indicator is shown before the request; WeiboRegisterCallback hides it on
					// failure and for attr 0, 1 and 3.
					activity.loadingIndicator.setVisibility(View.VISIBLE);
					KtvApi.bindYy(activity.getContext(),
							new WeiboRegisterCallback(activity, activity.yyAccount), activity.uid,
							activity.accessToken, activity.accessTokenSecret,
							activity.password, activity.yyAccount, activity.thirdPartyInfo,
							activity.oauthVersion);
				}
			} else {
				activity.onYyRegReturn(activity.username);
			}
		}
	}

	final MyInitWeiboActivity activity;
}
