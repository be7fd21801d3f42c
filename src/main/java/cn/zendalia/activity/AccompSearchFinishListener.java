/*
 * Click listener that finishes the AccompSearchActivity passed to its constructor whenever the
 * view it is attached to is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class AccompSearchFinishListener implements View.OnClickListener{
    final AccompSearchActivity activity;
    
    AccompSearchFinishListener(AccompSearchActivity accompSearchActivity) {
        this.activity = accompSearchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
