/*
 * Receives the server's JSON reply to a song-delete request and shows a short toast with a fixed
 * message when the result field is 0.
 */
package cn.zendalia.views;

import android.content.Context;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class DeleteSongCallback extends AjaxCallback {
    final DeleteConfirmListener4 confirmListener;

    DeleteSongCallback(DeleteConfirmListener4 listener) {
        super();
        confirmListener = listener;
    }

    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject jsonObject = (JSONObject) json;
        if (jsonObject != null) {
            // A missing result field reads as -1, so only an explicit 0 counts as success; any
            // other value, or a null body, shows nothing.
            int result = jsonObject.optInt("result", -1);
            if (result == 0) {
                Context context = confirmListener.longClickListener.recordView.getContext();
                Toast.makeText(context, "\u5220\u9664\u6b4c\u66f2\u6210\u529f", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
