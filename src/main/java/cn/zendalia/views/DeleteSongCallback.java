package cn.zendalia.views;

import android.content.Context;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Server reply for a song delete. A toast is shown only for a JSON body whose "result" is 0.
 */
final class DeleteSongCallback extends AjaxCallback {
    final DeleteConfirmListener4 confirmListener;

    DeleteSongCallback(DeleteConfirmListener4 deleteconfirmlistener4) {
        super();
        confirmListener = deleteconfirmlistener4;
    }

    public final void callback(String s, Object obj, AjaxStatus ajaxstatus) {
        JSONObject jsonObject = (JSONObject) obj;
        if (jsonObject != null) {
            // A missing "result" defaults to -1, which counts as failure and shows nothing.
            int i = jsonObject.optInt("result", -1);
            if (i == 0) {
                Context s1 = confirmListener.longClickListener.recordView.getContext();
                // 0 is Toast.LENGTH_SHORT.
                int j = 0;
                Toast.makeText(s1, "\u5220\u9664\u6b4c\u66f2\u6210\u529f", j)
                        .show();
            }
        }
    }
}
