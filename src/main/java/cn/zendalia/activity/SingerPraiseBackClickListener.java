/*
 * Finishes SingerPraiseActivity when the view is clicked, closing that screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class SingerPraiseBackClickListener implements View.OnClickListener {
    SingerPraiseBackClickListener(SingerPraiseActivity singerpraiseactivity) {
        this.activity = singerpraiseactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    private final SingerPraiseActivity activity;
}
