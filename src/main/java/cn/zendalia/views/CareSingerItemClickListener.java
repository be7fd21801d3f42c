/*
 * Row-tap handler for the followed-singer list: it looks up the tapped row in the view's adapter
 * by position and opens that singer's personal home page, passing singer_id under the "UID" extra.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.model.AttentionSinger;

import com.duowan.mktv.utils.Logger;

final class CareSingerItemClickListener implements AdapterView.OnItemClickListener {
    final MyCareSingerView singerView;

    CareSingerItemClickListener(MyCareSingerView view) {
        singerView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Logger.info(this, String.valueOf(j));
        // The position i picks the item; the id j is only logged.
        AttentionSinger item = (AttentionSinger) singerView.adapter.getItem(i);
        Intent intent = new Intent(singerView.getContext(), PersonalHomePageActivity.class);
        intent.putExtra("UID", item.singer_id);
        singerView.getContext().startActivity(intent);
    }
}
