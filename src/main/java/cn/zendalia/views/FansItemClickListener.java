/*
 * Opens the personal home page of the fan whose row was tapped, passing the fan's id as a long
 * under "UID". The id comes from the list's adapter, which must be a FansListAdapter.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.PersonalHomePageActivity;

import com.duowan.mktv.utils.Logger;

/**
 *  我的粉丝列表item点击监听器.
 *
 */
final class FansItemClickListener implements AdapterView.OnItemClickListener
{
    final MyFansView fansView;

    /**
     * 构造函数.
     */
    FansItemClickListener(MyFansView fansView)
    {
        this.fansView = fansView;
    }

    /**
     * 列表ITEM点击监听.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        Logger.verbose(this, "onItemClick " + position);
        // getSingerId reads the wrapped FansAdapter's list at this same position, so the position
        // must index the fans list directly.
        FansListAdapter adapter = (FansListAdapter) parent.getAdapter();
        long uid = adapter.getSingerId(position);

        Intent intent = new Intent(this.fansView.getContext(),
                PersonalHomePageActivity.class);
        Logger.debug(this, "MyFansActivity item click uid = " + uid);
        intent.putExtra("UID", uid);
        this.fansView.getContext().startActivity(intent);
    }
}
