/*
 * Reloads the download list from the database while keeping open the row whose menu was open. It
 * first records the id of the flagged item. Unless listLocked is set, it then replaces the
 * adapter's list with MyDownloadManager's records. Finally it flags the item with that id again
 * and redraws.
 */
package cn.zendalia.views;

import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.MyDownload;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;

/**
 *  刷新下载列表.
 *
 */
final class RefreshDownloadListRunnable implements Runnable
{
    /**
     * 适配器对象.
     */
    final MyDownloadAdapter adapter;

    /**
     * 构造函数.
     */
    RefreshDownloadListRunnable(MyDownloadAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 重新加载下载列表，并保留已展开菜单的歌曲.
     */
    @Override
    public final void run()
    {
        // A finishing activity is skipped, so its database helper is not used while the screen
        // closes.
        if (((BaseActivity) adapter.view.getContext()).isFinishing())
        {
            return;
        }
        OrmHelper ormHelper = ((BaseActivity) adapter.view.getContext())
                .getHelper();
        if (ormHelper != null)
        {
            adapter.view.animateMenu = false;
            adapter.view.menuView = null;
            // -1 stands for no open menu; if several items are flagged, the id of the last one in
            // the list is kept.
            int temp = -1;
            for (int i = 0; i < adapter.downloads.size(); i++)
            {
                if (adapter.downloads.get(i).isShowMenu)
                {
                    temp = adapter.downloads.get(i).id;
                }
            }
            // While listLocked is set the existing objects stay, and the loop below only re-flags
            // the item that was already flagged.
            if (!adapter.view.listLocked)
            {
                adapter.downloads.clear();
                adapter.downloads.addAll(MyDownloadManager
                        .getMyDownloadList(ormHelper));
            }
            // Freshly loaded records carry new flags, so the open menu is restored by matching
            // ids; with temp still -1, only a record whose id is -1 would match.
            for (MyDownload myDownload : adapter.downloads)
            {
                if (myDownload.id == temp)
                {
                    myDownload.isShowMenu = true;
                }
            }
            adapter.notifyDataSetChanged();
        }
        else
        {
            Logger.error(adapter.view, "helper is null");
        }
    }
}
