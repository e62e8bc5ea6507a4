/*
 * Drives the launcher flow as a user would see it. launch starts the manifest's launcher activity,
 * advances the main looper past the welcome delay and follows the activity it starts. On the first
 * launch, if the guide view is present, the guide is paged to its end and its last child clicked,
 * and the resulting screen is followed too. show is the shared step: it lets background work
 * settle, prints the visible texts gathered by collect, then lays the window out at 720 by 1280
 * and writes a numbered PNG. The second launch runs after the first, so it shows the app once the
 * guide has been passed.
 */
package com.lc.tgxm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.pager.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric, against the server named by -Dtgxm.server (README): launches the
 * manifest's launcher as Android would, twice, and prints each screen's texts and writes its picture to target/.
 * Not part of the default test run (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts pictures across the run so each file name gets a new leading number and screens of
     * the same activity don't overwrite each other.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Keeps a value given on the command line and fills in the local default only when none
        // was set.
        System.setProperty("tgxm.server", System.getProperty("tgxm.server", "http://127.0.0.1:8080/index.php/interfaces/"));
        System.out.println("== first launch");
        Activity screen = launch();
        // Entered only when the followed screen contains the guide pager.
        if (screen.findViewById(R.id.guide_guide_view) != null) {
            Guide guide = (Guide) screen.findViewById(R.id.guide_guide_view);
            // count - 1 is the index of the last page.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            show(screen);
            // The activity started by this click is then followed and shown.
            guide.getChildAt(guide.getChildCount() - 1).performClick();
            show(follow(screen));
        }
        System.out.println("== next launch");
        launch();
    }

    /** the launcher activity of the manifest, started as Android starts it, until the screen after the welcome */
    private Activity launch() throws Exception {
        // The package manager's launch intent picks the start activity from the manifest, and the
        // same intent is handed to the built activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume, as on a real launch.
        Activity welcome = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        show(welcome);
        // Moves the main looper clock forward 2000 ms, so work the welcome screen posted with a
        // delay up to that long runs now.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return show(follow(welcome));
    }

    private Activity follow(Activity from) throws Exception {
        // The intent the previous activity started is passed to the new activity too, so its
        // extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private Activity show(Activity activity) throws Exception {
        // Fifty rounds of idling and 20 ms sleeps, about a second in all, let background work post
        // its results before the texts are read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
        // An exact 720 by 1280 measure and layout give the decor view the same size as the bitmap
        // it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes the first picture screen-1; the target directory has to exist
        // for the stream to open.
        String file = "target/screen-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // Views that are not visible are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts extend TextView, so any non-empty one adds a bracketed entry;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Recursion goes into containers only, child by child, so texts come out in view-tree
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
