/*
 * Drives the 借款 page of MainActivity end to end against the shared test server. It covers the fee
 * calculator, where each kind of user is sent by the borrow button, the loan confirmation and its
 * success screen, toasts for loans that are open, repaying or refused, and the red-packet limit
 * raise. Each test logs in with a fresh mobile number, so server state such as a loan or a used
 * red packet belongs to that test alone. Private helpers find the home fragment's view, read
 * texts, pick tags by label, and wait for a started activity before following it.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.model.borrow.BorrowCommitSuccessActivity;
import com.dalrario.sugeng.model.borrow.RedPackActivity;
import com.dalrario.sugeng.model.borrow.UpgradeLimitActivity;
import com.dalrario.sugeng.model.certficate.PersonInfoActivity;
import com.dalrario.sugeng.model.certficate.VeryfiPhoneActivity;
import com.dalrario.sugeng.model.login.LoginActivity;
import com.dalrario.sugeng.view.fragment.HomeFragment;
import com.framework.app.component.dialog.CommonNoticeDialog;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BorrowTest extends AppTestCase {

    @Test
    public void calculatorShowsFeeAndTotalAndLoggedOutButtonsOpenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        // Logged out, the defaults are 1000 for 14 days. The asserted fee of 150.00 is 15% of
        // 1000, so the total due is 1000 + 150.00 = 1150.00.
        assertEquals("1000", text(home, R.id.txt_number_running));
        assertTrue(tag(home, R.id.flow_layout, "1000").isSelected() && tag(home, R.id.flow_layout_time, "14天").isSelected());
        assertEquals("本金\n1000", text(home, R.id.txt_principal));
        assertEquals("服务费\n150.00", text(home, R.id.txt_service_money));
        assertEquals("1150.00", text(home, R.id.txt_back_money));

        // Switching to 500 for 7 days gives the asserted fee of 37.50, which is 7.5% of 500, and
        // 537.50 due. Selecting one amount tag deselects the other.
        click(tag(home, R.id.flow_layout, "500"));
        click(tag(home, R.id.flow_layout_time, "7天"));
        assertTrue(tag(home, R.id.flow_layout, "500").isSelected() && !tag(home, R.id.flow_layout, "1000").isSelected());
        assertEquals("本金\n500", text(home, R.id.txt_principal));
        assertEquals("服务费\n37.50", text(home, R.id.txt_service_money));
        assertEquals("537.50", text(home, R.id.txt_back_money));

        // Without a login, both the borrow button and the red packet start LoginActivity. follow
        // takes each started intent, so the second check sees only the second start.
        click(home.findViewById(R.id.btn_borrow_money));
        follow(main, LoginActivity.class);
        click(home.findViewById(R.id.float_view));
        follow(main, LoginActivity.class);
    }

    @Test
    public void newUserIsSentToPersonInfoForANewApplication() {
        login();
        MainActivity main;
        synchronized (SERVER) { // the stand-in answers nothing meanwhile: the box is checked before the limit comes
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // While the server is held, ticking the upgrade box leaves the principal at its
            // default of 1000.
            click(home(main).findViewById(R.id.cb_upgrade_limit));
            assertEquals("本金\n1000", text(home(main), R.id.txt_principal));
        }
        // The borrow tap is made only after both the limit text and the user info are present, the
        // same readiness that loggedInMain waits for.
        waitUntil("the limit and user info", () -> "1000".equals(text(home(main), R.id.txt_number_running))
                && TApplication.getInstance().getUserInfo() != null);
        click(home(main).findViewById(R.id.btn_borrow_money));
        // waitForStart only peeks, so follow below still finds this intent. extras_type 0 and a
        // personal status of "0" are the values expected for a user who has posted no
        // certification step.
        Intent intent = waitForStart(main);
        assertEquals(0, intent.getIntExtra("extras_type", -1));
        assertEquals("0", ((AuthStatus) intent.getSerializableExtra("extras_status")).getPersonalStatus());
        PersonInfoActivity info = follow(main, PersonInfoActivity.class);
        assertEquals("下一步", text(info.getWindow().getDecorView(), R.id.btn_commit));
    }

    @Test
    public void certifiedUserAppliesAndTheCommitClosesCertificationScreens() throws Exception {
        String mobile = login();
        // certify posts the four certification steps directly, so the borrow button sends this
        // user on to VeryfiPhoneActivity.
        certify();
        MainActivity main = loggedInMain();
        View home = home(main);
        click(tag(home, R.id.flow_layout, "800"));
        click(tag(home, R.id.flow_layout_time, "7天"));

        click(home.findViewById(R.id.btn_borrow_money));
        Intent intent = waitForStart(main);
        assertEquals(0, intent.getIntExtra("extras_type", -1));
        VeryfiPhoneActivity veryfi = follow(main, VeryfiPhoneActivity.class);
        // The operator check is also done by direct posts, which leaves the VeryfiPhoneActivity
        // screen open for the success screen to close later.
        checkOperator(mobile);

        // Once fully certified, a second tap shows the CommonNoticeDialog confirmation instead of
        // starting a screen; its positive button submits the loan.
        click(home.findViewById(R.id.btn_borrow_money));
        waitUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() instanceof CommonNoticeDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.txt_alert_loan_userinfotip_required), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForStart(main);
        BorrowCommitSuccessActivity success = follow(main, BorrowCommitSuccessActivity.class);
        // 800 for 7 days: 800 + 60.00 fee.
        assertEquals("860.00", post("home/rateprogress").getJSONObject("result").getString("refundAmount"));

        // The success screen's commit finishes the operator screen that is still open, returns to
        // MainActivity, and finishes itself.
        click(success.findViewById(R.id.btn_commit));
        assertTrue(veryfi.isFinishing());
        follow(success, MainActivity.class);
        assertTrue(success.isFinishing());
    }

    @Test
    public void openOrRefusedLoanOnlyToastsItsMessage() throws Exception {
        String mobile = login();
        certify();
        checkOperator(mobile);
        // A loan of 500 is posted directly, so the server holds an open loan for this mobile
        // before the page loads.
        assertEquals("0", post("user/microcredit", "loanAmount", "500", "loanType", "1").getString("errorCode"));
        MainActivity main = loggedInMain();
        View button = home(main).findViewById(R.id.btn_borrow_money);
        // Each tap only toasts the message for the loan's current state. moveLoan changes that
        // state on the server between taps, and the final check shows that no screen was started.
        click(button);
        waitForToast("您有一笔借款正在处理中，请耐心等待");
        SERVER.moveLoan(mobile, "refunding");
        click(button);
        waitForToast("您有一笔借款尚未还清，请先还款");
        SERVER.moveLoan(mobile, "refused");
        click(button);
        waitForToast("很抱歉，您的借款申请未通过审核");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void redPacketRaisesTheLimitOnce() {
        login();
        MainActivity main = loggedInMain();
        View home = home(main);
        click(home.findViewById(R.id.float_view));
        RedPackActivity redPack = follow(main, RedPackActivity.class);
        waitUntil("the offer", () -> redPack.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        // The toast count is taken before the red packet is used and compared at the end, so the
        // second visit must add no toast.
        int toasts = ShadowToast.shownToastCount();
        click(redPack.findViewById(R.id.fl_root));
        UpgradeLimitActivity upgrade = follow(redPack, UpgradeLimitActivity.class);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_success).getVisibility());
        // The raise of 500 lifts the home limit from 1000 to 1500. Ticking the upgrade box then
        // adds it to the principal and labels the box +500.
        assertEquals("恭喜小主，\n借款额度+500", text(upgrade.findViewById(R.id.upgrade_success), R.id.txt_upgrade_limit));
        waitUntil("the raised limit", () -> "1500".equals(text(home, R.id.txt_number_running)));
        click(home.findViewById(R.id.cb_upgrade_limit));
        assertEquals("本金\n1500", text(home, R.id.txt_principal));
        assertEquals("+500", text(home, R.id.cb_upgrade_limit));

        // The second visit lands on the already-upgraded view, not the success view.
        UpgradeLimitActivity again = upgradeScreen(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.has_upgraded).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.upgrade_success).getVisibility());
        assertEquals("the report of the upgrade was refused", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void overdueLoanGetsNoUpgrade() throws Exception {
        String mobile = login();
        certify();
        checkOperator(mobile);
        // A loan of 1000 with loanType 2 is posted and then moved to overdue, and the upgrade
        // screen answers that with its no-raise view.
        assertEquals("0", post("user/microcredit", "loanAmount", "1000", "loanType", "2").getString("errorCode"));
        SERVER.moveLoan(mobile, "overdue");
        UpgradeLimitActivity upgrade = upgradeScreen(loggedInMain());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.no_upgrad_limit).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_success).getVisibility());

        // A raise that the report of fails still shows, without the loading cover.
        Intent raised = new Intent(TApplication.getInstance(), UpgradeLimitActivity.class)
                .putExtra(UpgradeLimitActivity.EXTRA_TYPE, UpgradeLimitActivity.TYPE_UPGRADE_SUCCESS)
                .putExtra(UpgradeLimitActivity.EXTRA_LIMIT, "500");
        // The screen is built straight from an intent rather than through the red packet, and the
        // test expects the server to reject the reported 500 with the 提额金额无效 toast.
        UpgradeLimitActivity refused = Robolectric.buildActivity(UpgradeLimitActivity.class, raised).setup().get();
        waitForToast("提额金额无效");
        assertEquals(View.GONE, refused.findViewById(R.id.data_loading_view).getVisibility());
    }

    /** Taps the red packet and follows RedPackActivity to the screen it opens on its own. */
    private static UpgradeLimitActivity upgradeScreen(MainActivity main) {
        // follow asserts the class, so a red packet that opens anything else fails here.
        click(home(main).findViewById(R.id.float_view));
        RedPackActivity redPack = follow(main, RedPackActivity.class);
        waitForStart(redPack);
        return follow(redPack, UpgradeLimitActivity.class);
    }

    /**
     * Builds a new MainActivity each call and waits until the page shows the default 1000 limit
     * and the user info has loaded.
     */
    private static MainActivity loggedInMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the limit and user info", () -> "1000".equals(text(home(main), R.id.txt_number_running))
                && TApplication.getInstance().getUserInfo() != null);
        return main;
    }

    /**
     * Searches the attached support fragments instead of relying on an index, and fails the test
     * when no HomeFragment is found.
     */
    private static View home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 借款 page");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Matches a child of the tag layout by its exact label, e.g. "7天" in flow_layout_time. Every
     * child is cast to TextView.
     */
    private static View tag(View home, int layout, String label) {
        ViewGroup tags = home.findViewById(layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (label.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + label);
    }

    /**
     * Peeks rather than takes, so the intent stays queued for a later follow. waitUntil keeps the
     * looper running while the network reply arrives.
     */
    private static Intent waitForStart(Activity from) {
        waitUntil("a started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }
}
