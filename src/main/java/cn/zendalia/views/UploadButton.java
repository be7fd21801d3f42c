/*
 * Upload control for one local accompaniment, made of a button and a text label. updateStatus maps
 * the item's status code to one of three looks: an idle Upload state that starts an upload on
 * click, an uploading state that shows a percentage and routes clicks to the upload service
 * listener, and an uploaded state with no click action. The two click listeners are created once
 * per button and swapped in as the state changes, and each state rewrites the label's text, colour
 * and icon.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.utils.Logger;

public class UploadButton extends FrameLayout {
    /**
     * Last non-null item given to updateStatus, returned by getInfo.
     */
    LocalAccompInfo info;
    private View button;
    private TextView label;
    private Resources resources;
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * initViews and updateStatus run.
     */
    private View.OnClickListener startUploadListener = new UploadClickListener(
            this);
    private View.OnClickListener uploadingListener = new UploadServiceClickListener(
            this);

    public UploadButton(Context context) {
        super(context);
        initViews();
    }

    public UploadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UploadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.upload_button, this);
        button = findViewById(R.id.btn_upload);
        label = (TextView) findViewById(R.id.text_upload);
        resources = getContext().getResources();
    }

    public final void updateStatus(LocalAccompInfo info) {
        // A null item resets the look but keeps the previously stored info.
        if (info != null) {
            this.info = info;
            int status = info.status;
            switch (status) {
                case 4:
                    resetToUploadState();
                    break;
                case 5:
                    resetToUploadState();
                    break;
                case 6:
                    // Status 6 shows 0% regardless of the item's progress fields, while 7 uses
                    // them.
                    showProgress(0, 100);
                    break;
                case 7:
                    showProgress(info.progress, info.max);
                    break;
                case 8:
                    resetToUploadState();
                    break;
                case 9:
                    label.setText(R.string.str_uploaded);
                    label.setTextColor(resources.getColor(R.color.color_black));
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Removing the listener makes the uploaded state ignore clicks.
                    button.setOnClickListener(null);
                    button.setBackgroundDrawable(resources
                            .getDrawable(R.drawable.o_btn_gray_bg_press));
                    break;
                case 10:
                    resetToUploadState();
                    break;
                // Unknown codes fall back to the idle Upload state after logging.
                default:
                    Logger.error(this, "Simon unkonwn upload status: " + status);
                    resetToUploadState();
                    break;
            }
        } else {
            resetToUploadState();
        }
    }

    final void resetToUploadState() {
        label.setText(R.string.str_upload);
        label.setTextColor(resources.getColor(R.color.text_orange_deep));
        label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_up_orange,
                0, 0, 0);
        button.setOnClickListener(startUploadListener);
        button.setBackgroundDrawable(resources
                .getDrawable(R.drawable.o_btn_gray_bg_press));
    }

    static void showUploadStarted(UploadButton button) {
        button.showProgress(0, 100);
    }

    final void showProgress(int progress, int max) {
        // A progress above max leaves the previous look untouched. The percentage uses integer
        // division, so 37 of 80 gives 3700 / 80 = 46.
        if (progress <= max) {
            int percent = progress * 100 / max;
            String text = String.format(
                    resources.getString(R.string.str_uploading_x),
                    String.valueOf(percent));
            label.setText(text);
            label.setTextColor(resources.getColor(R.color.color_black));
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setOnClickListener(uploadingListener);
            button.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.o_btn_gray_bg_press));
        }
    }

    /**
     * Builds a two-button login prompt whose positive button is handled by LoginClickListener4 and
     * negative button by NoOpDialogClickListener.
     */
    static void showLoginDialog(UploadButton button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(button.getContext());
        builder.setMessage("\u4f60\u9700\u8981\u5148\u767b\u5f55\u624d\u80fd\u5b8c\u6210\u64cd\u4f5c\uff1f");
        builder.setTitle("\u8bf7\u5148\u767b\u9646");
        builder.setPositiveButton("\u767b\u5f55", new LoginClickListener4(button));
        builder.setNegativeButton("\u53d6\u6d88", new NoOpDialogClickListener(button));
        builder.create().show();
    }

    public final LocalAccompInfo getInfo() {
        return info;
    }
}
