/*
 * Pages the fans list: a FansAdapter is wrapped in LoadingAdapter, and each further page is
 * requested and appended to the wrapped adapter's list. loadMoreData sends the request with a
 * FansPageCallback. That callback stores the response in result, calls appendLoadedData and then
 * onDataReady. A missing or empty page stops further appending.
 */
package cn.zendalia.views;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.FanInfo;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

/**
 *  我的粉丝列表适配器.
 *
 */
public final class FansListAdapter extends LoadingAdapter
{
    final MyFansView fansView;
    /**
     * Starts at 1, the page taken as already shown; loadMoreData increments it before requesting,
     * so its first call asks for page 2.
     */
    protected int page = 1;
    FanInfoResult result;
    ListAdapter fansAdapter;

    /**
     * 构造函数.
     * @param context 上下文
     * @param fansAdapter 粉丝适配器
     *
     */
    public FansListAdapter(MyFansView fansView, Context context, ListAdapter fansAdapter)
    {
        super(context, fansAdapter);
        this.fansView = fansView;
        this.fansAdapter = fansAdapter;
    }

    /**
     * 获取歌手的ID.
     * @param position 列表位置
     *
     */
    public long getSingerId(int position)
    {
        FansAdapter currentAdapter = (FansAdapter) fansAdapter;
        FanInfo info = currentAdapter.fans.get(position);
        // singer_id is held as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        long id = Long.parseLong(info.singer_id);
        return id;
    }

    /**
     * 异步取数据入口.
     *
     * @see          com.duowan.mktv.adapter.LoadingAdapter#loadMoreData()
     */
    @Override
    protected boolean loadMoreData()
    {
        AjaxCallback<FanInfoResult> cb = new FansPageCallback(this);
        // The page number advances when the request is sent, not when data arrives, so it counts
        // requested pages.
        page++;

        // 取数据
        KtvApi.getFans(getAQuery(), cb, LoginManager.getLoginUid(), page, null);

        return true;
    }

    /**
     * 解析网络取回的数据到adapter中.
     *
     * @see          com.duowan.mktv.adapter.LoadingAdapter#appendLoadedData()
     */
    @Override
    protected void appendLoadedData()
    {
        // A null result, null data or zero entries all end paging through stopAppending.
        if (result == null || result.data == null
                || result.data.size() == 0)
        {
            Logger.verbose(this, "no append data");
            stopAppending();
        }
        else
        {
            // The wrapped adapter is cast to FansAdapter; its fans list is the same one getView
            // and getSingerId read.
            FansAdapter currentAdapter = (FansAdapter) getWrappedAdapter();
            for (FanInfo info : result.data)
            {
                currentAdapter.fans.add(info);
                currentAdapter.notifyDataSetChanged();
            }
        }
    }
}
