package com.telneto.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.DensityUtils;
import com.telneto.service.AudioPlayBinder;

/**
 * 迷你播放条: the song the audio service plays, a play/pause and a next button. A tap on the song
 * opens the play screen. While refreshing, it rereads the service's state once a second.
 */
public class MiniPlayBar extends LinearLayout {

    /**
     * Milliseconds between two rereads; PlayBarRefresher posts itself again with this delay.
     */
    static final int REFRESH_INTERVAL = 1000;

    TextView songText;
    ImageButton playButton;
    ImageButton nextButton;

    /**
     * Created without a looper, so it runs its posts on the thread that builds the bar, where the
     * views may be touched.
     */
    final Handler handler = new Handler();
    final Runnable refresher = new PlayBarRefresher(this);
    /**
     * PlayBarRefresher checks this before each run; clearing it ends the chain at the next run,
     * even if a post is already queued.
     */
    boolean refreshing = false;

    public MiniPlayBar(Context context) {
        super(context);
        initViews();
    }

    public MiniPlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 80% opaque black, so the screen below still shows through a little.
        setBackgroundColor(0xcc000000);
        int padding = DensityUtils.dpToPx(6, getContext());
        setPadding(padding, padding, padding, padding);

        PlayBarClickListener clickListener = new PlayBarClickListener(this);

        songText = new TextView(getContext());
        songText.setTextColor(0xffffffff);
        songText.setSingleLine();
        songText.setEllipsize(TextUtils.TruncateAt.END);
        songText.setOnClickListener(clickListener);
        // Width 0 with weight 1: the text takes all the room the buttons leave, and a long title
        // is cut at its end with an ellipsis.
        addView(songText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        playButton = new ImageButton(getContext());
        // No button background, so the icon sits directly on the bar's dark colour.
        playButton.setBackgroundDrawable(null);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(clickListener);
        addView(playButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        nextButton = new ImageButton(getContext());
        nextButton.setBackgroundDrawable(null);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        nextButton.setOnClickListener(clickListener);
        addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts the once-a-second refresh; a second call while it runs changes nothing.
     */
    public final void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            // The first refresh runs at the looper's next turn, not a second later.
            handler.post(refresher);
        }
    }

    public final void stopRefresh() {
        refreshing = false;
        // Also drops a post already queued, so no refresh runs after this returns.
        handler.removeCallbacks(refresher);
    }

    /**
     * Stops the refresh and takes the bar out of the screen it was attached to, if any.
     */
    public final void removeFromParent() {
        stopRefresh();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Shows the service's current song ("song - singer") and whether it plays or is paused.
     */
    void refresh() {
        AudioPlayBinder service = KtvApp.getAudioService();
        // With no service bound or no player, the bar keeps whatever it showed last.
        if (service == null || service.getPlayer() == null) {
            return;
        }
        LatestPlay song = service.getPlayer().getCurrentSong();
        // With no current song the text stays as it was; only the button follows the state.
        if (song != null) {
            if (TextUtils.isEmpty(song.singername)) {
                songText.setText(song.songname);
            } else {
                songText.setText(song.songname + " - " + song.singername);
            }
        }
        // Paused counts as not playing even while isPlaying is true, so the play icon shows.
        boolean playing = service.isPlaying() && !service.isPaused();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A bar that left the screen must not keep posting to the handler.
        stopRefresh();
    }
}
