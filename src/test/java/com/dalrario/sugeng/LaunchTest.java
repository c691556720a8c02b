/*
 * Drives the app's start-up screens through Robolectric. The first test builds SplashActivity,
 * runs the main looper past its wait, and follows it to WelcomeActivity. It walks the three guide
 * pages and drags past the last one to reach MainActivity. It then checks that a second splash
 * goes straight to MainActivity once the first-start flag is stored as false. The second test
 * builds MainActivity twice: at the server's default version it expects no dialog and no toast,
 * and with a newer version it expects the update prompt and the download intent of its positive
 * button.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.app.activity.SplashActivity;
import com.dalrario.sugeng.app.activity.WelcomeActivity;
import com.dalrario.sugeng.util.SharedPreferencesUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch: the splash, the guide on a first start, and the update prompt of MainActivity. */
public class LaunchTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenMainAndTheNextStartGoesStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getApplication() instanceof TApplication);
        // idleFor moves Robolectric's main-looper clock ahead by three seconds without real
        // waiting, so whatever the splash posts for later runs now and follow can find the
        // activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class);
        assertTrue(splash.isFinishing());

        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        int[] intros = {R.drawable.intro_01, R.drawable.intro_02, R.drawable.intro_03};
        assertEquals(intros.length, pager.getAdapter().getCount());
        for (int i = 0; i < intros.length; i++) {
            // smoothScroll false jumps straight to the page; the idle that follows lets the pager
            // lay it out before onScreen reads the scroll position.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // getCreatedFromResId maps the shown drawable back to its resource, so each page is
            // checked against intros in order.
            assertEquals(intros[i], shadowOf(onScreen(pager).getDrawable()).getCreatedFromResId());
            assertFalse("the guide left early", welcome.isFinishing());
        }
        // On the last page a person swipes on: the pager goes dragging -> idle.
        drag(pager, 0.8f, 0.2f);
        // follow succeeds only if the drag on the last page made WelcomeActivity start
        // MainActivity. The stored flag must then read false; the default true is returned only if
        // the key was never written.
        MainActivity main = follow(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("flag_is_first_start", true));
        main.finish();

        // With the flag now false, the same three-second wait has to lead to MainActivity instead
        // of the guide.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(again, MainActivity.class);
    }

    @Test
    public void mainOffersTheUpdateOnlyWhenTheServerHasANewerVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // This is the private wall-clock wait, not the looper clock, and gives the server's
        // answers 1.5 s to arrive before the dialog and toast counts are checked.
        idleFor(1500);
        assertTrue("a dialog without a newer version", ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("a toast on a logged-out start", 0, ShadowToast.shownToastCount());

        // A latest version of 2 is newer than the default of 1 that the finally block restores, so
        // later tests see no prompt.
        SERVER.setLatestVersion(2);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
            assertEquals("1. 优化借款流程\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
            // The positive button should start an ACTION_VIEW intent whose data is the APK
            // address, read here without the activity really starting.
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://static.loan-app.example/app/sugeng.apk", download.getDataString());
        } finally {
            SERVER.setLatestVersion(1);
        }
    }

    /** The page the pager shows now. */
    private static ImageView onScreen(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, each one pager width apart. With a width of 480, the page at
            // index 2 has left 960, which is the scrollX once item 2 is current.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** A finger drag across the view, from and to the given fractions of its width. */
    static void drag(View view, float from, float to) {
        // All events share this down time. The moves are 20 ms apart, and the up comes at 220 ms,
        // after the tenth move.
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        int width = view.getWidth();
        // A view that has not been laid out has width 0, which would put every x at 0 and drag
        // nothing.
        assertTrue("not laid out", width > 0);
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, width * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // This is a linear step from `from` to `to`. With width 1000, from 0.8 and to 0.2, the
            // moves go 740, 680, … 200, and the up is at 200.
            float x = width * (from + (to - from) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, width * to, y, 0));
        // Running the queued looper work lets the pager settle into its idle state and lets
        // whatever that change starts happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a while, as the app's answers come in. */
    private static void idleFor(long millis) {
        // The end is measured on the real clock, so waitUntil keeps polling until at least millis
        // have passed.
        long end = System.currentTimeMillis() + millis;
        waitUntil("the time to pass", () -> System.currentTimeMillis() > end);
    }
}
