/*
 * Completion callback for a notice page request started by NoticeLoadMoreAdapter.loadMoreData; it
 * hands the parsed page to that adapter.
 */
package cn.zendalia.activity;

import cn.zendalia.model.NoticeInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class NoticeListCallback extends AjaxCallback {
    NoticeListCallback(NoticeLoadMoreAdapter owner) {
        super();
        this.owner = owner;
    }

    public final void callback(String url, Object data, AjaxStatus status) {
            NoticeInfo.NoticeResult result = (NoticeInfo.NoticeResult)data;
            // The result is stored before appendLoadedData, which reads this field.
            this.owner.result = result;
            this.owner.appendLoadedData();
            // Runs after the append. A null page reaches appendLoadedData as null and stops
            // appending.
            this.owner.onDataReady();
    }

    final NoticeLoadMoreAdapter owner;
}
