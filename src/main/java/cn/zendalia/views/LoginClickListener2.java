package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyLoginActivity;
import cn.zendalia.activity.RecordPlayActivity;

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
        // The login page is opened for result with request code 64, so the activity's
        // onActivityResult handles it; the context must be a RecordPlayActivity.
        Intent intent = new Intent(this.fansView.getContext(),
                MyLoginActivity.class);
        ((RecordPlayActivity) this.fansView.getContext()).startActivityForResult(
                intent,
                64);
    }
}
