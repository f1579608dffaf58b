/*
 * Robolectric test used as a launcher. It starts the test server, which sets the api.url and
 * maps.api.url properties, then builds MainActivity from a MAIN intent, or from a VIEW intent for
 * the -Dapp.uri deep link. It lets about three seconds of background answers and animations
 * settle, prints the visible texts depth-first and writes the decor view to target/screen.png.
 * Screen size and density come from the @Config qualifiers: 360x640 dp at xhdpi.
 */
package com.lorrarel.explorer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrarel.explorer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: runs the stand-in server, opens MainActivity (with the deep link given as
 * -Dapp.uri, if any), prints the texts on screen and saves the window as target/screen.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so the URL properties already name the server when
        // MainActivity is created.
        TestServer.get();
        String uri = System.getProperty("app.uri");
        Intent intent = uri == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() takes the activity through create, start, resume and making it visible before
        // the loop below runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Answers from the server arrive on RxJava's io threads; let the main looper take them and
        // run its animations.
        for (int i = 0; i < 30; i++) {
            // The real sleep gives io threads time to answer. Idling the main looper by 100 ms
            // then advances its clock and runs the posted messages, so 30 rounds cover about 3 s
            // of both wall time and looper time.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        // The path is relative to the working directory, and mkdirs lets a clean checkout write
        // it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead, so empty search boxes still show what
            // they ask for.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
