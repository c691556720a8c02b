/*
 * Walks a logged-in user through the certification screens against the shared test server. It
 * covers the five steps of a new application from the borrow button to the loan, reopening each
 * step from 我的资料 to check saved data and edit it, and resetting the operator service password.
 * Screens are driven by tapping views and answering their pickers and dialogs. A test
 * ContentProvider serves contacts by row id, and gallery picks are answered with a small PNG
 * written to the app's files. The static mobile is set by loggedInMain in each test and read by
 * contact, enterOperatorCode and Contacts, so loggedInMain must run before any of them.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.borrow.BorrowCommitSuccessActivity;
import com.dalrario.sugeng.model.certficate.PersonBindBankActivity;
import com.dalrario.sugeng.model.certficate.PersonInfoActivity;
import com.dalrario.sugeng.model.certficate.PersonOccupationActivity;
import com.dalrario.sugeng.model.certficate.PersonSocialRelationShipActivity;
import com.dalrario.sugeng.model.certficate.PersonStatusActivity;
import com.dalrario.sugeng.model.certficate.ResetPasswordActivity;
import com.dalrario.sugeng.model.certficate.VeryfiPhoneActivity;
import com.dalrario.sugeng.util.pay.MobileSecurePayer;
import com.dalrario.sugeng.view.fragment.HomeFragment;
import com.dalrario.sugeng.widget.dialog.CheckCodeAlertDialog;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The five-step certification of a new application, editing it from 我的资料, resetting the operator password. */
public class CertificationTest extends AppTestCase {

    /** The contacts app's phones by row id: name, number (null: the user's own). */
    private static final String[][] CONTACTS = {{"张三", "13800000001"}, {"张三", "13800000002"},
            {"王五", "13800000001"}, {"李四", null}, {"李四", "13800000004"}};
    /**
     * This is the toast expected when the second contact repeats something of the first. Against
     * row 0, row 1 shares the name and row 2 shares the number.
     */
    private static final String SAME = "姓名/手机号码/关系不可相同，请重新选择";
    /**
     * Set by loggedInMain for the running test. A CONTACTS row whose number is null stands for
     * this mobile, both in contact's expectation and in what Contacts serves.
     */
    private static String mobile;

    @Test
    public void newApplicationGoesThroughTheFiveStepsToTheLoan() throws Exception {
        MainActivity main = loggedInMain();
        // Takes the first fragment and casts it to HomeFragment, so the home page must be at index
        // 0.
        click(((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.btn_borrow_money));
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        assertEquals("下一步", texts(info, R.id.btn_commit));
        fillPersonInfo(info);
        PersonOccupationActivity job = next(info, PersonOccupationActivity.class);
        // The phone 12345 is rejected with a toast and no next screen. Only after a well-formed
        // number is set does the commit move on.
        fillOccupation(job, "12345");
        waitForToast("请填写格式正确单位电话号码");
        assertNull(shadowOf(job).peekNextStartedActivity());
        field(job, R.id.et_company_phone).setText("010-12345678");
        tap(job, R.id.btn_commit);

        PersonSocialRelationShipActivity social = next(job, PersonSocialRelationShipActivity.class);
        // Registers Contacts under the contacts authority, so the picked URIs built on
        // Phone.CONTENT_URI are answered from CONTACTS.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Row 0 fills the first contact. Rows 1 and 2 clash with it by name and by number, and row
        // 3 carries the user's own number; each still lands in the field but raises its warning.
        // Row 4 is accepted with no toast.
        contact(social, R.id.img_contact_1, 0, null);
        contact(social, R.id.img_contact_2, 1, SAME);
        contact(social, R.id.img_contact_2, 2, SAME);
        contact(social, R.id.img_contact_2, 3, "联系人的手机号码不能和申请人的号码一致");
        contact(social, R.id.img_contact_2, 4, null);
        tap(social, R.id.img_relationship_1);
        pick("父亲");
        tap(social, R.id.img_relationship_2);
        pick("配偶");
        tap(social, R.id.btn_commit);

        PersonBindBankActivity bank = next(social, PersonBindBankActivity.class);
        tap(bank, R.id.txt_bind_bank);
        pick("招商银行");
        // The address picker is opened only after the loading cover hides, which the test takes to
        // mean the regions are ready.
        waitUntil("the regions", () -> bank.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        tap(bank, R.id.txt_bank_address);
        pick("浙江省", "杭州市", "西湖区");
        type(field(bank, R.id.et_bank_card), "6222020200112233445");
        tap(bank, R.id.btn_commit);
        // While MobileSecurePayer is unpaid, the first commit ends at a dismissed progress dialog
        // and starts nothing.
        waitUntil("the unpaid sign", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(bank).peekNextStartedActivity());
        VeryfiPhoneActivity phone;
        // Paid is switched on only for the second commit and reset in finally, so later tests
        // start unpaid even if the wait fails.
        MobileSecurePayer.setPaid(true);
        try {
            tap(bank, R.id.btn_commit);
            phone = next(bank, VeryfiPhoneActivity.class);
        } finally {
            MobileSecurePayer.setPaid(false);
        }
        // Fails if any log at INFO or above contains the card number, except logs whose tag starts
        // with jsonData.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse("the card in the log: " + log.tag, log.type >= Log.INFO && !log.tag.startsWith("jsonData")
                    && log.msg.contains("6222020200112233445"));
        }

        // The operator screen is prefilled with the login mobile. After 802211 is submitted, the
        // code the server sent is entered in the dialog and the loan is committed.
        assertEquals(mobile, texts(phone, R.id.et_phone_num));
        type(field(phone, R.id.et_pwd), "802211");
        tap(phone, R.id.btn_commit);
        enterOperatorCode();
        next(phone, BorrowCommitSuccessActivity.class);

        // "11111" means all five rows are certified after the application.
        PersonStatusActivity status = openStatus(main, "11111");
        PersonSocialRelationShipActivity saved = open(status, 2, PersonSocialRelationShipActivity.class);
        // Advances the looper clock by 300 ms, running any main-thread tasks delayed up to that
        // long, before the saved contacts are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the contacts", () -> "父亲".equals(texts(saved, R.id.txt_relation_family)));
        assertEquals("张三 13800000001 李四 13800000004 配偶", texts(saved, R.id.txt_relationship_name,
                R.id.txt_relationship_number, R.id.txt_urgent_name, R.id.txt_urgent_number, R.id.txt_relation_urgent));
        PersonBindBankActivity bound = open(status, 3, PersonBindBankActivity.class);
        // The regions are read before the saved card comes.
        Field parsing = PersonBindBankActivity.class.getDeclaredField("mParseCityThread");
        // Reading mParseCityThread by reflection and joining it blocks until that thread has
        // ended, so the wait below does not race it.
        parsing.setAccessible(true);
        ((Thread) parsing.get(bound)).join();
        waitUntil("the card", () -> "6222020200112233445".equals(texts(bound, R.id.et_bank_card))
                && bound.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        // The saved bank and region are shown. The region is then changed and committed as an
        // edit, which toasts 修改成功 and closes the screen.
        assertEquals("招商银行 浙江省杭州市西湖区", texts(bound, R.id.txt_bind_bank, R.id.txt_bank_address));
        tap(bound, R.id.txt_bank_address);
        pick("浙江省", "宁波市", "海曙区");
        tap(bound, R.id.btn_commit);
        waitForToast("修改成功");
        assertTrue(bound.isFinishing());
    }

    @Test
    public void profileOpensEachStepOnlyAfterTheOneBefore() {
        MainActivity main = loggedInMain();
        PersonStatusActivity status = openStatus(main, "00000");
        // For rows 1 to 4, each tap while the step before is uncertified toasts the message at
        // index i - 1.
        String[] toasts = {"请先完善用户资料信息", "请先完善用户职业信息", "请先完善用户社会关系职业信息", "请先完善用户银行卡绑定"};
        for (int i = 1; i <= 4; i++) {
            tapRow(status, i);
            assertEquals(toasts[i - 1], ShadowToast.getTextOfLatestToast());
        }
        // Row 0 opens with its commit labelled 修改 and finishes after saving.
        PersonInfoActivity info = open(status, 0, PersonInfoActivity.class);
        assertEquals("修改", texts(info, R.id.btn_commit));
        fillPersonInfo(info);
        waitUntil("the personal info", info::isFinishing);

        // "10000" means only the personal step is certified. Reopening it shows the saved fields
        // with no commit button and an unclickable photo.
        status = openStatus(main, "10000");
        PersonInfoActivity locked = open(status, 0, PersonInfoActivity.class);
        waitUntil("the personal info", () -> "张伟".equals(texts(locked, R.id.et_name)));
        assertEquals("11010519491231002X 广东省广州市天河区 中山路1号",
                texts(locked, R.id.et_id_card, R.id.txt_bank_address, R.id.et_address));
        assertEquals(View.GONE, locked.findViewById(R.id.btn_commit).getVisibility());
        assertFalse(locked.findViewById(R.id.img_idcard_positive).isClickable());
        PersonOccupationActivity job = open(status, 1, PersonOccupationActivity.class);
        assertEquals("修改", texts(job, R.id.btn_commit));
        // The photo dialog is opened by a direct call; the first item of its list starts a picker,
        // which is answered with image().
        job.onBtnSelectClick();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        shadowOf(job).receiveResult(shadowOf(job).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image(job)));
        fillOccupation(job, "0571-88886666");
        waitForToast("修改成功");
        assertTrue(job.isFinishing());

        // "11000" after the career edit; the reopened screen shows the values that fillOccupation
        // typed.
        status = openStatus(main, "11000");
        PersonOccupationActivity saved = open(status, 1, PersonOccupationActivity.class);
        waitUntil("the career", () -> "远航科技".equals(texts(saved, R.id.et_company_name)));
        assertEquals("0571-88886666 中层管理人员 3 8000", texts(saved, R.id.et_company_phone,
                R.id.et_company_position, R.id.et_company_time, R.id.et_company_wages));
    }

    @Test
    public void operatorPasswordResetIsTheOneTheCheckAccepts() {
        loggedInMain();
        Intent edit = new Intent(TApplication.getInstance(), VeryfiPhoneActivity.class).putExtra("extras_type", 1);
        // The screen is built straight from an intent with extras_type 1, not from the application
        // flow.
        VeryfiPhoneActivity phone = Robolectric.buildActivity(VeryfiPhoneActivity.class, edit).setup().get();
        // The password 111111 still reaches the code dialog, which is dismissed unanswered.
        type(field(phone, R.id.et_pwd), "111111");
        tap(phone, R.id.btn_commit);
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof CheckCodeAlertDialog);
        ShadowDialog.getLatestDialog().dismiss();

        tap(phone, R.id.txt_reset_pwd);
        ResetPasswordActivity reset = next(phone, ResetPasswordActivity.class);
        // Two more seconds of looper time pass after loading before rl_alert is expected to be
        // visible.
        waitUntil("the reset code", () -> reset.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.rl_alert).getVisibility());
        // Both checks below answer at once without a wait: mismatched passwords toast first, then
        // matching ones without a code toast that a field is missing.
        type(field(reset, R.id.ed_new_password), "222222");
        type(field(reset, R.id.ed_sure_password), "222223");
        tap(reset, R.id.btn_commit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        field(reset, R.id.ed_sure_password).setText("222222");
        tap(reset, R.id.btn_commit);
        assertEquals("密码或验证码未填写", ShadowToast.getTextOfLatestToast());
        type(field(reset, R.id.ed_check_code), SERVER.lastCode(mobile));
        tap(reset, R.id.btn_commit);
        waitForToast("重置成功");
        assertTrue(reset.isFinishing());

        // The operator field still holds 111111, which the server now rejects. 222222, the
        // password just reset, passes on to the code dialog, and the edit ends with 修改成功.
        tap(phone, R.id.btn_commit);
        waitForToast("用户名密码错误");
        field(phone, R.id.et_pwd).setText("222222");
        tap(phone, R.id.btn_commit);
        enterOperatorCode();
        waitForToast("修改成功");
        assertTrue(phone.isFinishing());
    }

    /**
     * Logs in a fresh mobile, stores it in the static field, and waits only for the user info, not
     * for the home limit.
     */
    private static MainActivity loggedInMain() {
        mobile = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the user info", () -> TApplication.getInstance().getUserInfo() != null);
        return main;
    }

    /** 我的 → 我的资料, whose five rows show the expected flags (1: 已认证). */
    private static PersonStatusActivity openStatus(MainActivity main, String expected) {
        // Tab 2 of the bottom indicator holds item_person_info. The status list counts as ready
        // once its adapter reports five rows.
        click(((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2));
        tap(main, R.id.item_person_info);
        PersonStatusActivity status = follow(main, PersonStatusActivity.class);
        ListView list = (ListView) status.findViewById(R.id.list_status);
        waitUntil("the statuses", () -> list.getAdapter().getCount() == 5);
        // Each row view is built from the adapter directly, so the check does not need the
        // ListView to have laid rows out; e.g. "10000" expects 已认证 only in row 0.
        for (int i = 0; i < 5; i++) {
            TextView shown = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_status);
            assertEquals(expected.charAt(i) == '1' ? "已认证" : "未认证", shown.getText().toString());
        }
        return status;
    }

    /**
     * Uses the position as both position and id, then idles so the row's click handler runs before
     * the caller looks for a started screen.
     */
    private static void tapRow(PersonStatusActivity status, int position) {
        ((ListView) status.findViewById(R.id.list_status)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(PersonStatusActivity status, int position, Class<T> type) {
        tapRow(status, position);
        return follow(status, type);
    }

    private static void fillPersonInfo(PersonInfoActivity info) {
        // The storage permission is granted up front, and the address picker is opened only after
        // the loading cover hides.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("the regions", () -> info.findViewById(R.id.data_loading_view).getVisibility() == View.GONE);
        type(field(info, R.id.et_name), "张伟");
        type(field(info, R.id.et_id_card), "11010519491231002X");
        type(field(info, R.id.et_address), "中山路1号");
        tap(info, R.id.txt_bank_address);
        pick("广东省", "广州市", "天河区");
        assertEquals("广东省广州市天河区", texts(info, R.id.txt_bank_address));
        // The commit is asserted disabled before each of the three photos. Each photo tap shows a
        // dialog whose first list item starts a picker that is answered with image().
        for (int photo : new int[] {R.id.img_idcard_positive, R.id.img_idcard_negative, R.id.img_idcard_withhand}) {
            assertFalse(info.findViewById(R.id.btn_commit).isEnabled());
            tap(info, photo);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0)
                    .performItemClick(null, 0, 0);
            Intent picker = shadowOf(info).getNextStartedActivity();
            shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image(info)));
            waitUntil("the photo", () -> ((ImageView) info.findViewById(photo)).getDrawable() != null);
        }
        // After the last photo, the commit becomes enabled only after a wait; tap then asserts it
        // is enabled, through click.
        waitUntil("the photos", () -> info.findViewById(R.id.btn_commit).isEnabled());
        tap(info, R.id.btn_commit);
    }

    private static void fillOccupation(PersonOccupationActivity job, String phone) {
        type(field(job, R.id.et_company_name), "远航科技");
        type(field(job, R.id.et_company_phone), phone);
        type(field(job, R.id.et_company_address), "文三路90号");
        type(field(job, R.id.et_company_wages), "8000");
        tap(job, R.id.et_company_position);
        pick("中层管理人员");
        // The commit stays disabled with a position chosen but no working years. The final tap
        // asserts it is enabled, and callers check what follows.
        assertFalse(job.findViewById(R.id.btn_commit).isEnabled());
        tap(job, R.id.et_company_time);
        pick("3");
        tap(job, R.id.btn_commit);
    }

    /** Picks a row of the contacts app for one contact of the form; the warning toast, or none. */
    private static void contact(Activity social, int button, int row, String warning) {
        // Toasts are reset first, so a null warning means this pick toasted nothing. The pick is
        // answered with Phone.CONTENT_URI plus the row id, which Contacts resolves.
        ShadowToast.reset();
        tap(social, button);
        Intent picker = shadowOf(social).getNextStartedActivity();
        shadowOf(social).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, String.valueOf(row))));
        // img_contact_1 fills the family number field and any other button fills the urgent one. A
        // null number in CONTACTS means the login mobile, e.g. row 3 expects mobile.
        int number = button == R.id.img_contact_1 ? R.id.txt_relationship_number : R.id.txt_urgent_number;
        String expected = CONTACTS[row][1] == null ? mobile : CONTACTS[row][1];
        waitUntil("contact " + row, () -> expected.equals(texts(social, number)));
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }

    private static void enterOperatorCode() {
        // Waits until a CheckCodeAlertDialog is showing, then types the code the server last sent
        // to mobile and confirms.
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof CheckCodeAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        type((EditText) dialog.findViewById(R.id.ed_check_code), SERVER.lastCode(mobile));
        click(dialog.findViewById(R.id.btn_sure));
    }

    /** Chooses the rows with these texts, left to right, in the picker shown last, and submits. */
    private static void pick(String... rows) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // There is one ListView per level, in view-tree order; e.g. for ("浙江省", "杭州市", "西湖区"),
        // levels 0, 1 and 2 pick the province, the city and the district. Each level scans its
        // adapter until an item's text equals the row, so a text that is absent runs past the
        // adapter's end and throws.
        List<ListView> lists = views(picker, ListView.class);
        for (int level = 0; level < rows.length; level++) {
            ListView list = lists.get(level);
            int position = 0;
            while (!rows[level].equals(String.valueOf(list.getAdapter().getItem(position)))) {
                position++;
            }
            list.performItemClick(null, position, position);
        }
        // Every TextView reading 确定 in the picker is clicked, and click asserts it is enabled.
        for (TextView view : views(picker, TextView.class)) {
            if ("确定".equals(view.getText().toString())) {
                click(view);
            }
        }
    }

    /** Waits for the screen the activity starts next, and starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeks rather than takes, so follow still finds the intent and asserts its class.
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** The texts of these views, joined by spaces. */
    private static String texts(Activity activity, int... ids) {
        // Joins with single spaces, with no leading space; e.g. two ids give the first text, a
        // space, then the second.
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return joined.toString();
    }

    /**
     * A depth-first search that includes the root and keeps tree order, which pick relies on for
     * its levels. It does not descend into a ListView, so list rows are never collected.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && !(root instanceof ListView) && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** A small PNG among the app's files, as the gallery hands it over. */
    private static Uri image(Activity activity) {
        // Writes an 8×8 ARGB bitmap as PNG over idcard.png on each call. A write failure fails the
        // test as an AssertionError.
        File file = new File(activity.getFilesDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** The contacts app's phone rows, as CONTACTS lists them. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI's last path segment is the index into CONTACTS, so only 0 to 4 resolve. Any
            // other segment throws.
            String[] contact = CONTACTS[Integer.parseInt(uri.getLastPathSegment())];
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // Every projected column gets the contact's name except Phone.NUMBER, which gets
                // the number, or the login mobile when the number is null.
                row[i] = !projection[i].equals(Phone.NUMBER) ? contact[0] : contact[1] == null ? mobile : contact[1];
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Only query serves data; the other methods answer with null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
