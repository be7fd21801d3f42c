/*
 * Removes one download row when its cancel control is tapped, taking the row's MyDownload from the
 * tag that getView sets. A song still downloading first gets a cancel intent sent to
 * DownloadService. Every tapped row is then deleted from the store and dropped from the adapter,
 * which also clears the open menu and redraws.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.MyDownload;
import cn.zendalia.service.DownloadService;

import com.duowan.mktv.utils.CommonUtil;
import cn.zendalia.data.MyDownloadManager;

final class CancelDownloadClickListener implements OnClickListener {

    CancelDownloadClickListener(final MyDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    private final MyDownloadAdapter adapter;
    
    @Override
    public void onClick(final View v) {

        final MyDownload download = (MyDownload)v.getTag();
        // Only status 2 (downloading) sends the cancel; a failed row (status 3) is only deleted.
        if(3 != download.status && 2 == download.status){
            final android.content.Intent intent = new Intent(
            		this.adapter.view.getContext(), DownloadService.class);
            intent.putExtra("action", "cn.zendalia.service.DownloadService.CANCEL_ACTION");
            intent.putExtra("url", download.songurl);
            this.adapter.view.getContext().startService(intent);
        }
        
        // The store is keyed by the url with the static host applied, while the cancel intent
        // carries the raw songurl.
        MyDownloadManager.deleteMyDownload(((RecordPlayActivity)this.adapter.view.getContext())
        		.getHelper(), CommonUtil.withStaticHost(download.songurl));

        this.adapter.removeDownload(download);
    }
}
