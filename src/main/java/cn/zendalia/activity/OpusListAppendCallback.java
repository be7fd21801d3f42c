/*
 * Receives a later page of opuses for SingerOpusPagedAdapter. It stores the reply in the adapter's
 * result field before calling appendLoadedData, which reads that field, and then calls
 * onDataReady.
 */
package cn.zendalia.activity;

import cn.zendalia.model.OpusListData;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class OpusListAppendCallback extends AjaxCallback {
    OpusListAppendCallback(SingerOpusPagedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void callback(String url, Object data, AjaxStatus status) {
        adapter.result = (OpusListData.OpusListDataResult) data;
        adapter.appendLoadedData();
        adapter.onDataReady();
    }

    final SingerOpusPagedAdapter adapter;
}
