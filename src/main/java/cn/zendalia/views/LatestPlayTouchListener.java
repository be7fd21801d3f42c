package cn.zendalia.views;

import android.view.MotionEvent;
import android.view.View;

/**
 *  显示/隐藏 V button
 *
 */
final class LatestPlayTouchListener implements View.OnTouchListener
{
    /**
     * 最近播放视图.
     */
    final MyLatestPlayView latestPlayView;
    
    /**
     * 构造函数.
     * @param latestPlayView 最近播放视图
     */
    LatestPlayTouchListener(MyLatestPlayView latestPlayView)
    {
        this.latestPlayView = latestPlayView;
    }

    
    /**
     * 监听函数.
     * @param v 监听的view对象
     * @param event 触摸事件
     * @return 是否消费该事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean consumed = true;
        // A down event hides an open row menu and consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            MyLatestPlayView.cancelSelection(latestPlayView);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // 抬起时交替放行点击事件
            latestPlayView.passClickThrough = !latestPlayView.passClickThrough;
            if (latestPlayView.passClickThrough)
            {
                consumed = false;
            }
        }
        else 
        {
            MyLatestPlayView.cancelSelection(latestPlayView);
            // Moves and cancels hide an open menu too and are let through.
            consumed = false;
        }
        return consumed;
    }
}
