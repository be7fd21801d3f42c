/*
 * Handles a tap on a song row. It flips the view's touchToggled flag and, through the record
 * view's pending index, hands MyDownloadView a LatestPlay copy of the whole list. It then stores
 * the tapped song's url for a delayed redraw that highlights that row. The song is played in the
 * play bar only if it has a local songpath; otherwise a toast is shown.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.MyDownload;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class MyDownloadItemClickListener implements OnItemClickListener {

    MyDownloadItemClickListener(final MyDownloadView view) {
        this.view = view;
    }

    private final MyDownloadView view;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // MyDownloadTouchListener also flips this flag on every release, and ShowMenuClickListener
        // sets it true.
        this.view.touchToggled = !this.view.touchToggled;
        SongRecordView recordView = ((RecordPlayActivity)this.view.getContext()).getSongRecordView();
        if(recordView != null){
            // setPendingIndex(2) right before the check means the branch below always runs whenever
            // recordView is not null.
            recordView.setPendingIndex(2);
        }
        if(recordView != null && recordView.getPendingIndex() == 2){
            recordView.setPendingIndex(5);
            // Each MyDownload is copied field by field into a new LatestPlay in list order; a null
            // list skips the update.
            ArrayList<LatestPlay> latestPlays = new ArrayList<LatestPlay>();
            List<MyDownload> downloads = this.view.getAdapter().getDownloads();
            if(downloads != null){
                for(int i = 0; i < downloads.size(); i++){
                    LatestPlay latestPlay = new LatestPlay();
                    MyDownload download = downloads.get(i);
                    latestPlay.singerid = download.singerid;
                    latestPlay.songid = download.songid;
                    latestPlay.singername = download.singername;
                    latestPlay.singericon = download.singericon;
                    latestPlay.songname = download.songname;
                    latestPlay.accid = download.accid;
                    latestPlay.songurl = download.songurl;
                    latestPlay.songpath = download.songpath;
                    latestPlay.lyricurl = download.lyricurl;
                    latestPlay.lyricpath = download.lyricpath;
                    latestPlay.isCare = download.isCare;
                    
                    latestPlays.add(latestPlay);
                }
                
                MyDownloadView.updateLatestPlays(latestPlays);
            }
        }
        final MyDownloadAdapter adapter = this.view.getAdapter();
        // With no adapter the tap only shows a toast and nothing plays.
        if (adapter == null) {
            ToastUtils.showToast("当前没有歌曲", Toast.LENGTH_SHORT, null);
            return;
        }
        
        // position indexes the adapter's list directly, the same value getItemId returns.
        MyDownload latestPlay = adapter.getDownloads().get((int) position);
        // getView compares against this url once on the redraw that refresh(true) posts 500 ms
        // later.
        this.view.useSelectedUrl = true;
        this.view.selectedUrl = CommonUtil.withStaticHost(latestPlay.songurl);
        adapter.refresh(true);
        
        // A null songpath means there is no local file, so the tap asks for a new download instead
        // of playing.
        if(latestPlay.songpath != null){
            LatestPlay play = new LatestPlay();
            play.singerid = latestPlay.singerid;
            play.songid = latestPlay.songid;
            play.singername = latestPlay.singername;
            play.singericon = latestPlay.singericon;
            play.songname = latestPlay.songname;
            play.accid = latestPlay.accid;
            play.songurl = latestPlay.songurl;
            play.songpath = latestPlay.songpath;
            play.lyricurl = latestPlay.lyricurl;
            play.lyricpath = latestPlay.lyricpath;
            play.isCare = latestPlay.isCare;
            ((RecordPlayActivity)MyDownloadItemClickListener.this.view.getContext()).playSongInBar(play);
            ((RecordPlayActivity)MyDownloadItemClickListener.this.view.getContext()).setLatestPlayDisplay(true);
        }else{
            ToastUtils.showToast("歌曲还没有下载，请重新下载", Toast.LENGTH_SHORT, null);
        }
    }

}
