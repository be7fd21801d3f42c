package com.telneto.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.LatestPlay;

import com.telneto.service.AudioPlayBinder;

import java.util.ArrayList;

/**
 * The play screen's bar: the mini bar with a mark for a liked song. Songs handed to it go to the
 * audio service, and each is announced with the PlayBerSongSwitch broadcast so the lists can mark
 * it.
 */
public class PlayBar extends MiniPlayBar {

    /**
     * When set, a horizontal swipe across a third of the bar skips to the next song.
     */
    public boolean swipeEnabled = true;

    /**
     * Set on ACTION_DOWN by both the interception and onTouchEvent; every swipe is measured from
     * it.
     */
    private ImageView likeView;
    private float downX;

    public PlayBar(Context context) {
        super(context);
        initLikeView();
    }

    public PlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLikeView();
    }

    private void initLikeView() {
        likeView = new ImageView(getContext());
        likeView.setImageResource(R.drawable.icon_operation_like);
        // Before the buttons, right after the song text.
        addView(likeView, 1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hands the song to the service with the given play flag and mode (48 play now, 64 queue, 32 a
     * copy played at once).
     */
    public final void playSongQueued(LatestPlay song, boolean play, int mode) {
        AudioPlayBinder service = KtvApp.getAudioService();
        // Without a service or a song, nothing is added and no broadcast goes out.
        if (service == null || song == null) {
            return;
        }
        service.addSong(song, play, mode);
        // Runs only after the service took the song, so the broadcast names the song it was
        // handed.
        onSongSwitched(song);
    }

    public final void playSong(LatestPlay song) {
        playSongQueued(song, true, 48);
    }

    /**
     * Makes the list the service's play list; the song now playing goes on.
     */
    public final void playList(ArrayList<LatestPlay> list) {
        AudioPlayBinder service = KtvApp.getAudioService();
        if (service != null) {
            // Does nothing while no service is bound.
            service.addSongs(list);
        }
    }

    public final void setLiked(boolean liked) {
        likeView.setImageResource(liked ? R.drawable.icon_operation_like_on
                : R.drawable.icon_operation_like);
    }

    /**
     * The play screen starts no refresh of its own: the bar refreshes while its window shows.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both stop the refresh, so a hidden screen does not poll the service.
        if (visibility == VISIBLE) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    private void onSongSwitched(LatestPlay song) {
        // The song's isCare flag decides the like mark.
        setLiked(song.isCare);
        Intent intent = new Intent("com.telneto.widget.action.PlayBerSongSwitch");
        // Receivers tell the song by its URL, the broadcast's only extra.
        intent.putExtra("com.telneto.widget.ex.SongUrl", song.songurl);
        getContext().sendBroadcast(intent);
        // Redraws at once instead of waiting up to a second for the next refresh.
        refresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The down still goes on to the buttons; the gesture is taken only once a move
                // passes the threshold.
                downX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    && Math.abs(event.getX() - downX) > getWidth() / 3) {
                // The swipe is taken from the buttons; onTouchEvent ends it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                // Claiming the down makes the bar get the move and the up of a touch that started
                // on it outside the buttons.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                AudioPlayBinder service = KtvApp.getAudioService();
                // An integer third of the width, in either direction: on a 720 px bar the finger
                // must travel more than 240 px.
                if (service != null && Math.abs(event.getX() - downX) > getWidth() / 3) {
                    service.playNext();
                    refresh();
                }
                // A shorter move ends here too, with no skip.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
