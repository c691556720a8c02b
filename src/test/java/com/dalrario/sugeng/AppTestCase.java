package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.login.LoginActivity;
import com.dalrario.sugeng.stub.LoanServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app on Robolectric against one backend stand-in for the whole run; the app finds it
 * through the setting that ServerUrl reads, so every test uses a mobile number of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Initialised when the class loads, before any test runs, so both URL properties are set
     * before the app first reads them.
     */
    protected static final LoanServer SERVER = startServer();
    /**
     * Shared by every test in the run, so each call to newMobile gets a new count.
     */
    private static final AtomicInteger NUMBERS = new AtomicInteger();

    private static LoanServer startServer() {
        LoanServer server = LoanServer.start(0);
        System.setProperty("sugeng.app.url", server.baseUrl());
        System.setProperty("sugeng.pay.url", server.baseUrl());
        return server;
    }

    /**
     * Each test is a new start of the app, but the support library keeps its LocalBroadcastManager
     * in a static field that outlives the test, with the old screens' receivers: let it go.
     */
    @After
    public void forgetReceivers() throws ReflectiveOperationException {
        // Found by its private name, so a library without a field of that name fails here with
        // NoSuchFieldException. It is static, so the target passed to set is null.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static String newMobile() {
        // For example, count 1 and a time part of 42 give 1 + 420000 = 420001, which is
        // "13900420001". Numbers stay distinct while the count is below 10000, because the count
        // then fills only the low four digits.
        return String.format("139%08d", NUMBERS.incrementAndGet() + (System.nanoTime() % 1000) * 10000);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds while the HTTP client works. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 15 s real-time limit, checked once per round, so a condition that never holds fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The looper's clock must advance for delayed main-thread work to run. The real sleep
            // then gives the HTTP client's own threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs what the satisfied condition's work posted, so callers see the
        // settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that the given one started last, as the host would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // This call consumes the intent, so each started activity can be followed only once. A
        // second call sees the next one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void type(EditText field, String text) {
        // One character per append, so text watchers see every keystroke as they would with
        // typing.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    protected static void click(View view) {
        // A disabled view would drop the click without a sign. Failing here names the view.
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        // Runs what the click posted to the main thread before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity with the code the stand-in's SMS gateway sent. */
    protected static String login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type((EditText) login.findViewById(R.id.et_phone), mobile);
        click(login.findViewById(R.id.register_getverificationcode_bt));
        waitUntil("the SMS code", () -> SERVER.lastCode(mobile) != null
                && !login.findViewById(R.id.et_phone).isEnabled());
        type((EditText) login.findViewById(R.id.et_code), SERVER.lastCode(mobile));
        click((Button) login.findViewById(R.id.register_register_bt));
        // The screen finishing marks the end of the login. The assertion then checks the app's own
        // state.
        waitUntil("login", login::isFinishing);
        assertTrue(TApplication.getInstance().isUserLogin());
        return mobile;
    }

    protected static String login() {
        return login(newMobile());
    }

    /** Posts BaseHttpTask's envelope with the logged-in session to the stand-in; returns its answer. */
    protected static JSONObject post(String path, String... pairs) throws IOException {
        // For example, "usercontext/submitbankinfo" gives the typeName
        // "usercontext.submitbankinfo".
        JSONObject parameter = new JSONObject().fluentPut("typeName", path.replace('/', '.'));
        // Pairs alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) {
            parameter.put(pairs[i], pairs[i + 1]);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // Session and mobile come from the app's logged-in state, so call this only after
            // login().
            out.write(new JSONObject().fluentPut("sessionId", TApplication.getInstance().getSessionInfo())
                    .fluentPut("mobile", TApplication.getInstance().getMobile()).fluentPut("parameter", parameter)
                    .toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here on an error status, which fails the calling
        // test.
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The personal, career, social and bank steps, posted as the certification screens post them. */
    protected static void certify() throws IOException {
        String picture = Base64.getEncoder().encodeToString(new byte[] {1, 2});
        String[][] steps = {
                {"usercontext/submitpersonal", "name", "张三", "idCardNum", "110101199001011234", "nationId", "110101",
                        "address", "长安街1号", "idPicture1", picture, "idPicture2", picture, "idPicture3", picture},
                {"usercontext/submitcareer", "companyName", "某公司", "companyAddress", "某路2号", "companyPhone",
                        "010-12345678", "position", "normal", "salary", "5000", "workAge", "3"},
                {"usercontext/submitsocialrelation", "relativesName", "李四", "relativesPhone", "13800000001",
                        "relativesRelation", "father", "urgencyName", "王五", "urgencyPhone", "13800000002", "urgencyRelation", "friend"},
                {"usercontext/submitbankinfo", "bankName", "工商银行", "bankCityId", "110101", "bankNum", "6222020200112233445"}};
        for (String[] step : steps) {
            // Every step must answer errorCode "0". The step's path is the message, so a failure
            // names the step.
            assertEquals(step[0], "0", post(step[0], Arrays.copyOfRange(step, 1, step.length)).getString("errorCode"));
        }
    }

    /** The operator check: a service password, then the code the operator sent. */
    protected static void checkOperator(String mobile) throws IOException {
        assertEquals("captcha_required", post("usercontext/submitmobileinfo", "mobile", mobile, "mobilePassword", "123456")
                .getString("errorCode"));
        assertEquals("0", post("usercontext/submitmobilecheckcode", "mobile", mobile, "checkCode", SERVER.lastCode(mobile))
                .getString("errorCode"));
    }
}
