/*
 * Opens StarListActivity for the tapped star category, passing the row position as the int extra
 * "star_list_type".
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.mktv.utils.Logger;

final class StarCategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final StarCategoryActivity activity;

    StarCategoryItemClickListener(StarCategoryActivity starCategoryActivity) {
        activity = starCategoryActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.verbose(this, "Robin pos： " + position);
        // Only positions from the first to the last ordinal, 0 to 3, are accepted. For example,
        // position 2 opens the list with type 2, while position 4 is only logged as an error.
        if (position < StarCategoryIndex.INDEX_ALL.ordinal() || position > StarCategoryIndex.INDEX_GROUP_SINGER.ordinal()) {
            Logger.error(this, "Robin invalid position: " + position);
        } else {
            Intent intent = new Intent(activity.getContext(), StarListActivity.class);
            intent.putExtra("star_list_type", position);
            activity.startActivity(intent);
        }
    }
}
