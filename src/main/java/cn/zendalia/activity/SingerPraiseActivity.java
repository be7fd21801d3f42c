/*
 * Lists the users who praised a singer or one song, chosen by the int "flag" extra. A flag of 32
 * requests the singer's praise list, and 16 also reads song_id and requests that song's list; any
 * other value requests nothing. The title is chosen by whether uid equals the logged-in uid.
 * SingerPraiseCallback passes results to showPraiseList, which installs a fresh adapter pair or
 * shows the empty layout. A mini play bar is attached on resume while audio plays or is paused,
 * removed otherwise, and also removed on stop.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.SingerPraise;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

/**
 * 点赞列表界面
 */
public class SingerPraiseActivity extends UIActivity {

    /** 列表 */
    ListView listView;
    /** 加载进度 */
    private View progressView;
    /** 赞列表操作 */
    private SingerPraisePagingAdapter listAdapter;
    /** 赞列表项操作 */
    private SingerPraiseAdapter itemsAdapter;
    /** 无赞布局 */
    private LinearLayout noPraiseLayout;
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

    /** 用户Uid */
    static String singerUid, singerName;
    /** 歌曲Id */
    static String songId;
    /** 赞类型 */
    static int praiseType;
    /**
     * Private and never reassigned here, so every request asks for page 1.
     */
    private static int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_praise);

        Intent intent = getIntent();
        // A missing extra gives -1, which matches neither 16 nor 32, so no list is requested.
        praiseType = intent.getIntExtra("flag", -1);
        singerUid = intent.getStringExtra("uid");
        singerName = intent.getStringExtra("singer_name");
        // songId is refreshed only for flag 16; otherwise the static keeps whatever an earlier
        // instance stored.
        if (praiseType == 16)
            songId = intent.getStringExtra("song_id");

        listView = (ListView)findViewById(R.id.list);
        progressView = findViewById(R.id.progress);
        leftImage = (ImageView)findViewById(R.id.left_imageView);
        leftBgImage = (ImageView)findViewById(R.id.left_imageView_bg);
        leftLayout = findViewById(R.id.left_layout);
        leftText = (TextView)findViewById(R.id.left_textView);
        titleText = (TextView)findViewById(R.id.middle);

        leftText.setVisibility(View.INVISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftBgImage.setVisibility(View.VISIBLE);
        leftText.setClickable(false);
        leftBgImage.setClickable(true);
        leftImage.setClickable(false);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
        // For another user's uid, flag 32 gives "赞过" plus the name and other flags put the name in
        // 《》. For the user's own uid, the title is "赞过我" when there is no name, or 《name》
        // otherwise. An empty uid leaves the title untouched.
        if (!TextUtils.isEmpty(singerUid) && !singerUid.equals(LoginManager.getLoginUid())) {
            if (praiseType == 32) {
                titleText.setText("赞过" + singerName);
            } else {
                titleText.setText("赞过《" + singerName + "》");
            }
        } else if (!TextUtils.isEmpty(singerUid) && singerUid.equals(LoginManager.getLoginUid())) {
            if (TextUtils.isEmpty(singerName)) {
                titleText.setText("赞过我");
            } else {
                titleText.setText("赞过《" + singerName + "》");
            }
        }

        noPraiseLayout = (LinearLayout)findViewById(R.id.layout_no_praise);
        miniPlayBar = new MiniPlayBar(this);

        // 返回按钮
        leftBgImage.setOnClickListener(new SingerPraiseBackClickListener(this));
        listView.setOnItemClickListener(new SingerPraiseItemClickListener(this));

        SingerPraiseCallback callback = new SingerPraiseCallback(this);

        // The list is fetched once here rather than in onResume, so returning to the screen does
        // not reload it.
        if (praiseType == 32) {
            KtvApi.getPraiseList(this, callback, singerUid, pageIndex, progressView);
        } else if (praiseType == 16) {
            KtvApi.getSongPraiseList(this, callback, singerUid, songId, pageIndex, progressView);
        }
    }

    /**
     * 展示列表数据
     *
     * @param data 赞列表
     */
    protected final void showPraiseList(SingerPraise.SingerPraiseResult data) {
        if (data != null) {
            // Unlike the opus screen, the previous adapter is not detached before the new pair is
            // set.
            if (data.data != null && data.data.size() > 0) {
                noPraiseLayout.setVisibility(View.GONE);
                itemsAdapter = new SingerPraiseAdapter(SingerPraiseActivity.this, this,
                        data.data);
                listAdapter = new SingerPraisePagingAdapter(SingerPraiseActivity.this, itemsAdapter);
                listView.setAdapter(listAdapter);
            } else {// 没有获取到赞列表，则显示无赞UI
                noPraiseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        miniPlayBar.removeFromParent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The else branch removes a bar left over from an earlier visit when playback has since
        // stopped.
        if (KtvApp.getAudioService() != null
                && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())) {// 音频等在播放、或焦点暂停的情况
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
        } else {
            miniPlayBar.removeFromParent();
        }
    }

}
