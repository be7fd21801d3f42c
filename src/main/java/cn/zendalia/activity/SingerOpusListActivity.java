/*
 * Shows a singer's works fetched through KtvApi and offers play-all, K-song and like-animation
 * actions. Intent extras are copied into static fields in onCreate. onResume registers a receiver
 * for three DownloadService actions and refetches page 1, and onPause unregisters it, so the two
 * calls stay paired. showOpusList rebuilds the item adapter and paged adapter on each non-empty
 * result or reveals the empty layout. buildLatestPlays turns the current adapter's list into
 * LatestPlay records, saves them through LatestPlayManager and returns them, for example to
 * playAll. A mini play bar is attached on resume while audio is playing or paused and removed on
 * stop.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.OpusListData;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手作品列表界面
 */
public class SingerOpusListActivity extends UIActivity {

    /**
     * Static, so the values are shared by every instance and overwritten by whichever instance ran
     * onCreate last.
     */
    static String singerUid, singerIcon, singerName, songCount;
    /** 列表 */
    ListView listView;
    /** 加载进度 */
    private View progressView;
    /** 选择条 */
    protected LinearLayout selectionBar = null;
    /** 编辑条 */
    protected LinearLayout editBar = null;
    /** 列表适配器 */
    private SingerOpusPagedAdapter listAdapter;
    /** 列表项操作 */
    private SingerOpusAdapter itemsAdapter;
    /** 是否在选择模式 */
    protected boolean inSelectionMode = false;
    ArrayList<LatestPlay> latestPlays = null;
    /** 无作品布局 */
    private LinearLayout noOpusLayout;
    /** 迷你播放器 */
    private MiniPlayBar miniPlayBar;

    /** 返回按钮 */
    private ImageView leftBgImage;
    /** 返回按钮 */
    private ImageView leftImage;
    /** 返回文字 */
    private TextView leftText;
    /** 标题 */
    private TextView titleText;
    /** 返回按钮 */
    private View leftLayout;

    /** 播放按钮 */
    View playAllView;
    /** 编辑歌单按钮 */
    private View editSongListView;

    /**
     * Created in the constructor, so it exists before onCreate and is bound to this instance.
     */
    Handler handler;

    public SingerOpusListActivity() {
        super();
        handler = new SingerOpusHandler(SingerOpusListActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_opus_list);

        Intent intent = getIntent();
        singerUid = intent.getStringExtra("uid");
        singerName = intent.getStringExtra("singer_name");
        singerIcon = intent.getStringExtra("icon");
        // songCount is only tested for null before fetching; its value is not parsed here.
        songCount = intent.getStringExtra("song_count");

        listView = (ListView)findViewById(R.id.list);
        progressView = findViewById(R.id.progress);
        playAllView = findViewById(R.id.all_play);
        editSongListView = findViewById(R.id.edit_song_list);
        leftImage = (ImageView)findViewById(R.id.left_imageView);
        leftBgImage = (ImageView)findViewById(R.id.left_imageView_bg);
        leftLayout = findViewById(R.id.left_layout);
        leftText = (TextView)findViewById(R.id.left_textView);
        titleText = (TextView)findViewById(R.id.middle);

        // Puts the title bar into image mode, where only leftBgImage is clickable, so back taps
        // reach FinishClickListener3.
        leftText.setVisibility(View.INVISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftBgImage.setVisibility(View.VISIBLE);
        leftText.setClickable(false);
        leftBgImage.setClickable(true);
        leftImage.setClickable(false);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_return);

        titleText.setText(singerName + "的作品");

        noOpusLayout = (LinearLayout)findViewById(R.id.layout_no_opus);
        miniPlayBar = new MiniPlayBar(this);

        listView.setOnTouchListener(new OpusTouchListener(this));
        listView.setOnItemClickListener(new OpusItemClickListener(this));
        // 返回按钮
        leftBgImage.setOnClickListener(new FinishClickListener3(this));
        playAllView.setOnClickListener(new OpusDownloadClickListener(this));
        editSongListView.setOnClickListener(new EditLikeSongClickListener(this));

        // Built once here and reused by every registration in onResume.
        downloadFilter = new IntentFilter();
        downloadFilter.addAction("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
        downloadFilter.addAction("cn.zendalia.service.DownloadService.DONE_ACTION");
        downloadFilter.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册下载广播
        registerReceiver(downloadReceiver, downloadFilter);

        // A fresh callback and request are made on each resume, so the list reloads whenever the
        // screen returns to the front.
        SingerOpusListCallback callback = new SingerOpusListCallback(this);

        // For example, uid "123" with song_count "0" still fetches page 1, while an empty or
        // missing uid, or a missing song_count, skips the request.
        if (singerUid != null && singerUid.length() > 0 && songCount != null) {
            KtvApi.getOpusList(this, callback, singerUid, 1, progressView);
        }
        // The bar is attached at the bottom at full width only when the service exists and is
        // playing or paused.
        if (KtvApp.getAudioService() != null
                && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())) {// 音频等在播放、或焦点暂停的情况
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super to match the registration in onResume; unregistering a
        // receiver that was never registered throws.
        unregisterReceiver(downloadReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removed on each stop; onResume attaches it again if audio is still active.
        miniPlayBar.removeFromParent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private IntentFilter downloadFilter;

    /**
     * Created in the field initializer, at construction, while the filter it is registered with is
     * only assigned in onCreate.
     */
    private BroadcastReceiver downloadReceiver = new OpusDownloadReceiver(this);

    /** 是否在刷新 */
    boolean pendingRefresh = false;

    /**
     * 由列表数据生成播放列表并保存为最近播放
     */
    ArrayList<LatestPlay> buildLatestPlays() {
        // Casts whatever adapter the list holds, so this requires showOpusList to have installed a
        // SingerOpusPagedAdapter first.
        List<OpusListData> dataList = ((SingerOpusPagedAdapter)listView.getAdapter()).getOpusList();
        ArrayList<LatestPlay> plays = new ArrayList<LatestPlay>();
        int size = dataList.size();
        // Each opus becomes one LatestPlay: the lyric URL, lyric path and song path are left null,
        // and the song URL is save_path passed through withStaticHost.
        for (int i = 0; i < size; i++) {
            OpusListData opus = dataList.get(i);
            LatestPlay latestPlay = new LatestPlay();
            latestPlay.singerid = singerUid;
            latestPlay.songid = opus.song_id;
            latestPlay.accid = opus.ktv_lyric_id;
            latestPlay.lyricurl = null;
            latestPlay.lyricpath = null;
            latestPlay.singericon = singerIcon;
            latestPlay.singername = singerName;
            latestPlay.songid = opus.song_id;
            latestPlay.songname = opus.name;
            latestPlay.songpath = null;
            latestPlay.songurl = CommonUtil.withStaticHost(opus.save_path);
            plays.add(latestPlay);
        }
        // Saved before returning, so callers receive a list that has already been recorded.
        saveLatestPlays(plays);
        return plays;
    }

    private void saveLatestPlays(ArrayList<LatestPlay> tLatestPlays) {
        // Walks from last to first, so for plays [A, B, C] the records are added C, B, then A, and
        // the top list item is added last.
        for (int i = tLatestPlays.size() - 1; i >= 0; i--) {
            LatestPlay latestPlay = tLatestPlays.get(i);
            LatestPlayManager.addLatestPlay(getHelper(), latestPlay.accid,
                    latestPlay.lyricurl, latestPlay.lyricpath, latestPlay.singericon,
                    latestPlay.singerid, latestPlay.singername, latestPlay.songid,
                    latestPlay.songname, latestPlay.songpath, latestPlay.songurl);
        }
    }

    /**
     * 退出选择模式
     */
    private void exitSelectionMode() {
        SingerOpusPagedAdapter adapter = (SingerOpusPagedAdapter)listView.getAdapter();
        if (adapter != null && inSelectionMode) {
            adapter.clearMenus();
            if (selectionBar != null) {
                selectionBar.setVisibility(View.GONE);
            }
            inSelectionMode = false;
            selectionBar = null;
        }
    }

    /**
     * 打开播放界面
     */
    void startRecordPlay(LatestPlay latestPlay) {
        // A null play is ignored; otherwise the play is passed as a serializable extra with
        // playMode 32 and request code 1.
        if (latestPlay != null) {
            Intent intent = new Intent(this, RecordPlayActivity.class);
            intent.putExtra("playMode", 32);
            intent.putExtra("com.zendalia.activity.RecordPlayActivity.ex.SongInfo", latestPlay);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 播放整个列表
     */
    static void playAll(ArrayList<LatestPlay> plays) {
        // Does nothing when the audio service is absent; otherwise the whole list is handed over
        // with mode 32, the same value startRecordPlay sends.
        if (KtvApp.getAudioService() != null) {
            KtvApp.getAudioService().addSongs(plays, false, 32);
        }
    }

    boolean loading = false;

    /**
     * 展示列表数据
     *
     * @param data 作品列表
     */
    protected final void showOpusList(OpusListData.OpusListDataResult data) {
        // A null result changes nothing, and an empty one shows the empty layout but leaves any
        // earlier adapter in place.
        if (data != null) {
            if (data.data != null && data.data.size() > 0) {
                noOpusLayout.setVisibility(View.GONE);
                // The old adapter is detached first, then itemsAdapter wraps the new data and
                // listAdapter wraps itemsAdapter before being set on the list.
                if (listView.getAdapter() != null)
                    listView.setAdapter(null);
                itemsAdapter = new SingerOpusAdapter(SingerOpusListActivity.this, this,
                        data.data);
                listAdapter = new SingerOpusPagedAdapter(SingerOpusListActivity.this, itemsAdapter);
                listView.setAdapter(listAdapter);
            } else {// 没有获取到作品列表，则显示无作品UI
                noOpusLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示K歌对话框
     */
    void showKtvDialog(int position, String songId, String accompanyId, String songName) {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, so findViewById must go through the window.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.ktv_alert_dialog);
        ((TextView)window.findViewById(R.id.ktv_songname)).setText("<<" + songName + ">>");
        window.findViewById(R.id.close_btn).setOnClickListener(new DismissDialogClickListener(this, dialog));
        // The K-song button's listener gets the dialog along with the row position, song id,
        // accompaniment id and name.
        window.findViewById(R.id.ktv_btn).setOnClickListener(
                new PerformanceClickListener(this, dialog, position, songId, accompanyId, songName));
    }

    /**
     * 点赞动画
     */
    public final void playLikeAnimation() {
        ImageView imageView = (ImageView)findViewById(R.id.image_animation);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.like_big));
        imageView.setVisibility(View.VISIBLE);

        // The set shares its interpolator with all children and combines their transformations, so
        // the scales multiply.
        AnimationSet animationSet = new AnimationSet(true);

        // 透明和比例
        AlphaAnimation animation_1 = new AlphaAnimation(0.0f, 1.0f);
        animation_1.setDuration(300);
        animation_1.setFillEnabled(true);
        animation_1.setFillAfter(true);

        // Timeline: 0–300 ms fade in and grow 0.33→0.53; 300–500 dim to 0.5 and scale ×0.72;
        // 500–900 brighten and scale ×1.37; 900–1100 dim and ×0.72; 1100–1900 fade out and ×2.6.
        ScaleAnimation animation_2 = new ScaleAnimation(0.33f, 0.53f, 0.33f, 0.53f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation_2.setDuration(300);
        animation_2.setFillEnabled(true);
        animation_2.setFillAfter(true);

        // 停留
        AlphaAnimation animation_3 = new AlphaAnimation(1.0f, 0.5f);
        animation_3.setFillEnabled(true);
        animation_3.setFillBefore(true);
        animation_3.setStartOffset(300);
        animation_3.setDuration(200);

        ScaleAnimation animation_4 = new ScaleAnimation(1.0f, 0.72f, 1.0f, 0.72f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation_4.setDuration(200);
        animation_4.setFillEnabled(true);
        animation_4.setFillAfter(true);
        animation_4.setStartOffset(300);

        // 渐变
        AlphaAnimation animation_5 = new AlphaAnimation(0.5f, 1.0f);
        animation_5.setFillEnabled(true);
        animation_5.setFillBefore(true);
        animation_5.setStartOffset(500);
        animation_5.setDuration(400);

        ScaleAnimation animation_6 = new ScaleAnimation(1.0f, 1.37f, 1.0f, 1.37f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation_6.setDuration(400);
        animation_6.setFillEnabled(true);
        animation_6.setFillAfter(true);
        animation_6.setStartOffset(500);

        // 停留
        AlphaAnimation animation_7 = new AlphaAnimation(1.0f, 0.5f);
        animation_7.setFillEnabled(true);
        animation_7.setFillBefore(true);
        animation_7.setStartOffset(900);
        animation_7.setDuration(200);

        ScaleAnimation animation_8 = new ScaleAnimation(1.0f, 0.72f, 1.0f, 0.72f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation_8.setDuration(200);
        animation_8.setFillEnabled(true);
        animation_8.setFillAfter(true);
        animation_8.setStartOffset(900);

        // 渐变
        AlphaAnimation animation_9 = new AlphaAnimation(1.0f, 0.0f);
        animation_9.setFillEnabled(true);
        animation_9.setFillAfter(true);
        animation_9.setStartOffset(1100);
        animation_9.setDuration(800);

        // The final size is about 0.53 × 0.72 × 1.37 × 0.72 × 2.6 ≈ 0.98 of the bitmap, kept after
        // the set ends through fillAfter.
        ScaleAnimation animation_10 = new ScaleAnimation(1.0f, 2.6f, 1.0f, 2.6f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation_10.setDuration(800);
        animation_10.setFillEnabled(true);
        animation_10.setFillAfter(true);
        animation_10.setStartOffset(1100);

        animationSet.addAnimation(animation_1);
        animationSet.addAnimation(animation_3);
        animationSet.addAnimation(animation_5);
        animationSet.addAnimation(animation_7);
        animationSet.addAnimation(animation_9);

        animationSet.addAnimation(animation_2);
        animationSet.addAnimation(animation_4);
        animationSet.addAnimation(animation_6);
        animationSet.addAnimation(animation_8);
        animationSet.addAnimation(animation_10);

        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        // The listener is given the image view that the animation runs on.
        animationSet.setAnimationListener(new AttentionAnimationListener(this, imageView));
        imageView.startAnimation(animationSet);
    }

}
