/*
 * Caches the child views of one download-list row so they are found once and reused when the row
 * view is recycled. Only the adapter is set at construction. Every view field stays null until
 * code outside this class assigns it, so readers must not assume they are filled.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

/**
 *  子视图View Holder类，用于异步加载图像.
 *
 */
final class DownloadItemHolder
{
    /**
     * 歌曲名称View
     */
    TextView songNameView;
    /**
     * 点赞View
     */
    ImageView likeIcon;
    /**
     * 歌手名字View
     */
    TextView singerNameView;
    /**
     * 操作区View
     */
    View operationArea;
    /**
     * 下载按钮View
     */
    View downloadButton;
    /**
     * 删除按钮View
     */
    View deleteButton;
    /**
     * 分享按钮View
     */
    View shareButton;
    /**
     * K歌按钮View
     */
    View ktvButton;
    /**
     * 下载区View
     */
    View downloadArea;
    /**
     * 下载文字环绕View
     */
    LinearLayout downloadLayout;
    /**
     * 下载进度字体
     */
    TextView downloadProgressText;
    /**
     * 已下载字体
     */
    TextView downloadedText;
    /**
     * more图标(分割线位置)View
     */
    ImageView operationView;
    /**
     * Line1分割线View
     */
    ImageView operationLine1;
    /**
     * Line2分割线View
     */
    ImageView operationLine2;
    /**
     * Line3分割线View
     */
    ImageView operationLine3;
    /**
     * Line4分割线View
     */
    ImageView operationLine4;
    /**
     * 左侧列表区View
     */
    LinearLayout operationList;
    /**
     * 下载歌词View
     */
    ImageView downloadImage;
    /**
     * 歌手头像View
     */
    RoundCornerView singerImageView;
    /**
     * 适配器对象
     */
    final MyDownloadAdapter adapter;


    /**
     * 构造函数.
     */
    DownloadItemHolder(MyDownloadAdapter adapter)
    {
        // The adapter reference is final and the only state fixed at construction; it lets the
        // holder be tied to the adapter that created it.
        this.adapter = adapter;
    }
}
