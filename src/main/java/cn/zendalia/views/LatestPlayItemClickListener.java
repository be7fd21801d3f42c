/*
 * Handles a tap on a recently played row. When the song record view exists, a copy of the whole
 * list is handed to MyLatestPlayView.playList. The tapped record is then played, and a delayed
 * refresh highlights the tapped song. The host context must be a RecordPlayActivity.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Item 事件监听器.
 *
 */
final class LatestPlayItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * 最近播放视图.
     */
    final MyLatestPlayView latestPlayView;
    
    /**
     * 构造函数.
     */
    LatestPlayItemClickListener(MyLatestPlayView latestPlayView)
    {
        this.latestPlayView = latestPlayView;
    }

    
    /**
     * 监听函数.
     * @param parent 父view对象
     * @param view 监听的view对象
     * @param position ITEM的位置
     * @param id ITEMID
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        // Each tap flips passClickThrough, the same flag LatestPlayTouchListener flips on every
        // finger-up.
        latestPlayView.passClickThrough = !latestPlayView.passClickThrough;
        LatestPlayAdapter adapter = this.latestPlayView.getAdapter();
        
        SongRecordView songRecordView = 
                ((RecordPlayActivity) latestPlayView.getContext()).getSongRecordView();
        if (songRecordView != null)
        {
            // Setting the pending index to 1 right before the check means the next block runs
            // whenever songRecordView is not null.
            songRecordView.setPendingIndex(1);
        }
        
        if (songRecordView != null
                && songRecordView.getPendingIndex() == 1)
        {
            songRecordView.setPendingIndex(4);
            
            // Each LatestPlay is cloned, so flags later changed on the adapter's items, such as
            // isShowMenu, are not seen through the list handed to playList.
            ArrayList<LatestPlay> passPlayList = new ArrayList<LatestPlay>();
            List<LatestPlay> plays = adapter.getPlays();
            if (plays != null)
            {
                int count2 = plays.size();
                for (int i = 0; i < count2; i++)
                {
                    passPlayList.add((LatestPlay) plays.get(i).clone());
                }
                MyLatestPlayView.playList(passPlayList);
            }
        }
        
        if (adapter == null)
        {
            ToastUtils.showToast("当前没有歌曲", Toast.LENGTH_SHORT, null);
        }
        else
        {
            // position indexes the adapter's list directly.
            LatestPlay latestPlay = (LatestPlay) adapter.getPlays().get(position);

            latestPlayView.playRecord(latestPlay);
            
            // These two fields make the next bound row compare with the tapped song's URL instead
            // of the playing one, so the tapped row is the one highlighted; postRefresh(true)
            // redraws after 500 ms.
            latestPlayView.useSelectedUrl = true;
            latestPlayView.selectedUrl = CommonUtil.withStaticHost(latestPlay.songurl);
            adapter.postRefresh(true);
        }
    }
}
