/*
 * Handles a tap on a favourites row. It flips the toggle that LoveTouchListener also flips, turns
 * the loaded favourites into LatestPlay entries for MyLikeView.playList, and marks the tapped song
 * as the pending url. It then queues that song in the activity's play bar as a liked song.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class LoveItemClickListener implements AdapterView.OnItemClickListener
{
	final MyLikeView view;
	
	LoveItemClickListener(MyLikeView myLikeView) {
		view = myLikeView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
	{
        // LoveTouchListener also flips this on ACTION_UP, so a tap that reaches both handlers
        // leaves it at its former value.
        view.itemClickToggle = !view.itemClickToggle;  

        SongRecordView songView = ((RecordPlayActivity) view.getContext()).getSongRecordView();
		if (songView != null)
		{
		    // Sets the index to 3 just before the check below tests for 3, then the block moves it
		    // to 6.
		    songView.setPendingIndex(3);
		}
		
        if(songView != null && songView.getPendingIndex() == 3){
        	
            songView.setPendingIndex(6);
            // A null song list skips the conversion, and playList is then not called.
            List<LoveSongList> songList = ((MyLikeListLoader) view.listView.getAdapter()).getSongList(); 
        	ArrayList<LatestPlay> loveSongPlayList = new ArrayList<LatestPlay>();
        	
            if(songList != null){
               
            	for (int i = 0; i < songList.size(); i++) {
            		LoveSongList loveSong = songList.get(i);
            		LatestPlay play = new LatestPlay();
            		play.singerid = loveSong.singer_id;
            		play.songid = loveSong.song_id;
            		// save_path goes raw into songurl for the playlist, while pendingUrl below is
            		// built with withStaticHost.
            		play.accid = loveSong.ktv_lyric_id;    // 歌词ID
            		play.singericon = loveSong.icon; 
            		play.singername = loveSong.nick; 
            		play.songname = loveSong.name;
            		play.songurl = loveSong.save_path;
            		play.isCare = true;     
            		
            		loveSongPlayList.add(play);
            	}
            	
            	MyLikeView.playList(loveSongPlayList);
            }
        }

        MyLikeListLoader adapter = (MyLikeListLoader) view.listView.getAdapter();
        if (adapter == null) {
        	
        	ToastUtils.showToast("当前没有歌曲", Toast.LENGTH_SHORT, null);
        	
        } else {
        	
        	// position indexes the adapter's song list directly, so it must match the order of the
        	// rows shown.
        	LoveSongList selectSong = (LoveSongList) adapter.getSongList().get(position);
        	view.usePendingUrl = true;
        	// With usePendingUrl set, the redraw below can mark the tapped row by this url.
        	view.pendingUrl = CommonUtil.withStaticHost(selectSong.save_path);
        	//刷新选中的item条目
        	adapter.notifyDataSetChanged();   
        	
        	// A song with a null or empty save path is highlighted but not queued.
        	if (selectSong.save_path != null && selectSong.save_path.length() > 0) {
        		
        		LatestPlay latestPlay = new LatestPlay();
        	    latestPlay.singerid = selectSong.singer_id;
        		latestPlay.songid = selectSong.song_id;
        		latestPlay.songurl = selectSong.save_path;
        		latestPlay.accid = selectSong.ktv_lyric_id;
        		latestPlay.singericon = selectSong.icon;
        		latestPlay.songname = selectSong.name;
        		latestPlay.singername = selectSong.nick;
        		latestPlay.isCare = true;
        		//播放此歌曲,QueueSong
        		((RecordPlayActivity) view.getContext()).queueSongInBar(latestPlay);
        	    ((RecordPlayActivity) view.getContext()).getPlayBar().setLiked(true);
        	}
        }

	}
}
