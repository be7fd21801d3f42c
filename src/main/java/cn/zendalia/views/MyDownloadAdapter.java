/*
 * Backs the song list of MyDownloadView, drawing one row per MyDownload from a recycled
 * item_lastest_play layout. Row state lives on the MyDownload objects (isShowMenu, isShowTips,
 * isCare, status, localAccompInfo). The listeners change those fields and call
 * notifyDataSetChanged, and getView turns them back into visibility and icons. getView tags each
 * control with its row's MyDownload so that one shared instance of each listener can find its song
 * from the clicked view. The adapter also reads the view's handler, selection and animation flags
 * and writes its menuView and menuShown.
 */
package cn.zendalia.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import cn.zendalia.model.MyDownload;

import com.duowan.mktv.animation.SlideAnimator;
import com.duowan.mktv.imagezoom.LinkSpan;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.Iterator;
import java.util.List;

/**
 * Show the song in a list.
 */
public final class MyDownloadAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Holds the list passed to the constructor itself, not a copy; removeDownload and
     * clearDownloads change it in place, and listeners in this package read it directly.
     */
    List<MyDownload> downloads;
    final MyDownloadView view;
    
    /**
     * All rows share one listener of each kind; each finds its song through the clicked view's
     * tag.
     */
    private OnClickListener avatarClickListener = new AvatarClickListener(this);
    
    private OnClickListener cancelDownloadListener = new CancelDownloadClickListener(this);
    
    private OnClickListener showMenuListener = new ShowMenuClickListener(this);

    private OnClickListener likeListener = new LikeClickListener(this);

    private OnClickListener downloadListener = new DownloadClickListener(this);
    
    private OnClickListener deleteListener = new DeleteSongClickListener(this);
    
    private OnClickListener shareListener = new ShareSongClickListener(this);

    /**
     * The raw List is stored unchecked as List<MyDownload>; an element of another type fails with
     * ClassCastException when getView reads it.
     */
    public MyDownloadAdapter(final MyDownloadView view, final Context context, final List downloads) {
        super();
        this.view = view;
        this.inflater = LayoutInflater.from(context);
        this.downloads = downloads;
    }

    @Override
    public int getCount() {
        return this.downloads.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.downloads.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they shift when a row is removed.
        return position;
    }

    /**
     * menuView is cleared because it points at a row of the list before removal; getView sets it
     * again for any row still flagged isShowMenu.
     */
    public void removeDownload(final MyDownload download){
        this.downloads.remove(download);
        this.view.menuView = null;
        this.notifyDataSetChanged();
    }
    
    public List<MyDownload> getDownloads(){
        return this.downloads;
    }
    
    /**
     * Does not notify; callers must call notifyDataSetChanged or refresh before the list shows the
     * change.
     */
    public void clearDownloads(){
        this.downloads.clear();
    }
    
    /**
     * Posts a new RefreshDownloadListRunnable on the view's handler, delayed 500 ms when isDelay
     * is true. Each call posts its own runnable, so two calls refresh twice.
     */
    public void refresh(boolean isDelay){
        final RefreshDownloadListRunnable refreshRunnable = new RefreshDownloadListRunnable(this);
        if(isDelay){
            this.view.handler.postDelayed(refreshRunnable, 500);
        }else{
            this.view.handler.post(refreshRunnable);
        }
    }

    /**
     * Clears isShowMenu on every song without redrawing.
     */
    static void hideAllMenus(final MyDownloadAdapter adapter){
        final Iterator<MyDownload> iterator = adapter.downloads.iterator();
        while(iterator.hasNext()){
            iterator.next().isShowMenu = false;
        }
    }
    
    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        DownloadItemHolder holder = null;
        View view = convertView;

        // Use a view holder to reduce view lookup cost.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_lastest_play, null);
            holder = new DownloadItemHolder(this);
            
            holder.songNameView = (TextView) view.findViewById(R.id.song_name);
            holder.singerNameView = (TextView) view.findViewById(R.id.singer_name);
            holder.singerImageView = (RoundCornerView) view.findViewById(R.id.singer_image);
            holder.operationView = (ImageView) view.findViewById(R.id.operation);
            holder.operationList = (LinearLayout)view.findViewById(R.id.operation_list);
            holder.operationLine2 = (ImageView)view.findViewById(R.id.opertion_line1);
            holder.operationLine3 = (ImageView)view.findViewById(R.id.opertion_line2);
            holder.operationLine4 = (ImageView)view.findViewById(R.id.opertion_line3);
            holder.likeIcon = (ImageView)view.findViewById(R.id.opertion_line4);
            
            holder.ktvButton = (View)view.findViewById(R.id.operation_like);
            holder.downloadButton = (View)view.findViewById(R.id.operation_ktv);
            holder.deleteButton = (View)view.findViewById(R.id.operation_download);
            holder.shareButton = (View)view.findViewById(R.id.operation_delete);
            holder.downloadArea = (View)view.findViewById(R.id.operation_share);
            
            holder.downloadLayout = (LinearLayout)view.findViewById(R.id.download_area);
            holder.downloadProgressText = (TextView)view.findViewById(R.id.download_progress);
            
            // cancel_download gets the cancel listener and shows only in the tips layout.
            holder.operationLine1 = (ImageView)view.findViewById(R.id.cancel_download);
            holder.downloadedText = (TextView)view.findViewById(R.id.download_tips);
            // Lets the retry LinkSpan set on this text in the failed state receive taps.
            holder.downloadedText.setMovementMethod(LinkMovementMethod
                    .getInstance());
            
            // opertion_line2 and operation_download are hidden once at inflation and never shown
            // again by getView.
            holder.operationLine3.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            
            holder.operationArea = (View)view.findViewById(R.id.operation_area);
            
            holder.downloadImage = (ImageView)view.findViewById(R.id.operation_like_image);
            
            // Listeners go by layout id, not by holder field name: operation_like gets the like
            // listener, operation_ktv the download one, operation_delete the delete one and
            // operation_share the share one; operation_download gets none.
            holder.ktvButton.setOnClickListener(this.likeListener);
            holder.downloadButton.setOnClickListener(this.downloadListener);
            holder.shareButton.setOnClickListener(this.deleteListener);
            holder.downloadArea.setOnClickListener(this.shareListener);
            
            holder.operationArea.setOnClickListener(this.showMenuListener);
            holder.operationLine1.setOnClickListener(this.cancelDownloadListener);
            
            holder.singerImageView.setOnClickListener(this.avatarClickListener);
            
            view.setTag(holder);
        } else {
            holder = (DownloadItemHolder) view.getTag();
        }

        // Every per-row state is reset to its default before this song's state is applied, because
        // a recycled view still carries the previous song's visibility, selection, icon and
        // enabled state.
        holder.operationList.setVisibility(View.GONE);
        holder.operationArea.setVisibility(View.VISIBLE);
        holder.operationLine1.setVisibility(View.GONE);
        holder.downloadedText.setVisibility(View.GONE);
        
        holder.songNameView.setSelected(false);
        holder.singerNameView.setSelected(false);
        holder.singerImageView.setVisibility(View.GONE);
        holder.downloadImage.setImageDrawable(this.view.getResources().getDrawable(R.drawable.operation_like));
        
        holder.downloadLayout.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.VISIBLE);
        
        // Undoes the disable that LikeClickListener applies on tap, so any redraw of the row makes
        // it clickable again.
        holder.ktvButton.setEnabled(true);
        
        
        final MyDownload download = this.downloads.get(position);
        holder.songNameView.setText(download.songname);
        holder.singerNameView.setText(download.singername);
        
        // The avatar and the selected marquee text show only on the row whose songurl equals the
        // playing song's url with the static host applied.
        if(KtvApp.getAudioService() != null &&
        		KtvApp.getAudioService().getPlayer() != null){
        	LatestPlay latestPlay = KtvApp.getAudioService().getPlayer().getCurrentSong();
        	if(latestPlay != null){
	        	String path = CommonUtil.withStaticHost(latestPlay.songurl);
	        	// The flag is cleared on the first row drawn while a song is current, so in that
	        	// pass only that row compares against selectedUrl and the later rows compare
	        	// against the player's url.
	        	if(this.view.useSelectedUrl){// use the url of the song just clicked, once
	        		path = this.view.selectedUrl;
	        		this.view.useSelectedUrl = false;
	        	}
	        	// A null path marks no row.
	        	if(path == null){
        		}else if(path.equals(download.songurl)){
	        		holder.singerImageView.setVisibility(View.VISIBLE);
	        		holder.singerImageView.loadRoundImage(download.singericon);
	        		// Gives AvatarClickListener the singer id; on other rows the avatar is hidden,
	        		// whatever older tag it keeps.
	        		holder.singerImageView.setTag(download.singerid);
	        		
                    holder.songNameView.setSelected(true);
                    holder.singerNameView.setSelected(true);
	        	}
        	}
        }

        final boolean isShowMenu = download.isShowMenu;
        final boolean isCare = download.isCare;
        final LocalAccompInfo localAccompInfo = download.localAccompInfo;
        // status 2: downloading, 3: failed
        if(2 == download.status || 3 == download.status){
            
            // isShowTips is only ever set true here, so later redraws keep the tips layout
            // whatever the status becomes.
            download.isShowTips = true; //whether to show the tips
            final StringBuffer downloadedStringBuffer = new StringBuffer();
            if(2 == download.status){
                // The percentage is truncated: progress 30 of max 120 gives 25 percent.
                downloadedStringBuffer.append("下载中(" + (int)((float)download.progress / download.max * 100) + "%)");
                holder.downloadedText.setText(downloadedStringBuffer.toString());
            }else{
            	String prefix = "下载失败，";
                String hightlightText = "重新下载";

                final StringBuffer strBuf = new StringBuffer();
                strBuf.append(prefix);
                strBuf.append(hightlightText);

                // end is the highlight's length, not an index, so the span runs from 5 to 5 + 4 =
                // 9 and covers exactly the highlighted text at the end of the 9-character string.
                final int start = prefix.length();
                final int end = hightlightText.length();

                final DownloadSongClickListener listener = new DownloadSongClickListener(this, download);

                // Create the SpannableString with the span.
                SpannableString str = new SpannableString(strBuf.toString());
                str.setSpan(new ForegroundColorSpan(this.view.getContext()
                        .getResources()
                        .getColor(R.color.text_orange)), start, start + end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new LinkSpan(listener, this.view.getResources()
                        .getColor(R.color.text_orange)), start, start + end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                holder.downloadedText.setText(str);
            }
        }
        
        // The tips layout hides the menu button and shows the cancel control and the status text
        // in its place.
        if(download.isShowTips){
            holder.operationArea.setVisibility(View.GONE);
            holder.operationList.setVisibility(View.GONE);
            holder.operationLine1.setVisibility(View.VISIBLE);
            holder.downloadedText.setVisibility(View.VISIBLE);
        }else{
            holder.operationArea.setVisibility(View.VISIBLE);
            holder.operationList.setVisibility(View.GONE);
            holder.operationLine1.setVisibility(View.GONE);
            holder.downloadedText.setVisibility(View.GONE);
        }
        
        
        // Checked after the tips block, so a flagged row shows its operation list even in the tips
        // layout, and menuView then points at this holder's list.
        if(isShowMenu){
            holder.operationList.setVisibility(View.VISIBLE);
            this.view.menuView = holder.operationList;
            // ShowMenuClickListener sets animateMenu true, and the like and download listeners set
            // it false, so redraws that follow those clicks skip the slide.
            if(this.view.animateMenu){
                new SlideAnimator(this.view.menuView).start();
            }
            this.view.menuShown = true;
        }
        if(isCare){
        	holder.downloadImage.setImageDrawable(this.view.getResources().getDrawable(R.drawable.icon_operation_like_on));
        }

        // Only status 2 changes the row; any other status leaves the download button in place. The
        // start from DownloadClickListener, 0 of Integer.MAX_VALUE, shows "(0%)".
        if(localAccompInfo != null){
        	if(2 == localAccompInfo.status){
        		holder.downloadLayout.setVisibility(View.VISIBLE);
        		holder.downloadButton.setVisibility(View.GONE);
	        	
	            final int progress = (int)((float)localAccompInfo.progress / localAccompInfo.max * 100);
	            holder.downloadProgressText.setText("(" + String.valueOf(progress) + "%)");
        	}
        }
        
        // Tags are set on every draw, so the controls of a recycled view always point at the song
        // it now shows.
        holder.operationLine1.setTag(download);
        holder.operationArea.setTag(download);
        holder.ktvButton.setTag(download);
        holder.downloadButton.setTag(download);
        holder.deleteButton.setTag(download);
        holder.shareButton.setTag(download);
        holder.downloadArea.setTag(download);
        return view;
    }

    /**
     * Compares with the static host applied on both sides; a null audio service means nothing is
     * playing.
     */
    static boolean isPlaying(final MyDownload download){
        LatestPlay latestPlay = KtvApp.getPlayingSong();
        if(latestPlay != null){
            String path = CommonUtil.withStaticHost(latestPlay.songurl);
            if(CommonUtil.withStaticHost(download.songurl).equals(path)){
                return true;
            }
        }
        return false;
    }
}
