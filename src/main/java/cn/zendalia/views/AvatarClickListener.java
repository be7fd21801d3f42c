/*
 * Opens the personal home page of the singer whose avatar was tapped. The id comes from the view's
 * tag, which getView sets to download.singerid only on the row of the playing song.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zendalia.activity.PersonalHomePageActivity;

final class AvatarClickListener implements OnClickListener {
    AvatarClickListener(final MyDownloadAdapter adapter) {
        this.adapter = adapter;
    }
    private final MyDownloadAdapter adapter;
    
    @Override
    public void onClick(final View v) {
        final String singerId = (String)v.getTag();
        // Only a non-empty tag opens a page, and it must be a decimal long for parseLong to
        // succeed.
        if(!TextUtils.isEmpty(singerId)){
        	final Intent viewProfile = new Intent(this.adapter.view.getContext(),
        			PersonalHomePageActivity.class);
            viewProfile.putExtra("UID", Long.parseLong(singerId));
            this.adapter.view.getContext().startActivity(viewProfile);
        }
    }
}
