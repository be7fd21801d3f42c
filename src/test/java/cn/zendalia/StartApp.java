package cn.zendalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as a phone would, against the backend stand-in (AppTestBase starts it
 * and plays the system's part). Robolectric creates KtvApp from the manifest and launches the
 * manifest's launcher activity, the splash; the looper runs past it to the main screen. The
 * visible text of each screen is printed and a screenshot of it saved under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.zendalia");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Shown before idling, so the splash's first frame is captured.
        show(splash);
        // A fixed 3 s rather than a wait for the splash to finish: a splash that asks later is
        // found by no startNext, and the run ends at the message below.
        idle(3000);
        Activity main = startNext();
        // The test passes either way; it only prints.
        if (main == null) {
            System.out.println("The splash started no screen.");
            return;
        }
        // Gives the main screen 2 s for its network answers to arrive before its text is read.
        idle(2000);
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("=== " + activity.getClass().getSimpleName() + "\n" + text);
        // At least 1×1, since createBitmap throws on a zero size, as for a view not laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw paint real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // INVISIBLE and GONE subtrees are skipped whole, so only text the user sees is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Blank texts are left out; the others are trimmed.
            if (t != null && t.toString().trim().length() > 0) {
                text.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
