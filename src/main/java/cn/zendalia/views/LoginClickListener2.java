package cn.zendalia.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyLoginActivity;

/**
 *  跳转登录.
 *
 */
final class LoginClickListener2 implements View.OnClickListener
{
    final MyFansView fansView;

    /**
     *  构造函数.
     *
     */
    LoginClickListener2(MyFansView fansView)
    {
        this.fansView = fansView;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v)
    {
        // The login page is opened for result with request code 64 from the hosting activity, the
        // friends screen.
        Intent intent = new Intent(this.fansView.getContext(),
                MyLoginActivity.class);
        ((Activity) this.fansView.getContext()).startActivityForResult(
                intent,
                64);
    }
}
