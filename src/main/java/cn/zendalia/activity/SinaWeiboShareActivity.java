/*
 * Provides an editor for posting text, and optionally a picture, to Sina Weibo, prefilled from two
 * intent extras. onCreate sets up a text-only title bar with cancel and send, then shows the
 * picture area only when the path is non-empty and the file exists. On send, onClick rejects blank
 * text, reports stats, shows the loading overlay and disables the button. It then either posts
 * through the statuses API built from the stored token, or starts authorization on
 * SinaWeiboApi.sinaApi and keeps it in ssoHandler so onActivityResult can forward the result. The
 * two a overrides hand their UI work to runnables on the UI thread, and both onStop and
 * onActivityResult clear the shared static sinaApi.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;
import cn.zendalia.service.ReportType;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.utils.DeviceUtils;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import java.io.File;

/**
 * 新浪微博分享界面
 */
public class SinaWeiboShareActivity extends Activity implements View.OnClickListener,
        com.sina.weibo.sdk.android.net.g {
    /**
     * Read into content only when send is tapped, so edits made after onCreate are what gets
     * posted.
     */
    EditText contentEdit;
    LinearLayout loadingLayout;
    TextView limitText;
    /**
     * Checked with TextUtils.isEmpty, so both "" and null (set by deletePic) lead to the text-only
     * post.
     */
    String picPath = "";
    String content = "";
    FrameLayout picLayout;
    /** 右上按钮背景 */
    private ImageView rightBgImage;
    /** 右上按钮 */
    private ImageView rightImage;
    /** 右上文字 */
    TextView rightText;
    private ImageView leftBgImage;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    /**
     * Assigned on every send tap; ssoHandler stays null until an authorization has been started
     * from this screen, which is what gates onActivityResult.
     */
    SinaWeiboApi shareManager;
    com.sina.weibo.sdk.android.b.a_2 ssoHandler;

    /**
     * 删除要分享的图片：之后发送只发文字
     */
    static void deletePic(SinaWeiboShareActivity activity) {
        // Only the path is cleared and no view is changed here; the next send sees an empty path
        // and takes the text-only branch.
        activity.picPath = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_mblog_view);
        InputMethodManager imm = (InputMethodManager)getBaseContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);// 强制显示键盘

        leftImage = (ImageView)findViewById(R.id.left_imageView);
        leftBgImage = (ImageView)findViewById(R.id.left_imageView_bg);
        leftText = (TextView)findViewById(R.id.left_textView);
        rightImage = (ImageView)findViewById(R.id.right_imageView);
        rightBgImage = (ImageView)findViewById(R.id.right_imageView_bg);
        rightText = (TextView)findViewById(R.id.right_textView);
        titleText = (TextView)findViewById(R.id.middle);

        // Puts the title bar into text mode: the labels are shown and clickable while both image
        // buttons are hidden and not clickable, so taps land only on leftText and rightText.
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        rightBgImage.setVisibility(View.INVISIBLE);
        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.INVISIBLE);
        leftBgImage.setVisibility(View.INVISIBLE);
        leftText.setClickable(true);
        leftBgImage.setClickable(false);
        leftImage.setClickable(false);
        rightText.setClickable(true);
        rightBgImage.setClickable(false);
        rightImage.setClickable(false);

        rightText.setText(getResources().getString(R.string.str_send));
        leftText.setText(getResources().getString(R.string.str_cancel));
        titleText.setText(getResources().getString(R.string.share_to_weibo));

        Intent shareIntent = getIntent();
        // 图片
        picPath = shareIntent.getStringExtra("com.weibo.android.pic.uri");
        // 微博内容
        content = shareIntent.getStringExtra("com.weibo.android.content");

        Logger.debug(this, "mPicPath=" + picPath + ",mContent=" + content);

        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        findViewById(R.id.ll_text_limit_unit).setOnClickListener(this);
        limitText = (TextView)findViewById(R.id.tv_text_limit);
        findViewById(R.id.ivDelPic).setOnClickListener(this);
        loadingLayout = (LinearLayout)findViewById(R.id.fullscreen_loading_indicator);

        contentEdit = (EditText)findViewById(R.id.etEdit);
        // The watcher is attached before setText, so the prefilled content also passes through
        // SinaTextWatcher.
        contentEdit.addTextChangedListener(new SinaTextWatcher(this));
        contentEdit.setText(content);
        picLayout = (FrameLayout)findViewById(R.id.flPic);
        // There are three cases: an empty path makes the area INVISIBLE (its space is kept), an
        // existing file makes it VISIBLE with a SMALL thumbnail, and a path to a missing file
        // makes it GONE (its space is removed).
        if (TextUtils.isEmpty(picPath)) {
            picLayout.setVisibility(View.INVISIBLE);
        } else {
            picLayout.setVisibility(View.VISIBLE);
            if (new File(picPath).exists()) {
                KtvApi.imagesLocal(((ImageView)findViewById(R.id.ivImage)), picPath,
                        PictureSize.SMALL, ImageRatio.RATIOAUTO, 0);
            } else {
                picLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The focused view's window token is needed to hide the keyboard, so nothing is done when
        // no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Logger.verbose(this, "Click id is " + id);
        if (id == R.id.left_textView) {
            finish();
        } else if (id == R.id.right_textView) {
            content = contentEdit.getText().toString();
            // Whitespace-only text such as "   " trims to length 0 and is refused before any stats
            // are sent or any request is made.
            if (content.trim().length() == 0) {
                ToastUtils.showToast("请输入微博内容", Toast.LENGTH_SHORT, null);
                return;
            }
            KtvApi.sendActionStat(getApplicationContext(), OperationType.SHARE);
            KtvApi.sendStat(getApplicationContext(), DeviceUtils.getDeviceId2(), LoginManager.getLoginUid(), ReportType.SHARE);
            // The send button is disabled so it cannot fire a second request while this one is
            // pending; this method does not re-enable it.
            loadingLayout.setVisibility(View.VISIBLE);
            v.setEnabled(false);

            shareManager = SinaWeiboApi.getInstance(this);
            // When authorized, the stored token and expiry are wrapped in a_2, and the call
            // overload is chosen by whether a picture path is set.
            if (shareManager.isAuthorized()) {
                com.sina.weibo.sdk.android.a_2 accessToken = new com.sina.weibo.sdk.android.a_2(
                        shareManager.getToken(), shareManager.getExpires());
                com.sina.weibo.sdk.android.a.a_2 statusesAPI = new com.sina.weibo.sdk.android.a.a_2(accessToken);
                if (TextUtils.isEmpty(picPath)) {
                    statusesAPI.a(content, "", "", SinaWeiboShareActivity.this);
                } else {
                    statusesAPI.a(content, picPath, "", "", SinaWeiboShareActivity.this);
                }
            } else {
                // 授权
                SinaWeiboApi.sinaApi.a(new SinaAuthListener2(SinaWeiboShareActivity.this));
                // Kept so onActivityResult can forward the authorization activity's result to the
                // same object.
                ssoHandler = SinaWeiboApi.sinaApi;
            }
        } else if (v.getId() == R.id.ll_text_limit_unit) {
            // Positive confirmation is handled by SinaClearTextListener; the null negative
            // listener just dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertDialog;
            alertDialog = builder.setTitle(R.string.attention).setMessage(R.string.delete_all)
                    .setPositiveButton(R.string.ok, new SinaClearTextListener(this))
                    .setNegativeButton(R.string.cancel, null).create();
            alertDialog.show();
        } else if (v.getId() == R.id.ivDelPic) {
            // Same confirmation pattern, with SinaConfirmListener handling the confirmed picture
            // removal.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertDialog;
            alertDialog = builder.setTitle(R.string.attention).setMessage(R.string.del_pic)
                    .setPositiveButton(R.string.ok, new SinaConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null).create();
            alertDialog.show();
        }
    }

    @Override
    public final void a() {
        // runOnUiThread runs the runnable at once if already on the UI thread and otherwise posts
        // it; addSingerGold is called right after with "2".
        runOnUiThread(new SendSuccessRunnable(this));
        KtvApi.addSingerGold(KtvApp.instance, "2");
    }

    @Override
    public final void a(com.sina.weibo.sdk.android.i wbEx) {
        // The status code from wbEx.a() and the message are logged before the exception is handed
        // to SendFailureRunnable on the UI thread.
        Logger.logException(this, wbEx);
        Logger.warn(this, "WeiboException StatusCode= " + wbEx.a() + ", Message="
                + wbEx.getMessage());
        runOnUiThread(new SendFailureRunnable(this, wbEx));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only when this screen started authorization; the static is then
        // cleared, and super is not called.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
            SinaWeiboApi.sinaApi = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared static every time the screen stops, so it is not kept past this
        // screen's visible lifetime.
        SinaWeiboApi.sinaApi = null;
    }

}
