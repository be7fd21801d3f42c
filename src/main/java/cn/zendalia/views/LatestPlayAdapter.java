/*
 * Drives the recently played list. Each LatestPlay becomes a row with title, singer, a hidden
 * operation menu and an avatar shown only for the song now playing. One instance of each listener
 * is shared by every row, and each finds its item through the LatestPlay stored in the clicked
 * view's tag. Menu state lives on the items (isShowMenu) and on MyLatestPlayView (activeView,
 * animateMenu, selectionActive). Refreshes are posted to the view's handler through
 * RefreshListRunnable. The list passed in is kept and changed in place.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.animation.SlideAnimator;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

/**
 *  最近播放列表适配器.
 *
 */
public final class LatestPlayAdapter extends BaseAdapter
{
    /**
     * 最近播放视图.
     */
    final MyLatestPlayView latestPlayView;

    /**
     * 最近播放歌曲列表.
     */
    List<LatestPlay> plays;

    /**
     * 歌手头像点击监听器.
     */
    private View.OnClickListener personalHomeListener = 
            new PersonalHomeClickListener(this);
    
    /**
     * 操作区监听器.
     */
    private View.OnClickListener operationAreaListener = 
            new LatestPlaySelectListener(this);
    
    /**
     * 布局加载器.
     */
    private LayoutInflater inflater;

    /**
     * 喜欢按钮监听器.
     */
    private OnClickListener likeListener = new LoveToggleListener(this);

    /**
     * 下载按钮监听器.
     */
    private OnClickListener downloadListener = new DownloadClickListener2(this);

    /**
     * 分享按钮监听器.
     */
    private OnClickListener shareListener = new ShareClickListener(this);

    /**
     * 删除按钮监听器.
     */
    private OnClickListener deleteListener = new DeleteRecordClickListener(this);

    /**
     * K歌按钮监听器.
     */
    private OnClickListener ktvListener = new AccompDownloadClickListener(this);
    
    
    /**
     * 构造函数.
     *
     * @param context 上下文
     * @param list 列表对象
     */
    public LatestPlayAdapter(MyLatestPlayView latestPlayView,
            Context context, List<LatestPlay> list)
    {
        this.latestPlayView = latestPlayView;
        inflater = LayoutInflater.from(context);
        // The list is stored by reference; removePlay, clearPlays and anyone holding the result of
        // getPlays all change the same list.
        plays = list;
    }

    /**
     * 获取列表中ITEM数目.
     *
     * @return 列表数目
     */
    @Override
    public final int getCount()
    {
        return plays.size();
    }

    /**
     * 获取列表中ITEM数据.
     *
     * @return 列表数据
     */
    @Override
    public final Object getItem(int position)
    {
        return plays.get(position);
    }

    /**
     * 获取列表中ITEM id.
     *
     * @return 列表 id
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * 移除最近播放歌曲.
     *
     */
    public final void removePlay(LatestPlay newLatestPlay)
    {
        // List.remove matches with equals, so the first entry equal to the argument is removed.
        plays.remove(newLatestPlay);
        // activeView is cleared because the open menu may belong to the removed row; the following
        // redraw sets it again only if a remaining item still has isShowMenu.
        latestPlayView.activeView = null;
        notifyDataSetChanged();
    }

    /**
     * 获取最近播放歌曲列表.
     *  @return 获取最近播放歌曲列表
     */
    public final List<LatestPlay> getPlays()
    {
        // Returns the live list, not a copy.
        return plays;
    }

    /**
     * 隐藏所有按钮.
     *
     */
    public final void hideAllMenus()
    {
        // Only the flags are reset; nothing is redrawn, so the caller must refresh for the change
        // to show.
        for (LatestPlay item : plays)
        {
            item.isShowMenu = false;
        }
    }

    /**
     * 推送刷新view.
     *
     * @param sub 是否延迟刷新
     */
    public final void postRefresh(boolean sub)
    {
        // A new runnable is created per call, so repeated calls queue repeated refreshes. With sub
        // true it runs after 500 ms, the path used after an item click.
        RefreshListRunnable refreshListRunnable = new RefreshListRunnable(this);
        if (sub)
        {
            latestPlayView.handler.postDelayed(refreshListRunnable, 500);
        }
        else
        {
            latestPlayView.handler.post(refreshListRunnable);
        }
    }

    /**
     * 获取列表ITEM VIEW.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // 获得容器
            convertView = inflater.inflate(R.layout.item_lastest_play, null);
            holder = new ViewHolder(LatestPlayAdapter.this, (byte) 0);
            holder.titleView = ((TextView) convertView
                    .findViewById(R.id.song_name));
            holder.artistView = ((TextView) convertView
                    .findViewById(R.id.singer_name));
            holder.coverView = ((RoundCornerView) convertView
                    .findViewById(R.id.singer_image));
            // divider is the whole operation area; its click opens this row's menu through
            // LatestPlaySelectListener.
            holder.divider = (convertView.findViewById(R.id.operation_area));
            holder.iconView = ((ImageView) convertView
                    .findViewById(R.id.operation));
            holder.menuLayout = ((LinearLayout) convertView
                    .findViewById(R.id.operation_list));
            holder.downloadIcon = ((ImageView) convertView
                    .findViewById(R.id.opertion_line1));
            holder.loveIcon = ((ImageView) convertView
                    .findViewById(R.id.opertion_line2));
            holder.moreIcon = ((ImageView) convertView
                    .findViewById(R.id.opertion_line3));
            holder.statusIcon = ((ImageView) convertView
                    .findViewById(R.id.opertion_line4));
            // Holder field names differ from the layout ids they hold: deleteButton is
            // operation_like, downloadButton operation_ktv, shareButton operation_download,
            // loveButton operation_delete and performButton operation_share.
            holder.deleteButton = convertView
                    .findViewById(R.id.operation_like);
            holder.downloadButton = convertView
                    .findViewById(R.id.operation_ktv);
            holder.shareButton = convertView
                    .findViewById(R.id.operation_download);
            holder.loveButton = convertView
                    .findViewById(R.id.operation_delete);
            holder.performButton = convertView
                    .findViewById(R.id.operation_share);

            holder.progressLayout = (LinearLayout) convertView
                    .findViewById(R.id.download_area);
            holder.durationText = ((TextView) convertView
                    .findViewById(R.id.download_progress));

            holder.lyricIcon = ((ImageView) convertView
                    .findViewById(R.id.operation_download_image));
            holder.playIcon = ((ImageView) convertView
                    .findViewById(R.id.operation_like_image));
            // Each listener goes to the view whose id names its action: download to
            // operation_download, like to operation_like, K-song to operation_ktv, delete to
            // operation_delete and share to operation_share.
            holder.shareButton.setOnClickListener(downloadListener);
            holder.deleteButton.setOnClickListener(likeListener);
            holder.downloadButton.setOnClickListener(ktvListener);
            holder.loveButton.setOnClickListener(deleteListener);
            holder.performButton.setOnClickListener(shareListener);
            holder.divider.setOnClickListener(operationAreaListener);
            // The avatar's listener reads a singer id tag that is set below only on the row of the
            // playing song.
            holder.coverView.setOnClickListener(personalHomeListener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind first resets the row to defaults: menu hidden, default like and download
        // icons, progress hidden, K-song button shown, texts unselected, avatar hidden and like
        // button enabled. A recycled row keeps whatever the previous item set.
        holder.menuLayout.setVisibility(View.GONE);
        holder.playIcon.setImageDrawable(latestPlayView.getResources().getDrawable(
                R.drawable.operation_like));
        holder.lyricIcon.setImageDrawable(latestPlayView.getResources().getDrawable(
                R.drawable.operation_download));
        holder.progressLayout.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.titleView.setSelected(false);
        holder.artistView.setSelected(false);
        holder.coverView.setVisibility(View.GONE);
        holder.deleteButton.setEnabled(true);
        LatestPlay latestPlay = (LatestPlay) plays.get(position);
        holder.titleView.setText(latestPlay.songname);
        holder.artistView.setText(latestPlay.singername);
        // A null audio service means nothing is playing.
        LatestPlay lPaly = KtvApp.getPlayingSong();
        if (lPaly != null)
        {
            // The playing song's URL gets the static host prefix, while latestPlay.songurl is
            // compared as stored.
            String url = CommonUtil.withStaticHost(lPaly.songurl);
            // A selectedUrl from an item click replaces the playing URL once and is consumed here.
            // Only the first row bound after the click, while a song is playing, compares with it;
            // later rows compare with the playing song again.
            if (latestPlayView.useSelectedUrl)
            {
                url = latestPlayView.selectedUrl;
                latestPlayView.useSelectedUrl = false;
            }
            
            if (url != null && url.equals(latestPlay.songurl))
            {
                // Only the matching row shows the avatar, tags it with the singer id for
                // PersonalHomeClickListener and selects both text views.
                holder.coverView.setVisibility(View.VISIBLE);
                holder.coverView.loadRoundImage(latestPlay.singericon);
                holder.coverView.setTag(latestPlay.singerid);
                holder.titleView.setSelected(true);
                holder.artistView.setSelected(true);
            }
        }
        boolean isCare = latestPlay.isCare;
        boolean isDownloaded = latestPlay.isDownloaded;
        LocalAccompInfo localAccompInfo = latestPlay.localAccompInfo;
        // A downloaded song disables the operation_download button and shows the done icon.
        // Otherwise the button is re-enabled, because a recycled row may have been disabled.
        if (isDownloaded)
        {
            holder.shareButton.setEnabled(false);
            holder.lyricIcon.setImageDrawable(latestPlayView.getResources().getDrawable(
                    R.drawable.icon_operation_download01));
        }
        else
        {
            holder.shareButton.setEnabled(true);
        }
        // No else branch is needed because the default like icon was already set during the reset.
        if (isCare)
        {
            holder.playIcon.setImageDrawable(latestPlayView.getResources().getDrawable(
                    R.drawable.icon_operation_like_on));
        }
        // An item with isShowMenu shows its menu and becomes activeView; if several items carry
        // the flag, the row bound last is the one kept.
        if (latestPlay.isShowMenu)
        {
            holder.menuLayout.setVisibility(View.VISIBLE);
            latestPlayView.activeView = holder.menuLayout;
            // The slide runs only while animateMenu is true, which LatestPlaySelectListener sets
            // when the operation area is tapped.
            if (latestPlayView.animateMenu)
            {
                SlideAnimator animator = new SlideAnimator(latestPlayView.activeView);
                animator.start();
            }
            latestPlayView.selectionActive = true;
        }
        // 状态2表示伴奏下载中
        if (localAccompInfo != null && 2 == localAccompInfo.status)
        {
            // While the accompaniment downloads, the K-song button is swapped for a progress
            // label. E.g. progress 30 of max 120 gives (int)(0.25 * 100) = 25 and the text
            // "(25%)"; float division keeps the fraction until the cast.
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
            float progress = localAccompInfo.progress;
            float max = localAccompInfo.max;
            int percent = (int) (progress / max * 100);
            holder.durationText.setText("(" + String.valueOf(percent) + "%)");
        }
        // All clickable views get the current LatestPlay as tag on every bind, since rows are
        // recycled and the shared listeners read the item from the tag.
        holder.divider.setTag(latestPlay);
        holder.deleteButton.setTag(latestPlay);
        holder.downloadButton.setTag(latestPlay);
        holder.shareButton.setTag(latestPlay);
        holder.loveButton.setTag(latestPlay);
        holder.performButton.setTag(latestPlay);

        return convertView;
    }

    /**
     * 清空最近播放列表.
     *
     */
    public final void clearPlays()
    {
        // The list is cleared without notifyDataSetChanged, so the list view updates only when the
        // caller refreshes it.
        plays.clear();
    }

    /**
     * 判断歌曲是否为当前正在播放的歌曲.
     *
     * @param play 最近播放歌曲
     * @return 是否正在播放
     */
    static boolean isCurrentPlay(LatestPlay play)
    {
        // The stored url is compared with the static host added on both sides; a null service
        // means nothing is playing.
        LatestPlay currentPlay = KtvApp.getPlayingSong();
        if (currentPlay != null)
        {
            String url = CommonUtil.withStaticHost(currentPlay.songurl);
            if (CommonUtil.withStaticHost(play.songurl).equals(url))
            {
                return true;
            }
        }
        return false;
    }
}
