/*
 * Opens ChooseAccomActivity from MainActivity's context and replaces the default window transition
 * with a slide-from-top animation.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zendalia.R;

final class ChooseAccompClickListener implements View.OnClickListener {
    final MainActivity activity;

    ChooseAccompClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), ChooseAccomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // overridePendingTransition on the next line must come right after startActivity to affect
        // this launch, and it casts the context to Activity.
        activity.getContext().startActivity(intent);
        ((Activity) activity.getContext()).overridePendingTransition(R.anim.slide_push_top_in, R.anim.slide_push_top_out);
    }
}
