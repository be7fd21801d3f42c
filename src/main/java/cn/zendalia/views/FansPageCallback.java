package cn.zendalia.views;

import cn.zendalia.model.FanInfo.FanInfoResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 我的粉丝获取下一页数据回调.
 *
 */
final class FansPageCallback extends AjaxCallback<FanInfoResult>
{
    final FansListAdapter adapter;

    /**
     * 构造函数.
     * @param adapter 适配器对象
     *
     */
    FansPageCallback(FansListAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 异步回调处理.
     * @param url 回调URL
     * @param result 回调结果
     * @param status 操作状态
     *
     */
    @Override
    public final void callback(String url, FanInfoResult result,
            AjaxStatus status)
    {
        // The result is stored first, since appendLoadedData reads it from the field; onDataReady
        // runs last.
        adapter.result = result;
        adapter.appendLoadedData();
        adapter.onDataReady();
    }
}
