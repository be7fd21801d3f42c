package cn.zendalia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;

import java.util.ArrayList;
import java.util.List;

/** Steps of the people, liked-songs and profile tests (jobs 12 to 14). */
public abstract class PeopleTestBase extends AccountTestBase {

    /** Logs in from the side menu's "my page" row: the login screen then opens the user's home page. */
    protected PersonalHomePageActivity logInToMyPage(String username, String password) throws Exception {
        MyLoginActivity login = openLogIn();
        typeAndLogIn(login, username, password);
        idleUntil("the log-in", login::isFinishing, 5000);
        // After the login from this row, the next screen started is the user's own home page.
        return (PersonalHomePageActivity) startNext();
    }

    /** The main screen's find tab, with the keyword typed into its search box: its result list. */
    protected ListView findPeople(String keyword) {
        main.findViewById(R.id.person_find).performClick();
        // The idle lets the tab switch finish before the search box is used.
        idle(50);
        ((EditText) main.findViewById(R.id.search_eidt_text)).setText(keyword);
        return (ListView) main.findViewById(R.id.list);
    }

    /** The texts a view shows, its children's included, in brackets: "[a][b]". */
    protected static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so "[]" never appears.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The texts of the rows a list shows on the screen. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Only rows laid out on screen are children; rows scrolled away are not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }
}
