/*
 * Tests SMS login and its reverse against the test server. openLoginFromMineTab taps 我的 while
 * logged out and checks that a LoginActivity intent was started. It then stops MainActivity and
 * builds that LoginActivity from the intent; controller.restart().resume() later brings
 * MainActivity back as if returning. Two tests log in through that screen: one succeeds and checks
 * the number formatting, countdown and shown user info, and the other covers a bad number, the
 * countdown ending, a wrong code and backing out. The other two log in through the base class's
 * login and then end the session, by logout from settings or by server expiry.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.SettingActivity;
import com.dalrario.sugeng.model.certficate.PersonStatusActivity;
import com.dalrario.sugeng.model.login.LoginActivity;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS login from the 我的 tab, the user info it brings, logout from the settings, session expiry. */
public class LoginTest extends AppTestCase {

    /**
     * This toast text is expected once the server has expired the session and the app has logged
     * out.
     */
    private static final String EXPIRED = "用户登录信息过期，请重新登录！";

    @Test
    public void smsLoginFromTheMineTabShowsTheUser() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LoginActivity login = openLoginFromMineTab(controller).get();
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        Button send = (Button) login.findViewById(R.id.register_getverificationcode_bt);
        Button submit = (Button) login.findViewById(R.id.register_register_bt);

        String mobile = newMobile();
        // Ten digits leave the send button disabled; the eleventh completes the number.
        type(phone, mobile.substring(0, 10));
        assertFalse(send.isEnabled());
        type(phone, mobile.substring(10));
        // The field regroups the digits as three, four and four, separated by spaces.
        assertEquals(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7),
                phone.getText().toString());
        click(send);
        waitForToast(login.getString(R.string.txt_hint_veri_code_send_to_phone_success));
        assertNotNull(SERVER.lastCode(mobile));
        // After sending, the phone field and the button are locked and the button counts down. It
        // reads 60 or 59 depending on whether a tick already ran.
        assertFalse(phone.isEnabled());
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().matches("(60|59)秒后重新获取"));

        type((EditText) login.findViewById(R.id.et_code), SERVER.lastCode(mobile));
        click(submit);
        waitUntil("login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Restarting and resuming MainActivity plays the return from the finished login screen.
        controller.restart().resume();

        TextView shownPhone = (TextView) main.findViewById(R.id.txt_phone_num);
        // The number is masked as seven stars followed by its last four digits.
        waitUntil("the user info", () -> ("*******" + mobile.substring(7)).equals(shownPhone.getText().toString()));
        assertEquals("****", ((TextView) main.findViewById(R.id.txt_username)).getText().toString());
        // After login, the pager stays on the 我的 tab that opened it.
        assertEquals(2, pager(main).getCurrentItem());
        TextView upgrade = (TextView) main.findViewById(R.id.cb_upgrade_limit);
        // A fresh user shows a limit upgrade of +0 and a running amount of 1000.
        waitUntil("the limit", () -> "+0".equals(upgrade.getText().toString()));
        assertEquals("1000", ((TextView) main.findViewById(R.id.txt_number_running)).getText().toString());
    }

    @Test
    public void badNumberWrongCodeAndLeavingKeepTheUserLoggedOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<LoginActivity> loginController = openLoginFromMineTab(controller);
        LoginActivity login = loginController.get();
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        Button send = (Button) login.findViewById(R.id.register_getverificationcode_bt);

        type(phone, "12345678901");
        click(send);
        // The number fails the app's format check, so no code is sent and the field stays
        // editable.
        assertEquals(login.getString(R.string.txt_hint_phone_format_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isEnabled());

        String mobile = newMobile();
        // setText puts the whole number in at once instead of typing digit by digit.
        phone.setText(mobile);
        click(send);
        waitUntil("the SMS code", () -> SERVER.lastCode(mobile) != null && !phone.isEnabled());
        // Sixty seconds of looper time end the countdown, which re-enables the button and restores
        // its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(login.getString(R.string.txt_get_veri_code), send.getText().toString());

        // The wrong code is chosen so that it differs from the one the server holds.
        String wrong = SERVER.lastCode(mobile).equals("0000") ? "1111" : "0000";
        type((EditText) login.findViewById(R.id.et_code), wrong);
        click(login.findViewById(R.id.register_register_bt));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The latest dialog is the login progress, and the wait lasts until it has closed with the
        // login refused.
        waitUntil("the login answer", () -> "登录中".equals(shadowOf(progress).getMessage().toString()) && !progress.isShowing());
        assertFalse(login.isFinishing());

        // Backing out and destroying the login screen must leave the app logged out, with
        // MainActivity back on tab 0.
        login.onBackPressed();
        loginController.pause().stop().destroy();
        controller.restart().resume();
        assertFalse(TApplication.getInstance().isUserLogin());
        assertEquals(0, pager(controller.get()).getCurrentItem());
    }

    @Test
    public void logoutFromSettingsLastsAcrossLaunches() {
        String mobile = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2));
        TextView shownPhone = (TextView) main.findViewById(R.id.txt_phone_num);
        waitUntil("the user info", () -> ("*******" + mobile.substring(7)).equals(shownPhone.getText().toString()));
        // While logged in, the 我的 tab starts no login screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main.findViewById(R.id.img_setting));
        SettingActivity setting = follow(main, SettingActivity.class);
        // Logging out finishes the settings screen, clears the user info and returns MainActivity
        // to tab 0.
        click(setting.findViewById(R.id.item_logout_info));
        assertTrue(setting.isFinishing());
        assertFalse(TApplication.getInstance().isUserLogin());
        assertNull(TApplication.getInstance().getUserInfo());
        assertEquals(0, pager(main).getCurrentItem());

        // Running onCreate again plays a fresh launch that reloads stored state, and it must still
        // be logged out. The new MainActivity's 我的 tab then opens login again.
        TApplication.getInstance().onCreate();
        assertFalse(TApplication.getInstance().isUserLogin());
        openLoginFromMineTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void anExpiredSessionLogsTheUserOut() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2));
        assertEquals(2, pager(main).getCurrentItem());

        // Once the server expires sessions, the next request from the person-info screen brings
        // the expiry toast. It also logs the user out and returns to tab 0.
        SERVER.expireSessions();
        click(main.findViewById(R.id.item_person_info));
        follow(main, PersonStatusActivity.class);
        waitForToast(EXPIRED);
        assertFalse(TApplication.getInstance().isUserLogin());
        assertEquals(0, pager(main).getCurrentItem());
    }

    /** Taps 我的 while logged out and starts the LoginActivity it opens, MainActivity going to the background. */
    private static ActivityController<LoginActivity> openLoginFromMineTab(ActivityController<MainActivity> controller) {
        click(((AlphaTabsIndicator) controller.get().findViewById(R.id.alphaIndicator)).getTabView(2));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("no activity started from 我的", intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused and stopped before LoginActivity is built, as happens when the
        // login screen covers it.
        controller.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.mViewPager);
    }
}
