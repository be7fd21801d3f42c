/*
 * Builds the rows of a singer's opus list and holds the per-opus UI state that listeners and
 * download callbacks change. Each row shows name, score and date, the like state, an optional
 * operation menu, and either the KTV button or a download percentage. Four listeners are shared by
 * all rows, and each finds its opus through view tags set in getView. Progress arrives through
 * updateProgress, matched on save_path, and completion through onDownloadComplete, matched on
 * music_path. Both change the opus objects and post a delayed redraw.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.OpusListData;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.animation.SlideAnimator;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SingerOpusAdapter extends BaseAdapter {
    /**
     * The listeners are built with this adapter so they can reach the activity and the list.
     */
    public SingerOpusAdapter(SingerOpusListActivity activity, Context context, List list) {
        menuClickListener = new MenuToggleClickListener(this);
        downloadClickListener = new DownloadClickListener2(this);
        likeClickListener = new LoveClickListener(this);
        shareClickListener = new SongShareClickListener(this);
        this.activity = activity;
        opusList = new ArrayList();
        inflater = LayoutInflater.from(context);
        // The caller's list replaces the fresh ArrayList, so this adapter, SingerOpusPagedAdapter
        // and the listeners all work on the caller's list object; a null list makes getCount
        // throw.
        opusList = list;
    }

    @Override
    public final int getCount() {
        return opusList.size();
    }

    @Override
    public final Object getItem(int position) {
        return opusList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id changes when rows are inserted before it.
        return (long) position;
    }

    /**
     * Records download progress on every opus whose save_path, with the static host added, equals
     * url. An empty or null url is ignored.
     */
    public final void updateProgress(String url, int progress, int max) {
        Iterator iterator;
        if (TextUtils.isEmpty(url))
            return;
        iterator = opusList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            OpusListData opus = (OpusListData) iterator.next();
            // The comparison uses the same host-qualified form DownloadLyricCallback sends as
            // "songurl"; every matching opus is updated, not only the first.
            if (url.equals(CommonUtil.withStaticHost(opus.save_path))) {
                opus.progress = progress;
                opus.max = max;
            }
        } while (true);
        // selectionBar is cleared so the next redraw sets it again from whichever row still has
        // isShowMenu.
        activity.selectionBar = null;
        // Each call posts its own runnable, so rapid progress reports queue several redraws.
        activity.handler.postDelayed(new ProgressRefreshRunnable(this), 500L);
    }

    /**
     * Marks opus entries whose music_path equals url as done. If a local accompaniment with both
     * lyric and operas paths is cached, singing starts and no refresh is scheduled.
     */
    public final void onDownloadComplete(String url) {
        boolean started;
        Iterator iterator;
        started = false;
        iterator = opusList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            OpusListData opus = (OpusListData) iterator.next();
            // Unlike updateProgress, a null url throws NullPointerException here.
            if (url.equals(opus.music_path)) {
                // 100 of 100 is the pair getView reads as finished: download area hidden, KTV
                // button shown.
                opus.progress = 100;
                opus.max = 100;
                // start singing right away if the accompaniment is complete locally
                List list = SongCacheManager.getSongCacheByAccid(((BaseActivity) activity.getContext()).getHelper(),
                        new String[] {
                            opus.ktv_lyric_id
                        });
                if (list != null && list.size() > 0) {
                    Iterator cacheIterator = list.iterator();
                    do {
                        if (!cacheIterator.hasNext())
                            break;
                        LocalAccompInfo accompInfo = (LocalAccompInfo) cacheIterator.next();
                        if (accompInfo.lyricpath != null && accompInfo.operaspath != null) {
                            activity.showKtvDialog(
                                    accompInfo.cid, accompInfo.accid,
                                    accompInfo.singertype, accompInfo.name);
                            started = true;
                            break;
                        }
                    } while (true);
                    // Returning here ends the whole scan, so opuses after this one are not marked
                    // even if their music_path also matches.
                    if (started)
                        return;
                }
            }
        } while (true);
        activity.selectionBar = null;
        activity.handler.postDelayed(new DownloadRefreshRunnable(this), 500L);
    }

    /**
     * Rows are recycled, so every piece of per-row state is reset to its default first and then
     * set from the opus at that position.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SongViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_singer_opus, null);
            // The byte argument only selects SongViewHolder's package-visible constructor.
            holder = new SongViewHolder(this, (byte) 0);
            holder.singerImage = (RoundCornerView) view.findViewById(R.id.singer_image);
            holder.songName = (TextView) view.findViewById(R.id.song_name);
            holder.songScore = (TextView) view.findViewById(R.id.song_score);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.operationIcon = (ImageView) view.findViewById(R.id.operation);
            holder.operationList = (LinearLayout) view.findViewById(R.id.operation_list);
            holder.operationLine1 = (ImageView) view.findViewById(R.id.opertion_line1);
            holder.operationLine2 = (ImageView) view.findViewById(R.id.opertion_line2);
            holder.likeOperation = view.findViewById(R.id.operation_like);
            holder.ktvOperation = view.findViewById(R.id.operation_ktv);
            holder.shareOperation = view.findViewById(R.id.operation_share);
            holder.likeImage = (ImageView) view.findViewById(R.id.operation_like_image);
            holder.downloadArea = (LinearLayout) view.findViewById(R.id.download_area);
            holder.downloadProgress = (TextView) view.findViewById(R.id.download_progress);
            // Listeners are attached once per inflated row; the tags set at the end of getView
            // tell them which opus a recycled row now shows.
            holder.shareOperation.setOnClickListener(shareClickListener);
            holder.likeOperation.setOnClickListener(likeClickListener);
            holder.ktvOperation.setOnClickListener(downloadClickListener);
            holder.operationIcon.setOnClickListener(menuClickListener);
            view.setTag(holder);
        } else {
            holder = (SongViewHolder) view.getTag();
        }
        holder.operationList.setVisibility(View.GONE);
        holder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_operation_like));
        holder.likeOperation.setEnabled(true);
        holder.downloadArea.setVisibility(View.GONE);
        holder.ktvOperation.setVisibility(View.VISIBLE);
        holder.songName.setSelected(false);
        holder.singerImage.setVisibility(View.GONE);
        holder.singerImage.setImageBitmap(null);
        OpusListData opus = opusList.get(position);
        holder.songName.setText(opus.name);
        holder.songScore.setText((new StringBuilder(String.valueOf(opus.song_score)))
                .append("\u5206").toString());
        // create_time must be a decimal number string; anything else makes parseLong throw
        // NumberFormatException.
        holder.time.setText(DateUtil.formatTimestamp(Long.parseLong(opus.create_time)));
        if (opus.is_love)
            holder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_operation_like_on));
        if (opus.isShowMenu) {
            holder.operationList.setVisibility(View.VISIBLE);
            // The open row's operation list becomes the activity's selectionBar.
            activity.selectionBar = holder.operationList;
            activity.inSelectionMode = true;
            // The slide animation only plays while loading is true. MenuToggleClickListener sets
            // it, and the share, like and KTV listeners clear it, so later redraws show the menu
            // without replaying the animation.
            if (activity.loading)
                (new SlideAnimator(activity.selectionBar)).start();
        }
        // Integer percentage, truncated: progress 37 of max 200 gives 37 / 200 × 100 = 18.5, shown
        // as "(18%)".
        if (opus.progress != -1 && opus.max != -1) {
            holder.downloadArea.setVisibility(View.VISIBLE);
            holder.ktvOperation.setVisibility(View.GONE);
            int percent = (int) ((float) opus.progress / (float) opus.max * 100F);
            holder.downloadProgress.setText((new StringBuilder()).append("(").append(String.valueOf(percent))
                    .append("%)").toString());
        }
        // A finished pair overrides the percentage display set just above; any report of exactly
        // 100 of 100 counts as finished.
        if (opus.progress == 100 && opus.max == 100) {
            holder.downloadArea.setVisibility(View.GONE);
            holder.ktvOperation.setVisibility(View.VISIBLE);
        }
        // The four clickable views carry the current opus so the shared listeners act on the right
        // row after recycling.
        holder.operationIcon.setTag(opus);
        holder.likeOperation.setTag(opus);
        holder.shareOperation.setTag(opus);
        holder.ktvOperation.setTag(opus);
        return view;
    }

    /**
     * Read by the listeners and callbacks through adapter.activity.
     */
    final SingerOpusListActivity activity;
    private LayoutInflater inflater;
    /**
     * Package-visible so SingerOpusPagedAdapter and MenuToggleClickListener can read and append to
     * it directly.
     */
    List<OpusListData> opusList;
    private android.view.View.OnClickListener menuClickListener;
    private android.view.View.OnClickListener downloadClickListener;
    private android.view.View.OnClickListener likeClickListener;
    private android.view.View.OnClickListener shareClickListener;
}
