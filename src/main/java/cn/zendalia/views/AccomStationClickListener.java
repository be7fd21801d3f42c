/*
 * Opens the star category screen when the accompaniment station view is clicked. The listener
 * holds that view only to reach its context; the clicked view passed to onClick is ignored.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.StarCategoryActivity;

/**
 * 伴奏站点击监听器，跳转明星分类页面.
 *
 */
final class AccomStationClickListener implements View.OnClickListener
{
    /**
     *  原AccomStationView对象.
     */
    final AccomStationView accomStationView;

    /**
     *  构造函数.
     *
     */
    AccomStationClickListener(AccomStationView accomStationView)
    {
        this.accomStationView = accomStationView;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v)
    {
        // The held view's context is used both to build the intent and to start it, so the new
        // screen opens from whatever context hosts the station view.
        Intent intent = new Intent(accomStationView.getContext(), StarCategoryActivity.class);
        accomStationView.getContext().startActivity(intent);
    }
}
