/*
 * Checks the edit form on click and, only if it passes, sends the profile to the server. The
 * nickname is trimmed and checked by StringUtils.checkNameValidity, and each negative code maps to
 * its own toast. The signature may hold at most 20 characters. The field texts and the activity's
 * stored values then go to KtvApi.editUserInfo, with a PersonalInfoSaveCallback to handle the
 * reply.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.utils.StringUtils;

import org.json.JSONObject;

/**
 * 个人信息点击保存
 */
final class PersonalInfoSaveListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

	PersonalInfoSaveListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        String nickname = activity.nickNameText.getText().toString().trim();

        int checkResult = StringUtils.checkNameValidity(nickname);
        boolean checkValid = true;
        String errMsg = "";
        // Codes -1 to -5 mean empty, contains spaces, all digits, illegal characters and length
        // outside 4 to 20; any other value, such as 0, counts as valid.
        if (checkResult == -1) {
            errMsg = "昵称不能为空，请重新输入";
            checkValid = false;
        } else if (checkResult == -2) {
            errMsg = "昵称不能包含空格，请重新输入";
            checkValid = false;
        } else if (checkResult == -3) {
            errMsg = "昵称不能全为数字，请重新输入";
            checkValid = false;
        } else if (checkResult == -4) {
            errMsg = "昵称包含非法字符，请重新输入";
            checkValid = false;
        } else if (checkResult == -5) {
            errMsg = "昵称长度不在 4~20这个范围,请重新输入";
            checkValid = false;
        }

        if (!checkValid) {
            Toast.makeText(KtvApp.instance, errMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        String birthday = activity.birthdayText.getText().toString();
        String province = activity.province;
        String city = activity.city;
        String signature = activity.signatureText.getText().toString();

        if (nickname.equals("")) {
            Toast.makeText(activity, "输入不能为空", Toast.LENGTH_SHORT).show();
        } else if (signature != null && signature.length() > 20) {
            Toast.makeText(activity, "个性签名的字数大于20个字，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            AjaxCallback<JSONObject> callback = new PersonalInfoSaveCallback(this);

            KtvApi.editUserInfo(activity.getContext(), callback, birthday, activity.iconValue,
                    nickname, activity.nickNameValue, activity.locationValue, province, signature,
                    city);
        }
    }
}
