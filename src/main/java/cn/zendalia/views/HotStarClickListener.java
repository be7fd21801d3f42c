package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;

import com.duowan.mktv.utils.NumberParser;

final class HotStarClickListener implements View.OnClickListener {
    final HotStarView hotStarView;

    HotStarClickListener(HotStarView hotstarview) {
        hotStarView = hotstarview;
    }

    /**
     * Any non-null tag opens the profile; a tag that is not a numeric String sends UID -1.
     */
    @Override
    public final void onClick(View view) {
        Object obj = view.getTag();
        if (obj != null) {
            long id = -1L;
            if (obj instanceof String) {
                id = NumberParser.parseLong((String) obj, -1L);
            }
            Intent intent = new Intent(view.getContext(), PersonalHomePageActivity.class);
            intent.putExtra("UID", id);
            view.getContext().startActivity(intent);
        }
    }
}
