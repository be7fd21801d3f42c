/*
 * Opens the operation menu for exactly one row. It clears isShowMenu on every opus, sets it on the
 * tapped one and redraws. It then sets the activity flags that getView and the activity read for
 * the open menu.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.OpusListData;

import java.util.Iterator;

final class MenuToggleClickListener implements View.OnClickListener {
    MenuToggleClickListener(SingerOpusAdapter singeropusadapter) {
        this.adapter = singeropusadapter;
    }

    @Override
    public final void onClick(View view) {
        OpusListData opuslistdata = (OpusListData) view.getTag();
        // The empty-bodied loop clears every opus's menu flag, so at most one row shows its menu
        // afterwards.
        for (Iterator iterator = adapter.opusList.iterator(); iterator.hasNext(); ((OpusListData) iterator.next()).isShowMenu = false)
            ;
        opuslistdata.isShowMenu = true;
        adapter.notifyDataSetChanged();
        // loading set to true lets getView play the slide animation for the newly opened menu.
        adapter.activity.loading = true;
        adapter.activity.inSelectionMode = true;
        adapter.activity.pendingRefresh = true;
    }

    private final SingerOpusAdapter adapter;
}
