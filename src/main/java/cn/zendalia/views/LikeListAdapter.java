/*
 * Backs the liked-songs list in MyLikeView, building each row from a LoveSongList through a reused
 * holder. All rows share one listener instance per action. Each action view carries its song as a
 * tag, so the listener knows which row was tapped. getView also reads shared MyLikeView state
 * (pending url, menu and animation flags) and the download store, and it highlights the currently
 * playing song's row. Listeners and callbacks change songs or their progress fields, then call
 * notifyDataSetChanged to redraw.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.animation.SlideAnimator;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

public final class LikeListAdapter extends BaseAdapter {

    /**
     * Shared with every listener and callback, which reach the context, the resources and the menu
     * flags through it. getView casts its context to RecordPlayActivity.
     */
    final MyLikeView likeView;
    /**
     * Package-visible so that MenuClickListener and ProgressUpdateRunnable can walk it. The list
     * passed to the constructor is kept as is, so changes the caller makes to it show up here.
     */
    List<LoveSongList> songs;
    private LayoutInflater inflater;
    private View.OnClickListener avatarClickListener = new AvatarClickListener2(this);
    private View.OnClickListener ktvClickListener = new DownloadClickListener3(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener2(this);
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
    private View.OnClickListener downloadClickListener = new AddDownloadClickListener(this);

    public LikeListAdapter(MyLikeView likeView, Context context, List songs) {
        this.likeView = likeView;
        inflater = LayoutInflater.from(context);
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    public List<LoveSongList> getSongs() {
        return songs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LikeItemHolder holder;
        // A row is inflated only when there is no recycled view. Listeners are attached just once
        // because they read the song from the tag, which is set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lastest_play, null);
            holder = new LikeItemHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.song_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.singer_name);
            holder.avatarView = (RoundCornerView) convertView.findViewById(R.id.singer_image);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.operation);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.operation_list);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.opertion_line1);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.opertion_line2);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.opertion_line3);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.opertion_line4);
            holder.dividerTop = convertView.findViewById(R.id.operation_like);
            holder.dividerBottom = convertView.findViewById(R.id.operation_ktv);
            holder.menuView = convertView.findViewById(R.id.operation_download);
            holder.menuBackground = convertView.findViewById(R.id.operation_delete);
            holder.menuDivider = convertView.findViewById(R.id.operation_share);
            holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.download_area);
            holder.menuText = (TextView) convertView.findViewById(R.id.download_progress);
            // These two views stay hidden for the whole life of the row.
            holder.dividerTop.setVisibility(View.GONE);
            holder.replyIcon.setVisibility(View.GONE);
            holder.menuIconRight = (ImageView) convertView.findViewById(R.id.operation_download_image);
            holder.menuIconLeft = (ImageView) convertView.findViewById(R.id.operation_like_image);
            holder.menuSeparator = convertView.findViewById(R.id.operation_area);
            holder.dividerBottom.setOnClickListener(ktvClickListener);
            holder.menuBackground.setOnClickListener(deleteClickListener);
            holder.menuDivider.setOnClickListener(shareClickListener);
            holder.menuSeparator.setOnClickListener(menuClickListener);
            holder.menuView.setOnClickListener(downloadClickListener);
            holder.avatarView.setOnClickListener(avatarClickListener);
            convertView.setTag(holder);
        } else holder = (LikeItemHolder) convertView.getTag();
        // Every view a previous song may have changed is reset first, because a recycled row still
        // shows the last song's state.
        holder.replyLayout.setVisibility(View.GONE);
        holder.menuIconRight.setImageDrawable(likeView.getResources().getDrawable(R.drawable.operation_download));
        holder.menuLayout.setVisibility(View.GONE);
        holder.dividerBottom.setVisibility(View.VISIBLE);
        holder.nameText.setSelected(false);
        holder.timeText.setSelected(false);
        holder.avatarView.setVisibility(View.GONE);
        LoveSongList song = songs.get(position);
        // A find value that is null or "0" returns the reset row at once, with no text, highlight
        // or menu.
        if ("0".equals(song.find) || song.find == null) {
            return convertView;
        }

        holder.nameText.setText(song.name);
        holder.timeText.setText(song.nick);
        LatestPlay playing = KtvApp.getPlayingSong();

        if (playing != null) {
            String url = CommonUtil.withStaticHost(playing.songurl);
            // a pending url replaces the current play's url once
            if (likeView.usePendingUrl) {
                url = likeView.pendingUrl;
                // Clearing the flag means only the first row drawn in this pass uses the pending
                // url; later rows compare against the playing song's url.
                likeView.usePendingUrl = false;
            }

            // A row matches when the url equals static host plus save_path; for example, host "h/"
            // and save_path "a.mp3" match "h/a.mp3". A match shows the singer icon and sets the
            // avatar tag to singer_id for AvatarClickListener2.
            if (url != null && url.equals(KtvApi.getStaticHost() + song.save_path)) {
                if (song.save_path != null && song.save_path.length() > 0) {
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.avatarView.loadRoundImage(song.icon);
                    holder.avatarView.setTag(song.singer_id);
                }
                holder.nameText.setSelected(true);
                holder.timeText.setSelected(true);
            }
        }

        ImageView menuRight = holder.menuIconRight;
        String savePath = song.save_path;
        RecordPlayActivity activity = (RecordPlayActivity) likeView.getContext();
        // If the store already has this song's full url, the download button is disabled and shows
        // the downloaded icon.
        boolean find = MyDownloadManager.getMyDownloadByUrl(activity.getHelper(),
                CommonUtil.withStaticHost(savePath)) != null;
        if (find) {
            holder.menuView.setEnabled(false);
            menuRight.setImageDrawable(likeView.getResources().getDrawable(R.drawable.icon_operation_download01));
        } else {
            holder.menuView.setEnabled(true);
        }

        // The row whose song has isShowMenu set shows its operation list and becomes
        // likeView.menuLayout. The slide animation plays only while animateMenu is true;
        // MenuClickListener sets that flag, and the other row actions clear it.
        if (song.isShowMenu) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            likeView.menuLayout = holder.replyLayout;
            likeView.menuShown = true;
            if (likeView.animateMenu) new SlideAnimator(likeView.menuLayout).start();
        }

        /* 如果有下载进度,则显示进度 */
        if (song.progress != -1 && song.max != -1) {
            holder.menuLayout.setVisibility(View.VISIBLE);
            holder.dividerBottom.setVisibility(View.GONE);
            // Percent is computed in float, so progress 30 of max 120 gives 25. With max
            // Integer.MAX_VALUE, as set when a download starts, the row shows 0%.
            int percent = (int) (100 * ((float) song.progress / (float) song.max));
            holder.menuText.setText("(" + String.valueOf(percent) + "%)");
        }

        // The pairs 257/257 and 256/256 hide the progress area and restore the button. They are
        // checked after the percent step, so they override it.
        if (song.progress == 257 && song.max == 257) {
            holder.menuLayout.setVisibility(View.GONE);
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        if (song.progress == 256 && song.max == 256) {
            holder.menuLayout.setVisibility(View.GONE);
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        // Tags are set on each bind so that recycled rows hand the current song to the shared
        // listeners.
        holder.menuSeparator.setTag(song);
        holder.dividerBottom.setTag(song);
        holder.menuView.setTag(song);
        holder.menuBackground.setTag(song);
        holder.menuDivider.setTag(song);
        return convertView;
    }

    public void addSong(LoveSongList song) {
        songs.add(song);
        notifyDataSetChanged();
    }

    public void removeSong(LoveSongList song) {
        // Removal relies on LoveSongList.equals. menuLayout is cleared because the row holding the
        // open menu may now show a different song.
        songs.remove(song);
        likeView.menuLayout = null;
        notifyDataSetChanged();
    }

    public void clear() {
        // Unlike addSong and removeSong, this does not call notifyDataSetChanged, so the caller
        // must refresh the list.
        songs.clear();
    }
}
