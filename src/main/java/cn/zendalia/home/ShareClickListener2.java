/*
 * Opens the share dialog from the home screen's share button with the home share text, passing the
 * right title button's background view.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.R;

import com.duowan.mktv.share.ShareDialog;

final class ShareClickListener2 implements View.OnClickListener {
	final IndexFragment fragment;
	ShareClickListener2(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		String content = fragment.getActivity().getResources().getString(R.string.share_index_content);
		ShareDialog.show(fragment.getActivity(),content, fragment.rightImageBg);
	}

}
