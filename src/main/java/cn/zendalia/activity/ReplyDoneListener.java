/*
 * Closes the reply screen after hiding the keyboard, with result code 1, the same code
 * ReplySubmitCallback sets after a successful post.
 */
package cn.zendalia.activity;

import android.view.View;

final class ReplyDoneListener implements View.OnClickListener {
    ReplyDoneListener(MyResponseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.hideKeyboard();
        activity.setResult(1);
        activity.finish();
    }

    final MyResponseActivity activity;
}
