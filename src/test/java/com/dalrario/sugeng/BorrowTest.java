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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BorrowTest extends AppTestCase {

    @Test
    public void calculatorShowsFeeAndTotalAndLoggedOutButtonsOpenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        assertEquals("1000", text(home, R.id.txt_number_running));
        assertTrue(tag(home, R.id.flow_layout, "1000").isSelected() && tag(home, R.id.flow_layout_time, "14天").isSelected());
        assertEquals("本金\n1000", text(home, R.id.txt_principal));
        assertEquals("服务费\n150.00", text(home, R.id.txt_service_money));
        assertEquals("1150.00", text(home, R.id.txt_back_money));

        click(tag(home, R.id.flow_layout, "500"));
        click(tag(home, R.id.flow_layout_time, "7天"));
        assertTrue(tag(home, R.id.flow_layout, "500").isSelected() && !tag(home, R.id.flow_layout, "1000").isSelected());
        assertEquals("本金\n500", text(home, R.id.txt_principal));
        assertEquals("服务费\n37.50", text(home, R.id.txt_service_money));
        assertEquals("537.50", text(home, R.id.txt_back_money));

        click(home.findViewById(R.id.btn_borrow_money));
        follow(main, LoginActivity.class);
        click(home.findViewById(R.id.float_view));
        follow(main, LoginActivity.class);
    }

    @Test
    public void newUserIsSentToPersonInfoForANewApplication() {
        login();
        MainActivity main = loggedInMain();
        click(home(main).findViewById(R.id.btn_borrow_money));
        Intent intent = waitForStart(main);
        assertEquals(0, intent.getIntExtra("extras_type", -1));
        assertEquals("0", ((AuthStatus) intent.getSerializableExtra("extras_status")).getPersonalStatus());
        PersonInfoActivity info = follow(main, PersonInfoActivity.class);
        assertEquals("下一步", text(info.getWindow().getDecorView(), R.id.btn_commit));
    }

    @Test
    public void certifiedUserAppliesAndTheCommitClosesCertificationScreens() throws Exception {
        String mobile = login();
        certify(mobile);
        MainActivity main = loggedInMain();
        View home = home(main);
        click(tag(home, R.id.flow_layout, "800"));
        click(tag(home, R.id.flow_layout_time, "7天"));

        click(home.findViewById(R.id.btn_borrow_money));
        Intent intent = waitForStart(main);
        assertEquals(0, intent.getIntExtra("extras_type", -1));
        VeryfiPhoneActivity veryfi = follow(main, VeryfiPhoneActivity.class);
        checkMobile(mobile);

        click(home.findViewById(R.id.btn_borrow_money));
        waitUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() instanceof CommonNoticeDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.txt_alert_loan_userinfotip_required), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForStart(main);
        BorrowCommitSuccessActivity success = follow(main, BorrowCommitSuccessActivity.class);
        // 800 for 7 days: 800 + 60.00 fee.
        assertEquals("860.00", post("home/rateprogress", new JSONObject()).getJSONObject("result").getString("refundAmount"));

        click(success.findViewById(R.id.btn_commit));
        assertTrue(veryfi.isFinishing());
        follow(success, MainActivity.class);
        assertTrue(success.isFinishing());
    }

    @Test
    public void openLoanOnlyToastsItsMessage() throws Exception {
        String mobile = login();
        certify(mobile);
        checkMobile(mobile);
        JSONObject loan = new JSONObject();
        loan.put("loanAmount", "500");
        loan.put("loanType", "1");
        assertEquals("0", post("user/microcredit", loan).getString("errorCode"));
        MainActivity main = loggedInMain();
        View button = home(main).findViewById(R.id.btn_borrow_money);
        click(button);
        waitForToast("您有一笔借款正在处理中，请耐心等待");
        SERVER.moveLoan(mobile, "refunding");
        click(button);
        waitForToast("您有一笔借款尚未还清，请先还款");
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
        click(redPack.findViewById(R.id.fl_root));
        UpgradeLimitActivity upgrade = follow(redPack, UpgradeLimitActivity.class);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_success).getVisibility());
        assertEquals("恭喜小主，\n借款额度+500", text(upgrade.findViewById(R.id.upgrade_success), R.id.txt_upgrade_limit));
        waitUntil("the raised limit", () -> "1500".equals(text(home, R.id.txt_number_running)));
        click(home.findViewById(R.id.cb_upgrade_limit));
        assertEquals("本金\n1500", text(home, R.id.txt_principal));
        assertEquals("+500", text(home, R.id.cb_upgrade_limit));

        UpgradeLimitActivity again = upgradeScreen(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.has_upgraded).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.upgrade_success).getVisibility());
    }

    @Test
    public void overdueLoanGetsNoUpgrade() throws Exception {
        String mobile = login();
        certify(mobile);
        checkMobile(mobile);
        JSONObject loan = new JSONObject();
        loan.put("loanAmount", "1000");
        loan.put("loanType", "2");
        assertEquals("0", post("user/microcredit", loan).getString("errorCode"));
        SERVER.moveLoan(mobile, "overdue");
        UpgradeLimitActivity upgrade = upgradeScreen(loggedInMain());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.no_upgrad_limit).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_success).getVisibility());
    }

    /** Taps the red packet and follows RedPackActivity to the screen it opens on its own. */
    private static UpgradeLimitActivity upgradeScreen(MainActivity main) {
        click(home(main).findViewById(R.id.float_view));
        RedPackActivity redPack = follow(main, RedPackActivity.class);
        waitForStart(redPack);
        return follow(redPack, UpgradeLimitActivity.class);
    }

    private static MainActivity loggedInMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the limit and user info", () -> "1000".equals(text(home(main), R.id.txt_number_running))
                && TApplication.getInstance().getUserInfo() != null);
        return main;
    }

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

    private static View tag(View home, int layout, String label) {
        ViewGroup tags = home.findViewById(layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (label.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + label);
    }

    private static Intent waitForStart(Activity from) {
        waitUntil("a started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Personal, career, social and bank steps, posted as the certification screens post them. */
    private static void certify(String mobile) throws Exception {
        String[][] steps = {
                {"usercontext/submitpersonal", "name", "张三", "idCardNum", "110101199001011234", "nationId", "110101",
                        "address", "长安街1号", "idPicture1", "cGlj", "idPicture2", "cGlj", "idPicture3", "cGlj"},
                {"usercontext/submitcareer", "companyName", "某公司", "companyAddress", "某路2号", "companyPhone",
                        "010-12345678", "position", "normal", "salary", "5000", "workAge", "3"},
                {"usercontext/submitsocialrelation", "relativesName", "李四", "relativesPhone", "13800000001",
                        "relativesRelation", "father", "urgencyName", "王五", "urgencyPhone", "13800000002", "urgencyRelation", "friend"},
                {"usercontext/submitbankinfo", "bankName", "工商银行", "bankCityId", "110101", "bankNum", "6222020200112233445"}};
        for (String[] step : steps) {
            JSONObject parameter = new JSONObject();
            for (int i = 1; i < step.length; i += 2) {
                parameter.put(step[i], step[i + 1]);
            }
            assertEquals(step[0], "0", post(step[0], parameter).getString("errorCode"));
        }
    }

    /** The operator check: service password, then the code the operator sent. */
    private static void checkMobile(String mobile) throws Exception {
        JSONObject parameter = new JSONObject();
        parameter.put("mobile", mobile);
        parameter.put("mobilePassword", "123456");
        assertEquals("captcha_required", post("usercontext/submitmobileinfo", parameter).getString("errorCode"));
        parameter.put("checkCode", SERVER.lastCode(mobile));
        assertEquals("0", post("usercontext/submitmobilecheckcode", parameter).getString("errorCode"));
    }

    /** Posts the app's envelope with the logged-in session, as BaseHttpTask does. */
    private static JSONObject post(String path, JSONObject parameter) throws Exception {
        JSONObject envelope = new JSONObject();
        envelope.put("sessionId", TApplication.getInstance().getSessionInfo());
        envelope.put("mobile", TApplication.getInstance().getMobile());
        envelope.put("reqSource", "android");
        envelope.put("parameter", parameter);
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
