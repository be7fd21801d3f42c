/*
 * Click listener that finishes the MyCompeteActivity passed to its constructor when the view it is
 * attached to is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class CompeteFinishListener implements View.OnClickListener{
    final MyCompeteActivity activity;
    
    CompeteFinishListener(MyCompeteActivity MyCompeteActivity) {
        this.activity = MyCompeteActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
