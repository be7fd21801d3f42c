/*
 * Back button of MyProtocolAndRightActivity; it finishes the activity without setting a result.
 */
package cn.zendalia.activity;

import android.view.View;

final class ProtocolBackListener implements View.OnClickListener {
    ProtocolBackListener(MyProtocolAndRightActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final MyProtocolAndRightActivity activity;
}
