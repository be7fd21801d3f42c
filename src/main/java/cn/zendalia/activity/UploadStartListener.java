/*
 * Starts a song upload when the submit view is tapped. Text past the 140-character limit, marked
 * by a negative recordCount, opens the oversize dialog instead. Otherwise it disables the submit
 * text, shows the progress dialog at zero, logs an UPLOAD action and starts UploadService with the
 * song's path, name and status text. UploadProgressReceiver then drives the dialog.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.data.AddSongUrl;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;
import cn.zendalia.service.UploadService;
import com.duowan.mktv.utils.Logger;

final class UploadStartListener implements View.OnClickListener {
  final UploadProcessActivity activity;

  UploadStartListener(UploadProcessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.recordCount < 0)
    	this.activity.oversizeDialog.show();
    else {
      try {
    	  this.activity.rightText.setEnabled(false);
        // statusText is filled by CharCountWatcher; empty text is replaced so the upload always
        // carries some content.
        if (this.activity.statusText.equals("")){
        	this.activity.statusText = this.activity.getResources().getString(R.string.str_newsong);
        }
        this.activity.progressDialog3.setProgressValue(0);
        this.activity.progressDialog3.show();
        Logger.info(this,
          "vAccid=" + this.activity.accompanyId + ",vSongName=" + this.activity.songName + ",vSavePath=" + this.activity.localSongPath + ",vSongScore=" + this.activity.songScore
          + ",vContentString=" + this.activity.statusText);
        KtvApi.sendActionStat(this.activity.getContext(), OperationType.UPLOAD);
        Intent intent = new Intent(this.activity.getBaseContext(), UploadService.class);
        intent.putExtra("url", AddSongUrl.addSongUrl);
        intent.putExtra("path", this.activity.localSongPath);
        intent.putExtra("name", this.activity.songName);
        // Score and accompaniment id are added only when non-empty, so otherwise the service finds
        // no such extra.
        if (!TextUtils.isEmpty(this.activity.songScore)) {
          intent.putExtra("score", this.activity.songScore);
        }
        if (!TextUtils.isEmpty(this.activity.accompanyId)) {
          intent.putExtra("accid", this.activity.accompanyId);
        }
        intent.putExtra("content", this.activity.statusText);
        // The action extra tells the service to start; the url comes from AddSongUrl.
        intent.putExtra("action", "cn.zendalia.service.UploadService.START_ACTION");
        this.activity.startService(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
