/*
 * Opens a personal home page for a tapped star image, passing the id parsed from the view's String
 * tag as UID.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;

import com.duowan.mktv.utils.NumberParser;

final class HotStarClickListener implements View.OnClickListener {
    final HotStarView hotStarView;

    HotStarClickListener(HotStarView view) {
        hotStarView = view;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            // A tag that is not a String keeps -1 as the UID; unlike the record listeners, -1 does
            // not stop the launch.
            long id = -1L;
            if (tag instanceof String) {
                id = NumberParser.parseLong((String) tag, -1L);
            }
            Intent intent = new Intent(view.getContext(), PersonalHomePageActivity.class);
            intent.putExtra("UID", id);
            view.getContext().startActivity(intent);
        }
    }
}
