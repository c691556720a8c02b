/*
 * The start method drives the whole run. It sets two URL properties to the local server and builds
 * each activity through Robolectric. Between steps, idle advances the main looper so that posted
 * and delayed work can run. While no new activity is pending and a view_pager is on screen, swipe
 * drags it by synthetic touch events. show prints visible texts by walking the view tree through
 * collect, and save draws the last decor view into a bitmap.
 */
package com.dalrario.sugeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.sugeng.app.activity.SplashActivity;
import com.dalrario.sugeng.stub.LoanServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (no test): the backend stand-in on a free port of this machine,
 * then the launcher, following each screen the app opens, printing what each shows; the last
 * screen is saved as target/start.png. Run it with `mvn clean test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    /**
     * The loop ends only when a screen has started no activity and shows no view_pager. While a
     * pager stays on screen, it is swiped again after each second of looper time.
     */
    @Test
    public void start() throws Exception {
        LoanServer server = LoanServer.start(0);
        // These properties are set before the first activity is built, so any code that reads them
        // during setup already sees the local server's address.
        System.setProperty("sugeng.app.url", server.baseUrl());
        System.setProperty("sugeng.pay.url", server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        // Delayed messages posted during the splash setup get three seconds of looper time to fire
        // before any started activity is looked for.
        idle(3000);
        while (true) {
            // Robolectric removes the intent it returns here, so each launch is followed only once
            // and a null means nothing new was started.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen.findViewById(R.id.view_pager) != null) {
                swipe(screen.findViewById(R.id.view_pager));
                continue;
            }
            if (next == null) {
                break;
            }
            // The intent names its target only by class name, so loading that class lets
            // Robolectric build the activity with the intent as its launch intent.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            // Idling before printing lets texts filled in by posted work appear in the output.
            idle(1000);
            show(screen);
        }
        save(screen, new File("target/start.png"));
        server.stop();
    }

    private static void idle(long millis) throws InterruptedException {
        // Each pass advances the looper by 100 ms, so 3000 ms takes 30 passes and about 600 ms of
        // wall time at 20 ms of real sleep per pass. The sleep gives background threads time to
        // answer before the next step. A request that is not a multiple of 100 rounds up, so 150
        // gives two passes.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A finger drag from right to left across the view. */
    private static void swipe(View view) throws InterruptedException {
        // All events share this down time, and the moves are stamped 10 ms apart. The finger
        // travels from 90% to 10% of the width in 100 ms: on a 360 px wide pager that is x = 324,
        // 288, … 36, a fast leftward fling.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        idle(1000);
    }

    private static void show(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is hidden, or fully clipped off screen, is skipped together with its whole
        // subtree, so only what a user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened, so each text stays on one indented output line.
            texts.append("\n   ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; a zero width or height would make
        // createBitmap throw. Real pixels come from the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
