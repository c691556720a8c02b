/*
 * Exercises the loan screens against the test server. Most tests get a logged-in, certified
 * MainActivity from certifiedMain and apply for a loan from the 借款 tab. They then move the loan
 * through server states with SERVER.moveLoan and check how the progress screen, the records list
 * and detail, the contract page and the repayment tab show it. Helpers reach screens by tab index
 * and item id and flatten a view's texts into a "|"-joined string. Expected dates are computed
 * relative to today with day. certifiedMain keeps its ActivityController in controller so the
 * repayment test can pause and resume MainActivity; the help-page test logs in without certifying.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.app.activity.WebActivity;
import com.dalrario.sugeng.model.CustomerActivity;
import com.dalrario.sugeng.model.borrow.*;
import com.dalrario.sugeng.model.pay.RepayActivity;
import com.dalrario.sugeng.model.repay.AlipayRepayActivity;
import com.dalrario.sugeng.model.repay.BankRepayActivity;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class LoanProgressTest extends AppTestCase {

    /**
     * These are the seven panels of the progress screen, and progress asserts that only the
     * requested one is visible.
     */
    private static final int[] PANELS = {R.id.repayment_view, R.id.none_view, R.id.none_pass_view,
            R.id.borrow_review_view, R.id.wait_refund_view, R.id.due_view, R.id.borrow_success_view};
    /**
     * This is set by certifiedMain and stays null in tests that never call it; JUnit gives each
     * test a fresh instance.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void progressShowsThePanelOfTheLatestLoan() throws Exception {
        String mobile = newMobile();
        MainActivity main = certifiedMain(mobile);
        // Before any application, the progress screen shows the no-loan panel.
        assertTrue(progress(main, R.id.none_view).contains("无借款"));
        apply(main);
        assertTrue(progress(main, R.id.borrow_review_view).contains("审核中"));
        SERVER.moveLoan(mobile, "refused");
        assertTrue(progress(main, R.id.none_pass_view).contains("未通过"));
        SERVER.moveLoan(mobile, "paying");
        // The pipes around 1150.00 make it match a whole text that text() joined, not part of a
        // longer number.
        assertTrue(progress(main, R.id.wait_refund_view).contains("|1150.00|"));
        SERVER.moveLoan(mobile, "refunding");
        // The trailing space after the date stops the match right where the time of day would
        // follow. The repayment date is 14 days ahead.
        assertTrue(progress(main, R.id.repayment_view).matches(".*\\|1150.00\\|.*\\|" + day(14) + " .*"));
        SERVER.moveLoan(mobile, "overdue");
        // (?s) lets .* cross the line breaks inside the fee texts. The due date lies 3 days back,
        // with 3 days overdue and fees of 30.00 and 3.00.
        assertTrue(progress(main, R.id.due_view).matches("(?s).*\\|1150.00\\|.*\\|" + day(-3)
                + " .*\\|3天\\|30.00元\n逾期管理费\\|3.00元\n逾期利息"));
        SERVER.moveLoan(mobile, "refunded");
        assertTrue(progress(main, R.id.none_view).contains("无借款"));
    }

    @Test
    public void recordsListTheLoansAndOpenTheirDetail() throws Exception {
        String mobile = newMobile();
        MainActivity main = certifiedMain(mobile);
        // A detail screen started without a loan reports that the record is missing, and its
        // contract link starts nothing.
        BorrowDetailActivity missing = Robolectric.buildActivity(BorrowDetailActivity.class).setup().get();
        waitForToast("借款记录不存在");
        click(missing.findViewById(R.id.scheme));
        assertNull(shadowOf(missing).getNextStartedActivity());

        BorrowRecordActivity records = open(main, R.id.item_borrow_record, BorrowRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.record_list);
        // Only once the loading view is gone is the empty view's visibility meaningful.
        waitUntil("no records", () -> records.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertTrue(text(list.getEmptyView()).contains("暂无借款记录"));

        apply(main);
        // The list loaded before the application, so it has to be refreshed to show the new row.
        swipeDown(records.findViewById(R.id.swip_refresh));
        // A row reads amount, today's apply date and status.
        assertEquals("1000.00元|" + day(0) + "|审核中", text(list.getAdapter().getView(0, null, list)));
        // While the loan is under review, the detail hides the amount to repay.
        assertEquals(View.GONE, openRow(list, records).findViewById(R.id.txt_repay_money).getVisibility());

        SERVER.moveLoan(mobile, "overdue");
        swipeDown(records.findViewById(R.id.swip_refresh));
        assertTrue(text(list.getAdapter().getView(0, null, list)).endsWith("|逾期中"));
        BorrowDetailActivity detail = openRow(list, records);
        // replaceAll strips " HH:mm" so only dates compare. The borrow date is 17 days back, which
        // is 14 days of term plus 3 overdue and matches the due date of day(-3).
        assertEquals("1000.00|14天|逾期中|" + day(0) + "|" + day(-17) + "|" + day(-3) + "|1150.00",
                texts(detail, R.id.txt_borrow_moeny, R.id.txt_borrow_days, R.id.txt_status, R.id.txt_apply_date,
                        R.id.txt_borrow_date, R.id.txt_repay_date, R.id.txt_repay_money).replaceAll(" \\d\\d:\\d\\d", ""));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_due).getVisibility());
        // The total is 1150.00 + 30.00 + 3.00 = 1183.00.
        assertEquals("3|30.00|3.00|1183.00", texts(detail, R.id.txt_due_days, R.id.txt_due_manager_fee,
                R.id.txt_due_interest, R.id.txt_total_repay));
        // The contract number shown in the detail is carried, together with the mobile, into the
        // agreement address opened by the scheme link.
        String contract = texts(detail, R.id.txt_borrow_number);
        assertTrue(contract.startsWith("HT"));
        click(detail.findViewById(R.id.scheme));
        assertWeb(follow(detail, WebActivity.class), "https://static.loan-app.example/agreement/index.html?source=formal&&mobile="
                + mobile + "&contractNum=" + contract + "&channel=android");
    }

    @Test
    public void contractShowsTheLoanChosenOnTheBorrowTab() throws Exception {
        View home = tab(certifiedMain(newMobile()), 0);
        // The amount and term are chosen by tapping the tags whose text matches. SchemeActivity
        // then has to use this 800 for 7 days.
        click(tag(home.findViewById(R.id.flow_layout), "800"));
        click(tag(home.findViewById(R.id.flow_layout_time), "7天"));
        WebView web = (WebView) Robolectric.buildActivity(SchemeActivity.class).setup().get().findViewById(R.id.webView);
        // The contract is rendered with loadData rather than a URL, so the HTML is read from the
        // WebView shadow's last load data.
        waitUntil("the contract", () -> shadowOf(web).getLastLoadData() != null);
        String html = shadowOf(web).getLastLoadData().data;
        assertTrue(html, html.contains("：张三<br>\n身份证号：110101199001011234<br>\n银行卡号：6222020200112233445")
                && html.contains("：800.00元<br>\n借款期限：7天<br>\n服务费：60.00元<br>\n到期还款日：" + day(7))
                && html.contains("：工商银行") && html.contains("：30.00元<br>\n账户管理费：30.00元"));
    }

    @Test
    public void repaymentTabShowsTheOpenLoanAndItsWaysToPay() throws Exception {
        String mobile = newMobile();
        MainActivity main = certifiedMain(mobile);
        View repay = tab(main, 1);
        // With no loan, the repay tab shows the borrow-status frame, and its button sends the
        // pager back to tab 0.
        assertEquals(View.VISIBLE, repay.findViewById(R.id.fl_borrow_status).getVisibility());
        click(repay.findViewById(R.id.btn_borrow_money));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());

        apply(main);
        SERVER.moveLoan(mobile, "refunding");
        // Pausing and resuming MainActivity is what this test uses to make the tab show the moved
        // loan; waitUntil then waits for the answer.
        controller.pause().resume();
        waitUntil("the open loan", () -> repay.findViewById(R.id.ll_repay_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, repay.findViewById(R.id.fl_borrow_status).getVisibility());
        assertTrue(texts(repay, R.id.txt_repay_money, R.id.txt_repay_date).startsWith("1150.00|" + day(14)));
        // The overdue rows stay hidden while the loan is only refunding.
        assertEquals(View.GONE, repay.findViewById(R.id.ll_due_day).getVisibility());
        SERVER.moveLoan(mobile, "overdue");
        controller.pause().resume();
        waitUntil("the overdue rows", () -> repay.findViewById(R.id.ll_due_day).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, repay.findViewById(R.id.ll_due_money).getVisibility());
        // The overdue tab shows the same due date, days and fees as the progress screen.
        assertEquals(day(-3) + "|3天|30.00元\n逾期管理费|3.00元\n逾期利息", texts(repay, R.id.txt_repay_date,
                R.id.txt_due_days, R.id.txt_due_manager_fee, R.id.txt_due_interest).replaceAll(" \\d\\d:\\d\\d", ""));

        click(repay.findViewById(R.id.btn_alipay_reply));
        AlipayRepayActivity alipay = follow(main, AlipayRepayActivity.class);
        // The Alipay screen's alert starts invisible and appears after 300 ms of looper time.
        assertAlertBouncesIn(alipay);
        click(alipay.findViewById(R.id.txt_copy_account));
        // Each copy button puts its value on the clipboard; the second copies the account name
        // followed by the mobile.
        assertEquals("repay@loan-app.example", clipboard(alipay));
        click(alipay.findViewById(R.id.txt_copy_phone));
        assertEquals("张三" + mobile, clipboard(alipay));
        // Confirming the jump to the Alipay client starts an ACTION_VIEW with an alipayqr address.
        click(choice("是否跳转至支付宝客户端").getButton(AlertDialog.BUTTON_POSITIVE));
        Intent alipayApp = shadowOf(alipay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipayApp.getAction());
        assertTrue(alipayApp.getDataString().startsWith("alipayqr://platformapi/startapp"));

        click(repay.findViewById(R.id.btn_bank_reply));
        assertAlertBouncesIn(follow(main, BankRepayActivity.class));

        // RepayActivity shows no result of its own: the payer gets the order (and answers unpaid).
        ShadowLog.clear();
        click(repay.findViewById(R.id.btn_bank_proxy_reply));
        follow(main, RepayActivity.class);
        // ShadowLog captures Log calls. The first entry under the RepayActivity tag is parsed as
        // the JSON order handed to the payer.
        waitUntil("the order", () -> !ShadowLog.getLogsForTag("RepayActivity").isEmpty());
        JSONObject order = JSON.parseObject(ShadowLog.getLogsForTag("RepayActivity").get(0).msg);
        // The order amount is the 1183.00 total from the overdue detail, and the card is the
        // certified bank card.
        assertEquals("1183.00|6222020200112233445", order.getString("money_order") + "|" + order.getString("card_no"));
        // No dialog stays showing after the order is logged.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpPagesOpenTheirAddresses() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String site = "https://static.loan-app.example/app/";
        // Each help item on tab 2 opens WebActivity at its own page under the site address.
        assertWeb(open(main, R.id.item_back_strategy, WebActivity.class), site + "repaymentStrategy.html");
        assertWeb(open(main, R.id.item_borrow_strategy, WebActivity.class), site + "loanStrategy.html");
        assertWeb(open(main, R.id.item_problem, WebActivity.class), site + "commonProblem.html");
        open(main, R.id.item_online_service, CustomerActivity.class);
    }

    /** Logs in, certifies as the certification screens submit, and shows the main screen with the user's info. */
    private MainActivity certifiedMain(String mobile) throws Exception {
        login(mobile);
        certify();
        checkOperator(mobile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Matching the mobile keeps user info left over from an earlier login from ending the wait
        // too early.
        waitUntil("the user's info", () -> TApplication.getInstance().getUserInfo() != null
                && mobile.equals(TApplication.getInstance().getUserInfo().getMobile()));
        return controller.get();
    }

    /** Applies on the 借款 tab: its button, then 确定 on the confirmation, to the success screen. */
    private static void apply(MainActivity main) {
        click(tab(main, 0).findViewById(R.id.btn_borrow_money));
        // The confirmation is found by its message from the app's strings, and its 确定 button sends
        // the application.
        click(choice(main.getString(R.string.txt_alert_loan_userinfotip_required)).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the application", () -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, BorrowCommitSuccessActivity.class);
    }

    private static AlertDialog choice(String message) {
        // This waits until the latest alert dialog is showing with exactly this message, since an
        // earlier dialog may still be the latest.
        waitUntil(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog()
                .isShowing() && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View tab(MainActivity main, int index) {
        click(((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(index));
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
        // is how the tab's fragment view is found after the tap.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + index).getView();
    }

    private static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // Tab 2 holds all the list items these tests open.
        click(tab(main, 2).findViewById(item));
        return follow(main, screen);
    }

    /** Opens 申请进度; returns the texts of its one panel shown after the loading view. */
    private static String progress(MainActivity main, int panel) {
        BorrowProgressActivity progress = open(main, R.id.item_apply_progress, BorrowProgressActivity.class);
        View loading = progress.findViewById(R.id.data_loading_view);
        // The loading text is checked before the answer arrives, while the view is still showing.
        assertEquals("加载中...", text(loading));
        // Advancing the looper 1.2 s lets any delayed work of the screen run before waiting for
        // the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitUntil("the progress", () -> loading.getVisibility() == View.GONE);
        for (int id : PANELS) {
            assertEquals(id == panel, progress.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return text(progress.findViewById(panel));
    }

    private static BorrowDetailActivity openRow(ListView list, BorrowRecordActivity records) {
        // The click targets row 0 with position 0 and id 0, so it is the newest record the server
        // lists first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BorrowDetailActivity detail = follow(records, BorrowDetailActivity.class);
        // An empty status means the detail has not loaded yet.
        waitUntil("the detail", () -> texts(detail, R.id.txt_status).length() > 0);
        return detail;
    }

    /**
     * Drags the records down until the spinner shows. Robolectric does not draw, so the spinner's
     * animation never ends, where the layout tells its refresh listener: that end is played by hand.
     */
    private static void swipeDown(View layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The drag goes straight down 20 px per move, from y 20 to 400 at x 100, with all events
        // at the same time t.
        for (int y = 20; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Refreshing must already be true here, which means the drag passed the layout's trigger
        // distance.
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        // The private mRefreshListener field holds the listener that ends the spinner animation.
        // Calling its onAnimationEnd with null plays that end by hand.
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinner.setAccessible(true);
        ((Animation.AnimationListener) spinner.get(layout)).onAnimationEnd(null);
        // The refresh ends only after the reload answer comes back.
        waitUntil("the reload", () -> !((SwipeRefreshLayout) layout).isRefreshing());
    }

    private static void assertAlertBouncesIn(Activity screen) {
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_alert).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_alert).getVisibility());
    }

    private static void assertWeb(Activity web, String url) {
        // getLastLoadedUrl records loadUrl calls, so the help and agreement pages are checked by
        // address.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static String clipboard(Context context) {
        // The first clip item is read, which holds the last copied text.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static View tag(ViewGroup tags, String label) {
        int i = 0;
        // This is a linear scan for the first child whose flattened text equals label exactly.
        while (!label.equals(text(tags.getChildAt(i)))) {
            i++;
        }
        return tags.getChildAt(i);
    }

    /** The texts of the views with these ids, joined with "|". */
    private static String texts(Object parent, int... ids) {
        // An Activity is searched from its decor view. Any other parent must be a View, or the
        // cast fails.
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        String all = "";
        for (int id : ids) {
            // Each id must be a TextView. For example, ids showing 3, 30.00 and 3.00 give
            // "3|30.00|3.00".
            all += (all.isEmpty() ? "" : "|") + ((TextView) root.findViewById(id)).getText();
        }
        return all;
    }

    /** The non-empty texts shown in a view, joined with "|". */
    private static String text(View view) {
        // A TextView returns its text even when empty; views that are neither TextView nor
        // ViewGroup give "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            // A separator is added only before a non-empty child after earlier text. So children
            // "1000.00元", "" and "审核中" give "1000.00元|审核中".
            all.append(child.isEmpty() || all.length() == 0 ? "" : "|").append(child);
        }
        return all.toString();
    }

    private static String day(int fromToday) {
        // The L makes the multiplication long, and the date uses the default time zone. day(-3) is
        // three days back.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }
}
