/*
 * Lists accompaniment rows with song name, singer and a status button. Rows are matched to
 * download state by a URL built from a fixed prefix plus "/" plus music_path. A LocalAccompInfo
 * stored under that URL wins over one derived from the row. updateProgress writes progress into
 * the matching row and drops its stored entry, so the row's own values take over on the next bind.
 */
package com.duowan.mktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.views.AccompStatusButton;

import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccompAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AccompInfo> items = new ArrayList<AccompInfo>();
    
    /**
     * Keyed by URL and kept across setData and clear; a later entry for the same URL replaces the
     * earlier one.
     */
    private HashMap<String, LocalAccompInfo> localInfos = new HashMap<String, LocalAccompInfo>();
    
    public AccompAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * A null list changes nothing, not even the local entries.
     */
    public final void setData(List<AccompInfo> list, List<LocalAccompInfo> localInfos) {
        if(list != null) {
            Logger.verbose(this, "Mira list1 size: " + list.size());
            items.clear();
            items.addAll(list);
            if (localInfos != null) {
                for (LocalAccompInfo info : localInfos) {
                    this.localInfos.put(info.url, info);
                }
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * Only the first matching row is updated, with cid set to 1. No change notification is sent,
     * so the row shows the new values only when it is rebound.
     */
    public final void updateProgress(String url, int progress, int max, final int status) {
        if(items == null || items.size() == 0) return;
        
        String rowUrl;
    
        for (int i = 0, size = items.size(); i < size; ++i) {
            AccompInfo info = items.get(i);
            rowUrl = "http://static.cdn.example/" + "/" + info.music_path;
            if (rowUrl.equals(url)) {
                info.cid = 1;
                info.progress = progress;
                info.max = max;
                info.status = status;
                localInfos.remove(url);
                break;
            }
        }
    }

    public final void putLocalInfo(LocalAccompInfo info) {
        if(info != null) {
            localInfos.put(info.url, info);
        }
    }
    
    /**
     * Leaves local entries in place and sends no change notification.
     */
    public final void clear() {
        items.clear();
    }
    
    /**
     * Builds a fresh info from the first row whose URL matches, ignoring stored local entries;
     * returns null if none matches.
     */
    public final LocalAccompInfo getLocalAccompInfo(String url) {
        Logger.verbose(this, "StarMusic " + url);
        
        for (AccompInfo accompInfo : items) {
            if (("http://static.cdn.example/" + "/" + accompInfo.music_path).equals(url)) {
                Logger.verbose(this, "StarMusic " + accompInfo);
                return accompInfo.toLocalAccompInfo();
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        AccompViewHolder holder;
        
        // A new row view gets its holder once; recycled views reuse the holder from their tag.
        if (v == null) {
            v = inflater.inflate(R.layout.item_accom_view, parent, false);
            holder = new AccompViewHolder(this);
            holder.songNameView = (TextView)v.findViewById(R.id.accom_song_name);
            holder.singerNameView = (TextView)v.findViewById(R.id.accom_singer_name);
            holder.statusButton = (AccompStatusButton)v.findViewById(R.id.accomp_status_button);
            v.setTag(holder);
        } else {
            holder = (AccompViewHolder)v.getTag();
        }
        
        AccompInfo info = items.get(position);
        
        holder.songNameView.setText(info.song_name);
        holder.singerNameView.setText(info.singer_name);
        
        LocalAccompInfo localInfo = localInfos.get("http://static.cdn.example/" + "/" + info.music_path);
        if (localInfo == null) {
            localInfo = info.toLocalAccompInfo();
        }
        // Set on every bind, so a stored entry carries the position it was last drawn at.
        localInfo.position = position;
        holder.statusButton.bind(localInfo);
        return v;
    }
    
    /**
     * Rows expose no item or id: every id is 0 and getItem returns null.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
}
