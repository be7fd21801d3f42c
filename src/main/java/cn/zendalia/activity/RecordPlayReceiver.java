package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.views.LatestPlayAdapter;
import cn.zendalia.views.MyDownloadAdapter;
import cn.zendalia.views.MyDownloadView;
import cn.zendalia.views.MyLatestPlayView;
import cn.zendalia.views.MyLikeListLoader;
import cn.zendalia.views.MyLikeView;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;
import com.telneto.service.AudioPlayBinder;

import java.util.Vector;

/**
 * Handles broadcasts from the download service and the audio player for RecordPlayActivity,
 * choosing a branch by intent action. Download progress, completion and error actions refresh
 * whichever page of songRecordView is showing: latest plays, downloads or likes. They also hide
 * the loading bar once the playing song's file has come far enough, and a finished accompaniment
 * download offers the karaoke dialog. Player actions update the song header, the lyric layer and
 * the marked row in the lists.
 */
final class RecordPlayReceiver extends BroadcastReceiver {
    final RecordPlayActivity activity;

    RecordPlayReceiver(RecordPlayActivity activity) {
        this.activity = activity;
    }

	public final void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive while the activity is closing are ignored entirely.
		if (activity.isFinishing()) {
			return;
		}
		
		String action = intent.getAction();
		String url = intent.getStringExtra("url");
        // Read once up front; most branches test its type to pick which page adapter to refresh.
        View childView = activity.songRecordView.getCurrentView();
        
        if (action.equals("cn.zendalia.service.DownloadService.PROGRESS_USER_SONG_ACTION")) {
        	int progress = intent.getIntExtra("progress", 0);
        	int max = intent.getIntExtra("max", -1);
        	String path = intent.getStringExtra("path");

        	Logger.verbose(this, "PROGRESS_USER_SONG_ACTION " + url + " , path=" + path
        			+ ", progress=" + progress + ", max=" + max);
            
            // Only the file for this screen's own song counts. Progress 20 or more hides a visible
            // loading bar (19 does not), and the hide is posted to the bar's queue through
            // HideViewRunnable.
            if (url.equals(RecordPlayActivity.completeStaticUrl(activity.localSongPath)) && (progress >= 20)
            		&& (activity.loadingBar.getVisibility() == View.VISIBLE)) {
            	activity.loadingBar.post(new HideViewRunnable(this));
            }
            
            childView = activity.songRecordView.getCurrentView();
            if ((childView != null) && (childView instanceof MyDownloadView)) {
            	MyDownloadAdapter adapter = ((MyDownloadView) childView).getAdapter();
            	
            	if (adapter != null) {
            		adapter.refresh(true);
            	}
            }
        } else if (action.equals("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION")) {
            // When the finished file is this screen's song, the loading bar is hidden directly
            // rather than posted.
            if (url.equals(RecordPlayActivity.completeStaticUrl(activity.localSongPath))) {
            	if (activity.loadingBar.getVisibility() == View.VISIBLE) {
            		activity.loadingBar.setVisibility(View.GONE);
            	}
            }

            if (action.equals("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION")) {
            	activity.setDownloadDisplay(true);
            	
            	MyLatestPlayView latestPlayView = activity.songRecordView.getLatestPlayView();
            	// A latest-play page flagged refreshPending is reloaded once, and the flag is
            	// cleared first.
            	if ((latestPlayView != null) && latestPlayView.refreshPending) {
            		latestPlayView.refreshPending = false;
            		activity.setLatestPlayDisplay(true);
            	}
            }
            
		} else if (action.equals("cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION")) {
			// A finished lyric download needs no change on this screen.
			return;
		} else if (action.equals("cn.zendalia.service.DownloadService.ERROR_ACTION")) {
			ToastUtils.showToast("下载失败，请稍后重试", Toast.LENGTH_SHORT, null);
			
			// Each page refreshes in its own way; for the likes page the failed URL is reported
			// with progress 256 of 256, progress equal to max.
			if (childView instanceof MyLatestPlayView) {
				LatestPlayAdapter adapter = (LatestPlayAdapter) ((MyLatestPlayView) childView).getListView().getAdapter();
				if (adapter != null) {
					adapter.postRefresh(true);
				}
			} else if (childView instanceof MyDownloadView) {
				MyDownloadAdapter adapter = ((MyDownloadView) childView).getAdapter();
				if (adapter != null) {
					adapter.refresh(true);
				}
			} else if (childView instanceof MyLikeView) {
				MyLikeListLoader adapter = ((MyLikeView) childView).getAdapter();
				
				if (adapter != null) {
					adapter.updateProgress(url, 256, 256);
				}
			}
		} else if ("cn.zendalia.service.DownloadService.PROGRESS_ACTION".equals(action)) {
			String songurl = intent.getStringExtra("songurl");
			int progress = intent.getIntExtra("progress", -1);
			int max = intent.getIntExtra("max", -1);
			Logger.verbose(this, "PROGRESS_ACTION " + url + ", songurl="
					+ songurl + ", progress=" + progress + ", max=" + max
					+ ", url=" + url);
			if (childView instanceof MyLatestPlayView) {
				LatestPlayAdapter adapter = (LatestPlayAdapter) ((MyLatestPlayView) childView)
						.getListView().getAdapter();
				if (adapter != null) {
					// Updates with progress at or past max are skipped, because DONE_ACTION does
					// the final refresh. With progress 50 and max 100 the list refreshes; a
					// missing max defaults to -1, so nothing refreshes.
					if (progress < max) {
						adapter.postRefresh(true);
					}
				}
			} else if (childView instanceof MyDownloadView) {
				MyDownloadAdapter adapter = ((MyDownloadView) childView).getAdapter();
				if (adapter != null) {
					if (progress < max) {
						adapter.refresh(true);
					}
				}
			} else if (childView instanceof MyLikeView) {
				MyLikeListLoader adapter = ((MyLikeView) childView).getAdapter();
				if (adapter != null) {
					 if (progress < max) {
						// The likes page is keyed by the songurl extra, not by url.
						adapter.updateProgress(songurl, progress, max);
					 }
				}
			}
		} else if ("cn.zendalia.service.DownloadService.DONE_ACTION".equals(action)) {
			Logger.verbose(this, "download acc done " + url);

			if (!activity.isFinishing()) {
				LocalAccompInfo lai = CommonUtil.getLocalAccompInfo(
						(OrmHelper) activity.getHelper(), url);
				
				// The karaoke dialog is offered only when the stored accompaniment found for url
				// carries that same URL.
				if ((lai != null) && lai.url.equals(url)) {
					String name = lai.name;

					RecordPlayActivity.showKtvDialog(activity, name, lai);
				}
				
				// Both the download and latest-play lists are reloaded, and the likes page, if
				// built, resets this URL's song state.
				MyLikeView likeView = activity.songRecordView.getLikeView();
				activity.setDownloadDisplay(true);
				activity.setLatestPlayDisplay(true);

				if (likeView != null) {
					MyLikeListLoader adapter = likeView.getAdapter();
					
					if (adapter != null) {
						adapter.resetSongState(url);
					}
				}
			}
		} else if (action.equals("com.telneto.player.action.SongSwitch")) {
			activity.currentSong = ((LatestPlay) intent.getSerializableExtra("com.telneto.player.ex.SongInfo")).clone();
			if ((activity.playMode != 1) && (activity.playMode != 32)) {
				activity.loadCurrentSong();
			}

			// The comments shown belong to the song before; the next open of the panel loads the new ones.
			activity.needsCommentLoad = true;
            // A song id of -1 skips the header update, so the singer icon, name, title and follow
            // state keep their previous values.
            if ((activity.currentSong != null) && !activity.currentSong.songid.equals("-1")) {
            	// Any failure here, such as a singer id that Long.parseLong cannot read, is logged
            	// and ends the try block early; the name and title below are still set.
            	try {
                    activity.singerIconUrl = activity.currentSong.singericon;
                    activity.singerIcon.loadRoundImage(CommonUtil.withStaticHost(activity.singerIconUrl));
                    activity.playBar.setLiked(activity.currentSong.isCare);
                    // Kept in a static field of RecordPlayActivity, shared by all its instances.
                    RecordPlayActivity.singerId = Long.parseLong(activity.currentSong.singerid);
					// Follow state is fetched only for a logged-in user; otherwise it is cleared.
					if (LoginManager.isLoggedIn()) {
						activity.refreshAttentionState();
					} else {
						RecordPlayActivity.clearAttentionState(activity);
                    }
            	} catch (Exception e) {
            		Logger.error(activity, "Error happens");
            	}
            	
				activity.nickName = activity.currentSong.singername;
				// An empty name clears the label instead of leaving the previous singer's name.
				if (!TextUtils.isEmpty(activity.nickName)) {
					activity.singerNameText.setText(activity.nickName);
				} else {
					activity.singerNameText.setText("");
				}

				activity.localSongName = activity.currentSong.songname;
				activity.titleText.setText(activity.localSongName);
			}

			// The player has just written the song into the latest plays and the downloads, so both lists
			// are read again and mark the new song.
			activity.setLatestPlayDisplay(true);
			activity.setDownloadDisplay(true);
		} else if (action.equals("com.telneto.player.action.ParserComplete")) {
			Vector<String> lyrics = null;
			String[] lyricLines = intent.getStringArrayExtra("com.telneto.player.ex.LyricStrings");
			
			// lyrics stays null for an empty array, and setLyricTexts then receives null.
			if (lyricLines.length > 0) {
				lyrics = CommonUtil.toStringVector(lyricLines);
			}
			
			AudioPlayBinder binder = KtvApp.getAudioService();
			// The lyric layer is shown only when the player service exists and reports lyrics
			// loaded. Otherwise it is hidden with INVISIBLE, so it keeps its space.
			if ((binder != null) && (binder.getPlayer() != null)) {
				if (binder.getPlayer().isLyricLoaded()) {
					activity.lyricLayer.setVisibility(View.VISIBLE);
	                activity.lyricLayer.setLyricTexts(lyrics);
				} else {
		       		activity.lyricLayer.setVisibility(View.INVISIBLE);
				}
			} else {
		       	activity.lyricLayer.setVisibility(View.INVISIBLE);
			}
			
            activity.layoutListener.lineIndex = 0;
            activity.layoutListener.startPos = 0;
            activity.layoutListener.endPos = 0;
            activity.layoutListener.renderProgress = 0.0F;
            activity.lyricLayer.post(activity.layoutListener);
		} else if (action.equals("com.telneto.player.action.LyricLintUpdate")) {
            activity.layoutListener.lineIndex = intent.getIntExtra("com.telneto.player.ex.LineIndex", 0);
            activity.layoutListener.startPos = intent.getIntExtra("com.telneto.player.ex.StartPos", 0);
            activity.layoutListener.endPos = intent.getIntExtra("com.telneto.player.ex.EndPos", 0);
            activity.layoutListener.renderProgress = intent.getFloatExtra("com.telneto.player.ex.RenderProgress", 0.0F);
            activity.lyricLayer.post(activity.layoutListener);
		} else if (action.equals("com.telneto.widget.action.PlayBerSongSwitch")) {
			// The play bar sends a bare song URL, which is expanded with the static host before
			// the visible page receives it.
			String newUrl = CommonUtil.withStaticHost(intent
					.getStringExtra("com.telneto.widget.ex.SongUrl"));
			// Only the page currently shown learns the new URL: latest plays and downloads call
			// their refresh methods, while likes only redraws.
			if (childView instanceof MyLatestPlayView) {
				LatestPlayAdapter adapter = (LatestPlayAdapter) ((MyLatestPlayView) childView).getListView().getAdapter();
				((MyLatestPlayView) childView).setSongUrl(newUrl);
				if (adapter != null) {
					adapter.postRefresh(true);
				}
			} else if (childView instanceof MyDownloadView) {
				MyDownloadAdapter adapter = ((MyDownloadView) childView).getAdapter();
				((MyDownloadView) childView).setSongUrl(newUrl);
				if (adapter != null) {
					adapter.refresh(true);
				}
			} else if (childView instanceof MyLikeView) {
				MyLikeListLoader adapter = ((MyLikeView) childView).getAdapter();
				((MyLikeView) childView).setSongUrl(newUrl);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
