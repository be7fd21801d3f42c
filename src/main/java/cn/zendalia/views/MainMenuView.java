package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;

import com.duowan.mktv.utils.DensityUtils;

/**
 * The side menu of the main screen: a sing button that opens the accompaniment chooser, then the
 * menu rows of MainMenuAdapter. Rows for the user's own pages ask for a login first.
 */
public class MainMenuView extends LinearLayout {
    private MainMenuAdapter adapter;

    public MainMenuView(Context context) {
        super(context);
        initViews();
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(12, getContext());

        TextView singButton = new TextView(getContext());
        singButton.setText(R.string.str_sing);
        singButton.setTextColor(getResources().getColor(R.color.solid_white));
        singButton.setGravity(Gravity.CENTER);
        singButton.setPadding(padding, padding, padding, padding);
        singButton.setOnClickListener(new OpenChooseAccomListener(this));
        // WRAP_CONTENT height: the button takes its text height plus the padding on each side.
        addView(singButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(getContext());
        adapter = new MainMenuAdapter(this);
        listView.setAdapter(adapter);
        // Height 0 with weight 1: the list takes all the height the sing button leaves.
        addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Sets the notice row's badge and redraws the rows.
     */
    public final void setUnreadCount(int count) {
        adapter.setUnreadCount(count);
        // Tells the list the data changed, so the rows are drawn again with the new count.
        adapter.notifyDataSetChanged();
    }

    static boolean isLoginRequired() {
        // Asked on each call, so a login during the session takes effect at once.
        return !LoginManager.isLoggedIn();
    }

    /**
     * Asks the user to log in; the login screen gets sourceFlag, the menu row that asked.
     */
    static void showLoginDialog(MainMenuView view, int sourceFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("你需要先登录才能完成操作？");
        builder.setTitle("请先登录");
        // The positive listener carries sourceFlag on to the login screen.
        builder.setPositiveButton("登录", new LoginDialogClickListener(view, sourceFlag));
        builder.setNegativeButton("取消", new NoopDialogClickListener(view));
        // A new dialog is built and shown on every call.
        builder.create().show();
    }
}
