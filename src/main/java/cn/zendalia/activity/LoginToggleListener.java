/*
 * Sign-in toggle on the settings screen. When signed in, it clears the stored login data and the
 * Renren, Sina Weibo and Tencent Weibo sessions, then relabels the button. Otherwise it opens
 * MyLoginActivity for a result.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.share.TencentWeiboApi;

final class LoginToggleListener implements View.OnClickListener {
    LoginToggleListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(activity.signedIn) {
            KtvApi.clearLoginData(activity.getHelper());
            Toast.makeText(activity.getContext(), "已退出登录", Toast.LENGTH_SHORT).show();
            // The flag and label change here, so a second click takes the login branch.
            activity.signedIn = false;
            activity.signOutText.setText("登录");
            RenrenApi.create(activity.getContext()).clearSession();
            SinaWeiboApi.getInstance(activity.getContext()).clearToken();
            TencentWeiboApi.getInstance(activity.getContext()).clearToken();
        } else {
            Intent intent = new Intent(activity.getContext(), MyLoginActivity.class);
            // Request code 5; the result arrives in MySettingActivity's onActivityResult.
            activity.startActivityForResult(intent, 5);
        }

    }

    final MySettingActivity activity;
}
