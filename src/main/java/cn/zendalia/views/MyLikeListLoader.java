/*
 * Pages the current user's loved songs into a LikeListAdapter. loadMoreData advances pageIndex and
 * requests that page with a LoveSongListCallback2, which stores listResult and then calls
 * appendLoadedData and onDataReady. An empty or null page stops further appending. Progress and
 * reset updates are not applied at once but posted to the like view's handler, so they run later
 * on its message queue.
 */
package cn.zendalia.views;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.List;

public final class MyLikeListLoader extends LoadingAdapter {
	 final MyLikeView owner;

	/**
	 * 犯懒，两个相同类型的变量，一个给parent用，一个用来获取list数据
	 */
	private ListAdapter adapter;

	/**
	 * 当前请求在第几页
	 */
	protected int pageIndex = 1;

	/**
	 * Set by LoveSongListCallback2 just before appendLoadedData reads it; null means no page was
	 * received.
	 */
	LoveSongList.LoveSongListResult listResult = null;

	public MyLikeListLoader( MyLikeView owner, Context context, ListAdapter adapter ) {
		super( context, adapter );
		this.owner = owner;
		this.adapter = adapter;
	}

	public final List<LoveSongList> getSongList() {
		LikeListAdapter listAdapter = ( LikeListAdapter ) adapter;
		return listAdapter.getSongs();
	}

	/**
	 * 在handler中执行更新，保证在消息队列中进行UI操作
	 * 
	 * @param musicPath
	 * @param progress
	 * @param max
	 */
	public final void updateProgress( String musicPath, int progress, int max ) {
		LikeListAdapter listAdapter = ( LikeListAdapter ) adapter;
		ProgressUpdateRunnable task = new ProgressUpdateRunnable( listAdapter, musicPath, progress, max );
		// The task runs 500 ms later on the handler, so several quick calls each queue their own
		// update.
		listAdapter.likeView.handler.postDelayed( task, 500 );
	}

	/**
	 * 将某首歌曲的播放状态重置
	 * 
	 * @param musicPath
	 */
	public final void resetSongState( String musicPath ) {
		LikeListAdapter listAdapter = ( LikeListAdapter ) adapter;
		ResetSongStateTask task = new ResetSongStateTask( listAdapter, musicPath );
		listAdapter.likeView.handler.postDelayed( task, 500 );
	}

	/**
	 * 将所有歌曲的菜单隐藏
	 */
	public final void clearMenus() {
		for ( LoveSongList song : getSongList() ) {
			// Only the flag changes here; rows redraw when the adapter is next notified.
			song.isShowMenu = false;
		}
	}

	@Override
	protected final boolean loadMoreData() {
		LoveSongListCallback2 callback = new LoveSongListCallback2( this );
		// pageIndex starts at 1 and is raised before the request, so the first call asks for page
		// 2.
		pageIndex++;
		String uid = LoginManager.getLoginUid();
		// The uid is read at call time, so the request follows whoever is logged in now.
		KtvApi.getLoveSongs( getAQuery(), callback, uid, pageIndex, null );
		return true;
	}

	@Override
	protected final void appendLoadedData() {
		if( listResult != null && listResult.data.size() > 0 ) {
			// Rows are added through the wrapped adapter, the same LikeListAdapter passed to the
			// constructor.
			LikeListAdapter adapter = ( LikeListAdapter ) getWrappedAdapter();
			for ( LoveSongList song : listResult.data ) {
				Logger.verbose( this, "the love song is " + song );
				adapter.addSong( song );
			}
		} else {
			Logger.verbose( this, "no append data" );
			stopAppending();
		}
	}

	/**
	 * 清空当前用户的列表
	 */
	public final void refreshList() {
		LikeListAdapter adapter = ( LikeListAdapter ) this.adapter; // 此处不从super获取
		adapter.clear();
	}
}
