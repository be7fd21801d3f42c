/*
 * Handles the server reply to the profile save sent by PersonalInfoSaveListener. A null body gives
 * a generic server-error toast, result 0 closes the edit screen, and 101002 gets the
 * nickname-taken toast. Every other result shows a save-failed toast.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class PersonalInfoSaveCallback extends AjaxCallback<JSONObject> {
	final PersonalInfoSaveListener listener;

    PersonalInfoSaveCallback(PersonalInfoSaveListener listener) {
		this.listener = listener;
	}

    @Override
    public final void callback(String url, JSONObject json, AjaxStatus status) {
        if (json == null) {
            ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
        } else {
            // -1 is the fallback when the reply lacks a result field, so such a reply takes the
            // failure branch.
            int result = -1;
            result = json.optInt("result", result);

            if (result == 0) {
                Logger.verbose(this, "the return json of editInformation is " + json.toString());
                listener.activity.finish();
            } else if (result == 101002) {
                Toast.makeText(listener.activity, "昵称已经被使用", Toast.LENGTH_SHORT).show();
            } else {
                Logger.error(this, "the return json in edit personal informations is null");
                Toast.makeText(listener.activity, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
