/*
 * Toggles following of the user shown on a personal home page. It sends an unfollow request when
 * the page's isCared flag is true and a follow request otherwise. Each reply goes to a callback
 * holding this listener.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

final class CareToggleListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    CareToggleListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!LoginManager.isLoggedIn()) {
            activity.showLoginDialog();
        }

        // Both the relation flag and the viewed user's ID must be loaded first; a click before
        // then only logs which one is missing.
        if (activity.isCared == null || activity.thisPersonId == null) {
            Logger.error(this, activity.isCared == null ? "relation not initialized."
                    : "this person ID is null.");
            return;
        }
        // The request sent depends on the cached relation, so the relation must be fetched before
        // the button can work.
        if (activity.isCared.booleanValue()) {
            CareDeleteCallback deleteCb = new CareDeleteCallback(this);
            KtvApi.deleteAttention(activity.getContext(), deleteCb, activity.thisPersonId);
        } else {
            AddCareCallback addCb = new AddCareCallback(this);
            KtvApi.addAttention(activity.getContext(), addCb, activity.thisPersonId);
        }
    }
}
