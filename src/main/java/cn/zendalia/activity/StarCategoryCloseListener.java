/*
 * Click listener that finishes the owning StarCategoryActivity, closing the category screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class StarCategoryCloseListener implements android.view.View.OnClickListener {

    final StarCategoryActivity activity;

    StarCategoryCloseListener(StarCategoryActivity starCategoryActivity) {
        activity = starCategoryActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
