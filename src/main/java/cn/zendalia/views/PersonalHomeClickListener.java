/*
 * Opens the personal home page of the singer whose avatar was tapped in the recently played list.
 * The id is read from the avatar's tag, which getView sets only on the row of the playing song.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;

/**
 * 个人中心按钮事件.
 *
 */
final class PersonalHomeClickListener implements View.OnClickListener
{
    /**
     * Adapter.
     */
    final LatestPlayAdapter adapter;
    
    /**
     * 构造函数.
     * @param adapter Adapter
     */
    PersonalHomeClickListener(LatestPlayAdapter adapter)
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
        String singerId = (String) v.getTag();
        // A null or empty tag does nothing. Otherwise the id is parsed to a long and sent as
        // "UID", so a non-numeric id throws NumberFormatException.
        if (!TextUtils.isEmpty(singerId))
        {
            Intent intent = new Intent(adapter.latestPlayView.getContext(), PersonalHomePageActivity.class);
            intent.putExtra("UID", Long.parseLong(singerId));
            adapter.latestPlayView.getContext().startActivity(intent);
        }
    }
}
