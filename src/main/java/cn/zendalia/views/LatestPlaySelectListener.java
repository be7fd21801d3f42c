/*
 * Opens the operation menu of one recently played row: it clears every item's menu flag, flags the
 * tapped item, redraws, and sets the view flags so the menu slides in.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.LatestPlay;

/**
 * 操作区的监听器.
 */
final class LatestPlaySelectListener implements View.OnClickListener
{

    /**
     * Adapter.
     */
    final LatestPlayAdapter adapter;
    
    /**
     * 构造函数.
     * @param adapter Adapter
     */
    LatestPlaySelectListener(LatestPlayAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 监听函数.
     * @param v 监听的view对象
     */
    @Override
    public final void onClick(View v)
    {
        LatestPlay latestPlayIn = (LatestPlay) v.getTag();
        for (LatestPlay latestPlay : adapter.plays)
        {
            latestPlay.isShowMenu = false;
        }
        // The tapped item comes from the tag set in getView; clearing all flags first leaves
        // exactly one item flagged.
        latestPlayIn.isShowMenu = true;
        adapter.notifyDataSetChanged();
        adapter.latestPlayView.animateMenu = true;
        adapter.latestPlayView.selectionActive = true;
        // With passClickThrough true, the touch listener's next finger-up flips it back to false
        // and consumes that event.
        adapter.latestPlayView.passClickThrough = true;
    }
}
