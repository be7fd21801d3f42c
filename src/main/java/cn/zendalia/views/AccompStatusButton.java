/*
 * Download-status button for one accompaniment row. bind maps a LocalAccompInfo status to one of
 * three looks: free download, downloading with a percentage, or sing. Each look installs its
 * matching click listener on the inner button, so the listener always follows the current display.
 * The static helpers start the progress display at zero and broadcast a row's progress with its
 * normalised url and list position.
 */
package cn.zendalia.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;

public class AccompStatusButton extends FrameLayout {
    private View button;
    private TextView statusText;
    /**
     * Last info bound, read by the listeners; a null bind leaves the previous value in place.
     */
    LocalAccompInfo info;
    private Resources resources;

    public final LocalAccompInfo getInfo() {
        return info;
    }

    /**
     * Each listener receives this button and is swapped onto the inner view by the show methods.
     */
    private View.OnClickListener progressClickListener = new CancelDownloadClickListener2(this);
    private View.OnClickListener downloadClickListener = new AccompDownloadListener(this);
    private View.OnClickListener playClickListener = new VocalPerformanceListener(this);

    public AccompStatusButton(Context context) {
        super(context);
        init();
    }

    public AccompStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccompStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.accomp_status_button, this);
        this.button = findViewById(R.id.accomp_button);
        this.statusText = ((TextView) findViewById(R.id.accomp_status));
        this.resources = getContext().getResources();
    }

    /**
     * Temporary records show free download. Status 1 shows 0%, 2 shows the stored progress and 4
     * shows sing. Every other status, listed in the switch or not, falls through to free download.
     */
    public final void bind(LocalAccompInfo info) {
        if (info == null) {
            showFreeDownload();
            return;
        }
        this.info = info;
        if (info.isTmp()) {
            showFreeDownload();
            return;
        }
        switch (info.status) {
            case 1:
                showProgress(0, 100);
                return;
            case 2:
                showProgress(info.progress, info.max);
                return;
            case 4:
                statusText.setText(R.string.str_sing);
                statusText.setTextColor(getResources().getColor(R.color.text_orange_deep));
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.o_icon_song_sing, 0, 0, 0);
                button.setOnClickListener(playClickListener);
                button.setBackgroundDrawable(resources.getDrawable(R.drawable.o_btn_gray_bg_press));
                return;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
        }
        showFreeDownload();
    }

    final void showFreeDownload() {
        statusText.setText(R.string.str_get_accom_free);
        statusText.setTextColor(getResources().getColor(R.color.color_grey_02));
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_download, 0, 0, 0);
        button.setOnClickListener(downloadClickListener);
        button.setBackgroundDrawable(resources.getDrawable(R.drawable.o_btn_gray_bg_press));
    }

    static void startProgress(AccompStatusButton button) {
        button.showProgress(0, 100);
    }

    final void showProgress(int progress, int max) {
        // A zero max returns early, leaving the previous text and listener in place.
        if (max == 0)
            return;
        // Integer percent truncates: progress 512 of max 2048 gives 25, and 2047 of 2048 gives 99.
        int pr = progress * 100 / max;
        String format = resources.getString(R.string.str_downloading_x);
        String content = String.format(format, String.valueOf(pr));
        statusText.setText(content);
        statusText.setTextColor(getResources().getColor(R.color.color_grey_02));
        statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setOnClickListener(progressClickListener);
        button.setBackgroundDrawable(resources.getDrawable(R.drawable.o_btn_gray_bg_press));
    }

    /**
     * Prepends the fixed static-host prefix to any url that does not already contain it. null is
     * returned unchanged.
     */
    static String fixUrl(String url) {
        if (url != null && url.indexOf("http://static.cdn.example/") == -1) {
            url =  "http://static.cdn.example//"+url;
        }
        return url;
    }

    static void broadcastProgress(AccompStatusButton button, LocalAccompInfo info) {
        // Ordered broadcast carrying the raw progress and max, not a percentage, plus the fixed
        // url and the list position under LIST_POSITION.
        Intent intent = new Intent("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
        intent.putExtra("progress", info.progress);
        intent.putExtra("max", info.max);
        intent.putExtra("url", fixUrl(info.url));
        intent.putExtra("LIST_POSITION", info.position);
        button.getContext().sendOrderedBroadcast(intent, null);
    }
}
