/*
 * Starts or offers the accompaniment for a song row. The tapped MyDownload and its local
 * accompaniment info are kept in pendingSong and pendingInfo, where the dialog button listeners
 * built with this object can reach them. When that info has status 4, a custom dialog showing the
 * song name offers to close or to perform. Otherwise, unless accid is "-1", the row is marked as
 * downloading at 0 percent and KtvApi is asked for the lyric info. LyricInfoCallback then starts
 * the download service.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.MyDownload;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.ToastUtils;

final class DownloadClickListener implements OnClickListener {
    DownloadClickListener(final MyDownloadAdapter adapter) {
        super();
        
        this.adapter = adapter;
        this.pendingSong = null;
        this.pendingInfo = null;
        
    }
    final MyDownloadAdapter adapter;

    private MyDownload pendingSong;
    LocalAccompInfo pendingInfo;

    @Override
    public void onClick(final View v) {
    	// Keeps the redraw this click triggers from replaying the menu slide in getView.
    	this.adapter.view.animateMenu = false;
    	
        final MyDownload download = (MyDownload)v.getTag();
        final LocalAccompInfo pendingInfo = download.localAccompInfo;
        this.pendingSong = download;
        this.pendingInfo = pendingInfo;
        
        if (this.pendingInfo != null
                && this.pendingInfo.status == 4) {
            final AlertDialog dialog = new AlertDialog.Builder(adapter.view.getContext()).create();
    		dialog.show();
    		final Window window = dialog.getWindow();
    		window.setContentView(R.layout.ktv_alert_dialog);
            final TextView songNameView = (TextView)window.findViewById(R.id.ktv_songname);
            songNameView.setText("<<" + pendingSong.songname + ">>");
            
            final View closeBtn = window.findViewById(R.id.close_btn);
            closeBtn.setOnClickListener(new DialogDismissClickListener(this, dialog));
            
            final View performBtn = window.findViewById(R.id.ktv_btn);
            performBtn.setOnClickListener(new VocalPerformanceClickListener2(this, dialog));
        } else{
            if(String.valueOf(-1).equals(download.accid)){
                ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
                return;
            }
            
            //populate the path of download song, lyric and operas
            final LocalAccompInfo localAccompInfo = new LocalAccompInfo();
            localAccompInfo.status = 2;
            localAccompInfo.progress = 0;
            // With progress 0 and this max, getView computes 0 / 2147483647 * 100 and shows "(0%)"
            // rather than dividing by an unset max.
            localAccompInfo.max = Integer.MAX_VALUE;
            download.localAccompInfo = localAccompInfo;
            // Redraws before the request, so the row already shows the progress area in place of
            // the download button while the lyric info is fetched.
            this.adapter.notifyDataSetChanged();
            KtvApi.getLyricById(this.adapter.view.getContext(), new LyricInfoCallback(this, download), download.accid);            
        }
    }
}
