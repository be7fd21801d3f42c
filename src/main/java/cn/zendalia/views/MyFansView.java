package cn.zendalia.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.StringUtils;

/**
 * Page listing the logged-in user's fans, fetched one page at a time; the second page of the
 * friends screen. Logged-out users see a login hint instead.
 */
public class MyFansView extends LinearLayout {
    ListView listView;
    private View emptyView;
    private TextView emptyText;
    /**
     * Kept in a field so the one listener instance is handed to every login hint built for this
     * view.
     */
    private View.OnClickListener loginListener = new LoginClickListener2(this);

    public MyFansView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        emptyText = (TextView) findViewById(R.id.no_content_text);
        // Needed so the login link in the hint responds to taps.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Default text for a logged-in user whose first page is empty; the branch below replaces
        // it with the login hint when logged out.
        emptyText.setText("还没有粉丝");
        listView.setOnItemClickListener(new FansItemClickListener(this));

        if (!LoginManager.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            SpannableString hint = StringUtils.createLoginHintSpan(loginListener, "粉丝列表");
            emptyText.setText(hint);
        } else {
            // Only page 1 is requested here; later pages are asked for by the pager adapter built
            // in showFans.
            KtvApi.getFans(getContext(), new FansCallback(this), LoginManager.getLoginUid(), 1,
                    findViewById(R.id.progress));
        }
    }

    /**
     * A page with fans replaces the list and its pager, which loads the later pages; an empty
     * page shows the hint.
     */
    final void showFans(FanInfoResult result) {
        // A null or empty page leaves whatever adapter the list already has and only brings the
        // hint back.
        if (result.data != null && result.data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            FansAdapter fansAdapter = new FansAdapter(this, getContext(), result.data);
            // A new adapter pair on every call, so paging starts again from this page.
            listView.setAdapter(new FansListAdapter(this, getContext(), fansAdapter));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
