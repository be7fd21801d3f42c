/*
 * Handles the server reply to a posted comment. On success it shows a toast, sets result code 1
 * and closes MyResponseActivity. Otherwise it shows a failure toast and hides the keyboard.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class ReplySubmitCallback extends AjaxCallback {
    ReplySubmitCallback(MyResponseActivity activity) {
        super();
        this.activity = activity;
    }

    public final void callback(String url, Object data, AjaxStatus status) {
        JSONObject json = (JSONObject)data;
        // Re-enabled on both outcomes, so a failed send can be retried.
        activity.rightText.setEnabled(true);
        // optInt returns 0 when the key is absent, so a non-null JSON object without result also
        // counts as success.
        if(json != null && json.optInt("result") == 0) {
            Toast.makeText(activity.getContext(), "发表回复成功", Toast.LENGTH_SHORT).show();
            activity.setResult(1);
            activity.finish();
        } else {
            Toast.makeText(activity.getContext(), "发表回复失败", Toast.LENGTH_SHORT).show();
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(activity.rightText.getWindowToken(), 0);
        }
    }

    final MyResponseActivity activity;
}
