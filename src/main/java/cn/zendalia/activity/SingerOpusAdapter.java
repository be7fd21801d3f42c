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

/**
 * Row adapter for a singer's opus list. It owns the click listeners and shares them across every
 * row; each row's views carry their OpusListData as a tag.
 */
public final class SingerOpusAdapter extends BaseAdapter {
    public SingerOpusAdapter(SingerOpusListActivity singeropuslistactivity, Context context, List list) {
        menuClickListener = new MenuToggleClickListener(this);
        downloadClickListener = new DownloadClickListener2(this);
        likeClickListener = new LoveClickListener(this);
        shareClickListener = new SongShareClickListener(this);
        activity = singeropuslistactivity;
        opusList = new ArrayList();
        inflater = LayoutInflater.from(context);
        // The supplied list replaces the empty one made above, so this adapter shares that list
        // with the caller.
        opusList = list;
    }

    @Override
    public final int getCount() {
        return opusList.size();
    }

    @Override
    public final Object getItem(int i) {
        return opusList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are positions, so they are not stable when the list changes.
        return (long) i;
    }

    /**
     * Records download progress on every opus whose save_path, with the static host added, equals
     * s. An empty or null s is ignored.
     */
    public final void updateProgress(String s, int i, int j) {
        Iterator iterator;
        if (TextUtils.isEmpty(s))
            return;
        iterator = opusList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            OpusListData opuslistdata = (OpusListData) iterator.next();
            if (s.equals(CommonUtil.withStaticHost(opuslistdata.save_path))) {
                opuslistdata.progress = i;
                opuslistdata.max = j;
            }
        } while (true);
        // The selection bar is cleared and the redraw is posted 500 ms later, so getView assigns
        // the bar again from whichever row still shows its menu.
        activity.selectionBar = null;
        ProgressRefreshRunnable progressrefreshrunnable = new ProgressRefreshRunnable(this);
        activity.handler.postDelayed(progressrefreshrunnable, 500L);
    }

    /**
     * Marks opus entries whose music_path equals s as done. If a local accompaniment with both
     * lyric and operas paths is cached, singing starts and no refresh is scheduled.
     */
    public final void onDownloadComplete(String s) {
        boolean flag;
        Iterator iterator;
        flag = false;
        iterator = opusList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            OpusListData opuslistdata = (OpusListData) iterator.next();
            // music_path is compared as stored; DownloadLyricCallback writes it with the static
            // host already added.
            if (s.equals(opuslistdata.music_path)) {
                opuslistdata.progress = 100;
                opuslistdata.max = 100;
                // start singing right away if the accompaniment is complete locally
                List list = SongCacheManager.getSongCacheByAccid(((BaseActivity) activity.getContext()).getHelper(),
                        new String[] {
                            opuslistdata.ktv_lyric_id
                        });
                // Any cached entry carrying both paths is enough; the first one found is the one
                // started.
                if (list != null && list.size() > 0) {
                    Iterator iterator1 = list.iterator();
                    do {
                        if (!iterator1.hasNext())
                            break;
                        LocalAccompInfo localaccompinfo = (LocalAccompInfo) iterator1.next();
                        if (localaccompinfo.lyricpath != null && localaccompinfo.operaspath != null) {
                            activity.showKtvDialog(
                                    localaccompinfo.cid, localaccompinfo.accid,
                                    localaccompinfo.singertype, localaccompinfo.name);
                            flag = true;
                            break;
                        }
                    } while (true);
                    if (flag)
                        return;
                }
            }
        } while (true);
        activity.selectionBar = null;
        DownloadRefreshRunnable downloadrefreshrunnable = new DownloadRefreshRunnable(this);
        activity.handler.postDelayed(downloadrefreshrunnable, 500L);
    }

    /**
     * Rows are recycled, so every piece of per-row state is reset to its default first and then
     * set from the opus at position i.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        SongViewHolder songviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_singer_opus, null);
            songviewholder = new SongViewHolder(this, (byte) 0);
            songviewholder.singerImage = (RoundCornerView) view.findViewById(R.id.singer_image);
            songviewholder.songName = (TextView) view.findViewById(R.id.song_name);
            songviewholder.songScore = (TextView) view.findViewById(R.id.song_score);
            songviewholder.time = (TextView) view.findViewById(R.id.time);
            songviewholder.operationIcon = (ImageView) view.findViewById(R.id.operation);
            songviewholder.operationList = (LinearLayout) view.findViewById(R.id.operation_list);
            songviewholder.operationLine1 = (ImageView) view.findViewById(R.id.opertion_line1);
            songviewholder.operationLine2 = (ImageView) view.findViewById(R.id.opertion_line2);
            songviewholder.likeOperation = view.findViewById(R.id.operation_like);
            songviewholder.ktvOperation = view.findViewById(R.id.operation_ktv);
            songviewholder.shareOperation = view.findViewById(R.id.operation_share);
            songviewholder.likeImage = (ImageView) view.findViewById(R.id.operation_like_image);
            songviewholder.downloadArea = (LinearLayout) view.findViewById(R.id.download_area);
            songviewholder.downloadProgress = (TextView) view.findViewById(R.id.download_progress);
            songviewholder.shareOperation.setOnClickListener(shareClickListener);
            songviewholder.likeOperation.setOnClickListener(likeClickListener);
            songviewholder.ktvOperation.setOnClickListener(downloadClickListener);
            songviewholder.operationIcon.setOnClickListener(menuClickListener);
            view.setTag(songviewholder);
        } else {
            songviewholder = (SongViewHolder) view.getTag();
        }
        // 8 and 0 are View.GONE and View.VISIBLE.
        songviewholder.operationList.setVisibility(8);
        songviewholder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_operation_like));
        songviewholder.likeOperation.setEnabled(true);
        songviewholder.downloadArea.setVisibility(8);
        songviewholder.ktvOperation.setVisibility(0);
        songviewholder.songName.setSelected(false);
        songviewholder.singerImage.setVisibility(8);
        songviewholder.singerImage.setImageBitmap(null);
        OpusListData opuslistdata = (OpusListData) opusList.get(i);
        songviewholder.songName.setText(opuslistdata.name);
        songviewholder.songScore.setText((new StringBuilder(String.valueOf(opuslistdata.song_score)))
                .append("\u5206").toString());
        // create_time has to parse as a long, or Long.parseLong throws while the row is drawn.
        songviewholder.time.setText(DateUtil.formatTimestamp(Long.parseLong(opuslistdata.create_time)));
        if (opuslistdata.is_love)
            songviewholder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_operation_like_on));
        if (opuslistdata.isShowMenu) {
            songviewholder.operationList.setVisibility(0);
            // The open menu row becomes the activity's selection bar and sets selection mode; it
            // slides in only while loading is true.
            activity.selectionBar = songviewholder.operationList;
            activity.inSelectionMode = true;
            if (activity.loading)
                (new SlideAnimator(activity.selectionBar)).start();
        }
        // A progress or max of -1 means no download. For example, progress 30 with max 60 shows
        // "(50%)". A max of 0 would divide by zero in float arithmetic.
        if (opuslistdata.progress != -1 && opuslistdata.max != -1) {
            songviewholder.downloadArea.setVisibility(0);
            songviewholder.ktvOperation.setVisibility(8);
            int j = (int) ((float) opuslistdata.progress / (float) opuslistdata.max * 100F);
            songviewholder.downloadProgress.setText((new StringBuilder()).append("(").append(String.valueOf(j))
                    .append("%)").toString());
        }
        // 100 of 100 is the finished marker set by onDownloadComplete, so the accompaniment button
        // comes back.
        if (opuslistdata.progress == 100 && opuslistdata.max == 100) {
            songviewholder.downloadArea.setVisibility(8);
            songviewholder.ktvOperation.setVisibility(0);
        }
        // The listeners read the opus from these tags, so each one must be set again on every
        // bind.
        songviewholder.operationIcon.setTag(opuslistdata);
        songviewholder.likeOperation.setTag(opuslistdata);
        songviewholder.shareOperation.setTag(opuslistdata);
        songviewholder.ktvOperation.setTag(opuslistdata);
        return view;
    }

    final SingerOpusListActivity activity;
    private LayoutInflater inflater;
    List<OpusListData> opusList;
    private android.view.View.OnClickListener menuClickListener;
    private android.view.View.OnClickListener downloadClickListener;
    private android.view.View.OnClickListener likeClickListener;
    private android.view.View.OnClickListener shareClickListener;
}
