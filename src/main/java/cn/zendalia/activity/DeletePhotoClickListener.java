/*
 * Starts photo deletion in the image manager by reading the JSON tag of the image the flipper
 * currently shows. A photo without a photo_id gets a warning that a head photo cannot be deleted.
 * A photo with an id gets a confirmation dialog whose positive button passes the id to
 * DeletePhotoConfirmListener and whose negative button only logs.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import cn.zendalia.R;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringUtil;

import org.json.JSONObject;

final class DeletePhotoClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;
    
    DeletePhotoClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImageView imageView = (ImageView) activity.flipper.getCurrentView();
        // Nothing happens when the flipper shows no view or when that view carries no JSON tag.
        if (imageView != null) {
            JSONObject jsonObject = (JSONObject) imageView.getTag();

            Logger.verbose(this, "currentView = " + jsonObject);
            if (jsonObject != null) {

                String id = jsonObject.optString("photo_id");
                Logger.verbose(this, "delete photo id = " + id);
                // A blank or missing photo_id takes the warning branch, so such a photo never
                // reaches a delete request.
                if (StringUtil.isBlank(id)) {
                    new AlertDialog.Builder(activity.getContext()).setTitle("提示").setMessage("这张图片是头像不能删除喔！").setPositiveButton(R.string.ok, new HeadPhotoWarningListener(this)).create()
                            .show();
                } else {
                    new AlertDialog.Builder(activity.getContext()).setTitle(R.string.delete_photo_title).setMessage(R.string.delete_photo_confirm)
                            .setPositiveButton(R.string.str_ok, new DeletePhotoConfirmListener(this, id)).setNegativeButton(R.string.str_cancel, new DeletePhotoCancelListener(this))
                            .create().show();
                }
            }
        }
    }
}
