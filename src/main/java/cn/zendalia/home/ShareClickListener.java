/*
 * Opens the share dialog with the invite text from resources when the header's right text is
 * tapped, passing rightText to ShareDialog.show.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.R;

import com.duowan.mktv.share.ShareDialog;

final class ShareClickListener implements View.OnClickListener {
    final CareAndNoticeFragment owner;

    ShareClickListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ShareDialog.show(owner.getActivity(), owner.getActivity().getResources()
                .getString(R.string.share_invite_content), owner.rightText);
    }
}
