package cn.zendalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.activity.LocalMediaFileInfo;

/**
 * Button on a local audio file's row. A file is first resampled into an accompaniment the
 * performance screen can use; while that runs the button shows the percentage and cancels on a
 * tap, and once done it starts singing. The click listener changes with the state shown.
 */
public class LocalAccButton extends FrameLayout {
    private View button;
    private TextView statusText;
    LocalMediaFileInfo localAcc;

    /**
     * One listener per state, made once. bindAudio, showProgress and showResample swap them
     * instead of one listener branching on state.
     */
    private View.OnClickListener resampleClickListener = new ResampleClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private View.OnClickListener singClickListener = new VocalPerformanceClickListener(this);

    public LocalAccButton(Context context) {
        super(context);
        init();
    }

    public LocalAccButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The same button layout as the accompaniment list's status button.
        LayoutInflater.from(getContext()).inflate(R.layout.accomp_status_button, this);
        this.button = findViewById(R.id.accomp_button);
        this.statusText = (TextView) findViewById(R.id.accomp_status);
    }

    /**
     * Shows the file's resample state: done (sing), running (resampleProgress 1, percentage in
     * flags) or not started.
     */
    public final void bindAudio(LocalMediaFileInfo info) {
        this.localAcc = info;
        // isResampled is checked first, so a file already done shows sing even if resampleProgress
        // was left at 1.
        if (info.isResampled) {
            statusText.setText(R.string.str_sing);
            button.setOnClickListener(singClickListener);
        } else if (info.resampleProgress == 1) {
            showProgress(info.flags);
        } else {
            showResample();
        }
    }

    /**
     * Marks the bound file as resampling from 0%, so a redraw of the list keeps that state until
     * the service reports progress.
     */
    static void onResampleStarted(LocalAccButton button) {
        // isResampled is cleared first so a later bindAudio of the same file shows progress, not
        // sing.
        button.localAcc.isResampled = false;
        button.localAcc.resampleProgress = 1;
        button.localAcc.flags = 0;
        button.showProgress(0);
    }

    /**
     * Back to the not-resampled state after a cancel, for the file as well as the button.
     */
    public final void reset() {
        // reset can run before any bindAudio; then only the button returns to its first state.
        if (localAcc != null) {
            localAcc.resampleProgress = 0;
            localAcc.flags = 0;
        }
        showResample();
    }

    private void showResample() {
        statusText.setText("转换伴奏");
        button.setOnClickListener(resampleClickListener);
    }

    private void showProgress(int percent) {
        // For example, percent 42 shows 转换中42%. From here a tap cancels.
        statusText.setText("转换中" + percent + "%");
        button.setOnClickListener(cancelClickListener);
    }
}
