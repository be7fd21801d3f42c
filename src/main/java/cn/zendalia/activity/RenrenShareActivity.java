/*
 * A compose screen for posting a share to Renren. It takes text and an optional image path from
 * intent extras and lets the user edit the text, clear it or drop the picture. On send it records
 * stats, then posts at once if the Renren session is valid or starts authorization with
 * shareCallback. sendPost checks the access token and starts ShareRunnable on a new thread.
 * uploadPhoto and publishFeed report their results through showMessage, which uses runOnUiThread
 * so it works from any thread, and reportShare passes a successful share to the app's backend when
 * the user is logged in.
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
import cn.zendalia.service.ShareImageSize;
import cn.zendalia.service.SharePlatform;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.utils.DeviceUtils;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;

import java.io.File;
import java.io.FileNotFoundException;

public class RenrenShareActivity extends Activity implements View.OnClickListener
{

    private ImageView leftImage;

    private ImageView leftImageBg;

    private ImageView rightImage;

    private ImageView rightImageBg;

    TextView rightText;

    private TextView leftText;

    private TextView titleText;

    /**
     * Path from the picture extra; clearPicPath sets it to null, and TextUtils.isEmpty treats null
     * and "" alike as no picture.
     */
    String picPath = "";

    /**
     * Starts as the content extra and is read again from the edit box before each send.
     */
    String content = "";

    EditText contentEdit;

    static void clearPicPath(RenrenShareActivity activity)
    {
        activity.picPath = null;
    }

    /**
     * Hides the soft keyboard for any focused view when the screen pauses.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        View view = getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A new instance is created on each send; reportShare reads the Renren uid from it, so it
     * needs a send to have happened first.
     */
    RenrenApi renrenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_mblog_view);

        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);

        leftImage = (ImageView) findViewById(R.id.left_imageView);

        leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);

        rightImage = (ImageView) findViewById(R.id.right_imageView);

        rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);

        rightText = (TextView) findViewById(R.id.right_textView);

        leftText = (TextView) findViewById(R.id.left_textView);

        titleText = (TextView) findViewById(R.id.middle);

        // The title bar uses its text buttons, with send on the right and cancel on the left; the
        // image buttons are hidden and made unclickable.
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        rightImageBg.setVisibility(View.INVISIBLE);

        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.INVISIBLE);
        leftImageBg.setVisibility(View.INVISIBLE);

        leftText.setClickable(true);
        leftImageBg.setClickable(false);
        leftImage.setClickable(false);
        rightText.setClickable(true);
        rightImageBg.setClickable(false);
        rightImage.setClickable(false);

        rightText.setText(getResources().getString(R.string.str_send));
        leftText.setText(getResources().getString(R.string.str_cancel));
        titleText.setText(getResources().getString(R.string.share_to_weibo));

        Intent intent = getIntent();
        picPath = intent.getStringExtra("com.weibo.android.pic.uri");
        content = intent.getStringExtra("com.weibo.android.content");
        Logger.debug(this, "mPicPath=" + picPath + ",mContent=" + content);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        LinearLayout btnTextLimitUnit = (LinearLayout) findViewById(R.id.ll_text_limit_unit);
        btnTextLimitUnit.setOnClickListener(this);
        tvTextLimit = (TextView) findViewById(R.id.tv_text_limit);
        findViewById(R.id.ivDelPic).setOnClickListener(this);

        loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);

        contentEdit = (EditText) findViewById(R.id.etEdit);
        // The watcher is attached before setText, so it also sees the text passed in.
        contentEdit.addTextChangedListener(new RenrenTextWatcher(this));
        contentEdit.setText(content);

        picContainer = (FrameLayout) findViewById(R.id.flPic);

        // No path hides the picture but keeps its space (INVISIBLE), a path to a missing file
        // removes it from layout (GONE), and an existing file is loaded as a small thumbnail.
        if (TextUtils.isEmpty(picPath))
        {
            picContainer.setVisibility(View.INVISIBLE);
        }
        else
        {
            picContainer.setVisibility(View.VISIBLE);
            if (new File(picPath).exists())
            {
                ImageView imageView = (ImageView) findViewById(R.id.ivImage);
                KtvApi.imagesLocal(imageView, picPath, PictureSize.SMALL, ImageRatio.RATIOAUTO, 0);
            }
            else
            {
                picContainer.setVisibility(View.GONE);
            }
        }

    }

    TextView tvTextLimit;

    FrameLayout picContainer;

    LinearLayout loadingIndicator;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.left_textView:
            finish();
            break;
        case R.id.right_textView:
            content = contentEdit.getText().toString();
            // Text made only of whitespace counts as empty and shows a toast instead of sending.
            if (content.trim().length() != 0)
            {
                KtvApi.sendActionStat(this.getApplicationContext(), OperationType.SHARE);
                KtvApi.sendStat(this.getApplicationContext(), DeviceUtils.getDeviceId2(), LoginManager.getLoginUid(),
                        ReportType.SHARE);

                loadingIndicator.setVisibility(View.VISIBLE);

                // A valid session posts at once; otherwise authorization gets the text, the
                // picture path and shareCallback to continue the share.
                renrenApi = RenrenApi.create(this);
                if (renrenApi.isSessionValid())
                {
                    sendPost();
                }
                else
                {
                    renrenApi.authorize(this, content, picPath, shareCallback);

                }
            }
            else
            {
                ToastUtils.showToast("请输入微博内容", Toast.LENGTH_SHORT, null);
            }
            break;
        case R.id.ll_text_limit_unit:
            // Asks before clearing the text; the OK action is in RenrenClearTextListener, and
            // cancel only closes the dialog.
            new AlertDialog.Builder(this).setTitle(R.string.attention).setMessage(R.string.delete_all)
                    .setPositiveButton(R.string.ok, new RenrenClearTextListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
            break;
        case R.id.ivDelPic:
            // Asks before removing the picture; RenrenConfirmListener does the removal on OK.
            new AlertDialog.Builder(this).setTitle(R.string.attention).setMessage(R.string.del_pic)
                    .setPositiveButton(R.string.ok, new RenrenConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
            break;

        default:
            break;
        }
    }

    private com.renren.api.connect.android.common.a_2<FeedPublishResponseBean> photoCallback = new RenrenPublishCallback(
            this);

    /**
     * An empty access token or any exception hides the loading indicator and shows a long toast
     * instead of starting the network thread.
     */
    final void sendPost()
    {
        try
        {
            String accessToken = renrenApi.getAccessToken();

            if (!TextUtils.isEmpty(accessToken))
            {
                // Reads the edit box again so the thread uses the latest text.
                content = contentEdit.getText().toString();
                new Thread(new ShareRunnable(this, this)).start();
            }
            else
            {
                loadingIndicator.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.please_login), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            loadingIndicator.setVisibility(View.GONE);
            Toast.makeText(this, R.string.send_failed, Toast.LENGTH_LONG).show();
            Logger.logException(this, e);
        }
    }

    private com.renren.api.connect.android.c.a_2 shareCallback = new RenrenAuthListener2(this);

    /**
     * Builds a photo request from the file at path with the current text as caption and uploads it
     * through the Renren API.
     */
    static void uploadPhoto(RenrenShareActivity activity, Context context, RenrenApi api, String path)
    {
        try
        {
            com.renren.api.connect.android.photos.j request = new com.renren.api.connect.android.photos.j();
            request.a(new File(path));
            request.a(activity.content);
            com.renren.api.connect.android.photos.k response = api.uploadPhoto(request);
            // A positive value in the response counts as success; the share result is then
            // reported and the activity finishes, while any other value only shows a failure
            // message.
            if (response.a() > 0L)
            {
                KtvApi.sendShareResult(activity, "2");
                activity.showMessage("发布成功");
                activity.finish();
            }
            else
            {
                activity.showMessage("发布失败");
            }
            Logger.verbose(context, " the response bean when upload photo is " + response);
        }
        catch (FileNotFoundException e)
        {
            Logger.logException(activity, e);
            activity.showMessage("应用程序错误：图片文件不存在。 " + e.getMessage());
        }
        catch (Throwable e)
        {
            Logger.logException(activity, e);
            if (e instanceof com.renren.api.connect.android.a.c)
            {
                activity.showMessage(api.getErrorMessage((com.renren.api.connect.android.a.c) e));
            }
            else
            {
                activity.showMessage("应用程序错误：上传图片文件失败,请重试 " + e.getMessage());
            }
        }
    }

    /**
     * Posts a feed entry with the text, a fixed title, an image address and the given link; the
     * activity finishes only when the API returns true.
     */
    static void publishFeed(RenrenShareActivity activity, RenrenApi api, String text, String link)
    {
        try
        {
            if (api.publishFeed(text, "分享微唱", "http://share.example/images/phone_show.png", link))
            {
                activity.showMessage("发布成功");
                activity.finish();
            }
            else
            {
                activity.showMessage("发布失败");
            }
        }
        catch (com.renren.api.connect.android.a.c ex)
        {
            Logger.error(activity, ex.getMessage());
            activity.showMessage(api.getErrorMessage(ex));
        }
        catch (Throwable e)
        {
            Logger.logException(activity, e);
            activity.showMessage("应用程序错误：发布分享失败,请重试。 " + e.getMessage());
        }
    }

    void showMessage(String msg)
    {
        runOnUiThread(new ShowToastRunnable(this, msg));
    }

    static void reportShare(RenrenShareActivity activity, String message)
    {
        // Nothing is reported unless the user is logged into the app; otherwise the Renren uid,
        // the message and the app's login uid and token go to the backend marked as a Renren
        // share.
        if (LoginManager.isLoggedIn())
        {
            String uid = activity.renrenApi.getUid();
            KtvApi.shareToPlatform(KtvApp.instance, new ShareReportCallback(activity), uid, message, null,
                    LoginManager.getLoginUid(), LoginManager.getLoginToken(), SharePlatform.RENREN,
                    ShareImageSize.TWOM);
        }
    }

}
