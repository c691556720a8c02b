/*
 * Collects a family contact and an urgent contact for the social-relationship certification step,
 * each as a name, a phone number and a relationship. Names and numbers come from the system
 * contact picker through onActivityResult and a background query, while relationships come from a
 * bottom options picker. The shared field type records which contact row the next pick fills. When
 * the passed AuthStatus marks this step as done, the saved values are fetched and shown first.
 * Every change reruns checkoutParmas to gate the commit button, and a successful commit either
 * moves on to bank binding or closes the screen.
 */
package com.dalrario.sugeng.model.certficate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.constant.Relationship;
import com.dalrario.sugeng.entity.AuthSocial;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetPersonSocialTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;
import com.framework.app.component.widget.DataLoadingView;

import java.util.Arrays;

public class PersonSocialRelationShipActivity extends BaseActivity implements PersonInfoPresenter.IPersonInfoView {

    private OptionsPickerView pvOptions;
    /**
     * Values stored in type just before the contact picker starts, so onPostExecute knows which
     * name and number pair to fill.
     */
    private final int TYPE_URGENT = 1;
    private final int TYPE_RELATIONSHIP = 2;
    /**
     * Arguments to showSelectRelationShip; they choose both the option array and the field that
     * receives the picked label.
     */
    private final int RELATIONSHIP_FAMILY = 3;
    private final int RELATIONSHIP_URGENT = 4;
    private static final int GET_PHONE_NUMBER = 3007;
    /**
     * Options for the family relationship picker; the chosen label is shown as text and turned
     * back into a key through Relationship.getKey on commit.
     */
    private String[] relationships = { "父亲","母亲", "子女","兄弟姐妹"};
    /**
     * Options for the urgent contact picker, six entries, so its indexes differ from the family
     * list after the third entry.
     */
    private String[] urgentrelations = { "父亲","母亲", "子女","配偶","兄弟姐妹","同事"};
    private BroadcastReceiver mReceiver;
    /**
     * Target row of the next contact pick; the contact icon handlers set it and onPostExecute
     * reads it.
     */
    private int type;
    /**
     * 0 means the first pass through the certification flow; PersonStatusActivity passes 1 to open
     * this screen for editing.
     */
    private int mIntoMethod;
    private Button mBtnCommit;
    private TextView mTxtRelationShipName;
    private TextView mTxtRelationShipNumber;
    private TextView mTxtRelationFamily;
    private TextView mTxtRelationUrgent;
    private TextView mTxtUrgentNumber;
    private TextView mTxtUrgentName;
    private ImageView mImgContact1;
    private ImageView mImgContact2;
    /**
     * Number and display name of the last picked contact; they are written on the background
     * thread and read in onPostExecute.
     */
    private String mPhoneNumber;
    private String mPhoneLabel;
    private PersonInfoPresenter mPersonInfoPresenter;
    private DataLoadingView mDataLoadingView;
    /**
     * Per-step certification flags from the caller; the social flag decides whether saved data is
     * loaded, and the object is forwarded to bank binding.
     */
    private AuthStatus mStatus;
    private String writeAble;

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {
    }

    private void getIntentExtras() {
        // Defaults to 0 when the extra is absent, which selects first-pass behaviour.
        mIntoMethod = getIntent().getIntExtra("extras_type", 0);
        mStatus = (AuthStatus) getIntent().getSerializableExtra("extras_status");
    }

    private void registerBroadCastReceiver() {
        // Finishes this screen when a local broadcast with the action borrow_commit_success
        // arrives; other actions are ignored.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "borrow_commit_success":
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("borrow_commit_success");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // The null check lets onDestroy run even when registration never happened.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_social_relationship);
        // Extras must be read before initData, which reads mStatus.
        getIntentExtras();
        registerBroadCastReceiver();
        mPersonInfoPresenter = new PersonInfoPresenter(this);

        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTxtRelationShipName = (TextView) findViewById(R.id.txt_relationship_name);
        mTxtUrgentName = (TextView) findViewById(R.id.txt_urgent_name);
        mTxtRelationShipNumber = (TextView) findViewById(R.id.txt_relationship_number);
        mTxtUrgentNumber = (TextView) findViewById(R.id.txt_urgent_number);
        mTxtRelationUrgent = (TextView) findViewById(R.id.txt_relation_urgent);
        mTxtRelationFamily = (TextView) findViewById(R.id.txt_relation_family);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);

        mImgContact1 = (ImageView) findViewById(R.id.img_contact_1);
        // Each contact icon records its target row in type before starting the pick, because the
        // result only arrives later through onActivityResult.
        mImgContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_RELATIONSHIP;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, GET_PHONE_NUMBER);
            }
        });

        mImgContact2 = (ImageView) findViewById(R.id.img_contact_2);
        mImgContact2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                type = TYPE_URGENT;
                startActivityForResult(intent, GET_PHONE_NUMBER);
            }
        });

        findViewById(R.id.img_relationship_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectRelationShip(RELATIONSHIP_FAMILY);
            }
        });

        findViewById(R.id.img_relationship_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectRelationShip(RELATIONSHIP_URGENT);
            }
        });

        // First pass shows a next-step label; edit mode shows a modify label, matching what
        // commitPersonInfoSuccess does afterwards.
        if (mIntoMethod == 0) {
            mBtnCommit.setText("下一步");
        } else {
            mBtnCommit.setText("修改");
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnCommit();
            }
        });

        initData();
    }

    private void initData() {
        // A social status of "1" means saved data exists, so the loading view is shown and the
        // fetch starts 300 ms later; otherwise the loading view is hidden and the fields start
        // empty.
        if (mStatus.getSocialStatus().equals("1")) {
            mDataLoadingView.showDataLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpGetPersonSocialStatus();
                }
            }, 300);
        } else {
            mDataLoadingView.setVisibility(View.GONE);
        }
        checkoutParmas();//默认调用将按钮变为不可用状态
    }

    private void httpGetPersonSocialStatus() {
        GetPersonSocialTask getPersonSocialTask = new GetPersonSocialTask();
        getPersonSocialTask.setBeanClass(AuthSocial.class, BaseHttpTask.TYPE_OBJ);
        getPersonSocialTask.setCallBack(new RequestCallback<AuthSocial>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String statusCode, String error) {
                // On failure the loading view shows the error text and the fields keep whatever
                // they held.
                mDataLoadingView.showDataLoadFailed(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthSocial result) {
                mDataLoadingView.showDataLoadSuccess();
                // refreshView also re-evaluates the commit button, so loaded complete data enables
                // it at once.
                refreshView(result);
            }
        });
        getPersonSocialTask.doPostWithJSON(mContext, false);
    }

    private void refreshView(AuthSocial result) {
        mTxtRelationShipName.setText(result.getRelativesName());//亲属联系人姓名
        mTxtRelationShipNumber.setText(result.getRelativesPhone());//亲属手机号码
        // Relation codes from the server are shown as names here; onBtnCommit maps the names back
        // to codes.
        mTxtRelationFamily.setText(Relationship.getName(result.getRelativesRelation()));//关系
        mTxtRelationUrgent.setText(Relationship.getName(result.getUrgencyRelation()));
        mTxtUrgentName.setText(result.getUrgencyName());
        mTxtUrgentNumber.setText(result.getUrgencyPhone());
        checkoutParmas();
    }

    private void onBtnCommit() {
        // Names are sent as displayed, numbers are trimmed, and both relationship labels are
        // converted back to keys with Relationship.getKey.
        mPersonInfoPresenter.commitPersonSocial(
                mTxtRelationShipName.getText().toString(),
                mTxtRelationShipNumber.getText().toString().trim(),
                Relationship.getKey(mTxtRelationFamily.getText().toString()),
                mTxtUrgentName.getText().toString(),
                mTxtUrgentNumber.getText().toString().trim(),
                Relationship.getKey(mTxtRelationUrgent.getText().toString())
        );
    }

    /**
     * 底部弹出框选择界面
     */
    private void showSelectRelationShip(final int type) {

        // A new picker is built on each call, so its title, its option list and the type captured
        // by the listener all match the row that was tapped.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                if (type == RELATIONSHIP_FAMILY) {
                    // options1 indexes the same array that is passed to setPicker below; both
                    // must pick the array the same way.
                    tx = relationships[options1];
                } else {
                    tx = urgentrelations[options1];
                }
                // Example: the family icon passes RELATIONSHIP_FAMILY, so options1 = 2 takes
                // relationships[2] and writes it into mTxtRelationFamily.
                if (type == RELATIONSHIP_FAMILY) {
                    mTxtRelationFamily.setText(tx);
                } else if (type == RELATIONSHIP_URGENT) {
                    mTxtRelationUrgent.setText(tx);
                }
                // Re-evaluates the button after the new label is shown.
                checkoutParmas();
                LoggerUtil.e(TAG, tx);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(type == RELATIONSHIP_FAMILY ? "亲属关系选择" : "紧急联系人关系选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))//标题背景颜色
                .setBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部是否dismiss
                .build();

        // The data source must be the same array the listener indexes, chosen by the same type
        // test.
        pvOptions.setPicker(type == RELATIONSHIP_FAMILY ? Arrays.asList(relationships) : Arrays.asList(urgentrelations));//添加数据源
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not cancelled is treated as a contact pick; the request code is not
        // compared.
        if (resultCode != RESULT_CANCELED) {
            GetPhoneAndName(data);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void GetPhoneAndName(final Intent data) {
        // The query runs on a background thread, and onPostExecute then updates the views on the
        // UI thread; the query reads data.getData() rather than the Uri varargs.
        new AsyncTask<Uri, Void, Void>() {
            @Override
            protected Void doInBackground(Uri... params) {
                //得到联系人名称和号码
                String[] PHONES_PROJECTION = new String[]{Phone.NUMBER, Phone.DISPLAY_NAME};
                // The projection order fixes the column indexes read below: 0 is the number and 1
                // is the display name.
                Cursor phoneCursor = mContext.getContentResolver().query(data.getData(), PHONES_PROJECTION, null, null, null);
                // An empty or missing cursor leaves the contact empty, not the one picked before.
                mPhoneNumber = null;
                mPhoneLabel = null;
                if (phoneCursor != null) {
                    // Only the first row of the result is read.
                    if (phoneCursor.moveToNext()) {
                        //得到手机号码
                        mPhoneNumber = phoneCursor.getString(0);
                        // 得到联系人名称
                        mPhoneLabel = phoneCursor.getString(1);
                    }
                    //关闭游标
                    phoneCursor.close();
                }
                LoggerUtil.e(TAG, mPhoneLabel + mPhoneNumber);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // type selects the row to fill; the other row keeps its current values.
                if (type == TYPE_RELATIONSHIP) {
                    mTxtRelationShipName.setText(mPhoneLabel);
                    mTxtRelationShipNumber.setText(mPhoneNumber);
                } else if (type == TYPE_URGENT) {
                    mTxtUrgentName.setText(mPhoneLabel);
                    mTxtUrgentNumber.setText(mPhoneNumber);
                }

                // Equal names or equal numbers across the two contacts only raise a toast; the
                // fields keep their values. Empty fields are not compared.
                if (!TextUtils.isEmpty(mTxtUrgentName.getText()) && mTxtRelationShipName.getText().toString().equals(mTxtUrgentName.getText().toString())
                        || !TextUtils.isEmpty(mTxtUrgentNumber.getText()) && mTxtRelationShipNumber.getText().toString().equals(mTxtUrgentNumber.getText().toString())) {
                    // The duplicate check runs first, and the applicant-number check runs only
                    // when no duplicate is found; for example, the same number in both rows raises
                    // only the duplicate message.
                    showError("姓名/手机号码/关系不可相同，请重新选择");
                } else {
                    // Both displayed numbers are compared exactly with the logged-in user's
                    // mobile, so a number that differs only in spacing or prefix does not match.
                    if (mTxtRelationShipNumber.getText().toString().equals(TApplication.getInstance().getUserInfo().getMobile())
                            || mTxtUrgentNumber.getText().toString().equals(TApplication.getInstance().getUserInfo().getMobile())) {
                        showError("联系人的手机号码不能和申请人的号码一致");
                    }
                }

                // Runs after either row may have changed, so the button reflects all six fields.
                checkoutParmas();
            }
        }.execute();
    }

    /**
     * 检测是否所有参数都不为空，即按钮是否可用
     */
    private void checkoutParmas() {
        // Enabled only when all six fields are non-empty: two relationships, two names and two
        // numbers. A picked contact with no number leaves its number field empty and keeps the
        // button disabled.
        if (!TextUtils.isEmpty(mTxtRelationFamily.getText().toString())
                && !TextUtils.isEmpty(mTxtRelationShipName.getText().toString())
                && !TextUtils.isEmpty(mTxtRelationShipNumber.getText().toString())
                && !TextUtils.isEmpty(mTxtRelationUrgent.getText().toString())
                && !TextUtils.isEmpty(mTxtUrgentName.getText().toString())
                && !TextUtils.isEmpty(mTxtUrgentNumber.getText().toString())) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }

    /**
     * The IPersonInfoView callbacks map presenter events onto the base activity's progress dialog
     * and toast.
     */
    @Override
    public void showloading(String message) {
        showCommonProgreessDialog(message);
    }

    @Override
    public void showError(String error) {
        showToastMsg(error);
    }

    @Override
    public void onFinish() {
        dismissCommonProgressDialog();
    }

    @Override
    public void commitPersonInfoSuccess() {
        // First pass carries the same AuthStatus on to bank binding under EXTRAS_STATUS; edit mode
        // shows a success toast and returns to the caller.
        if (mIntoMethod == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PersonStatusActivity.EXTRAS_STATUS, mStatus);
            ActivityUtil.next(this, PersonBindBankActivity.class, bundle);
        } else {
            showToastMsg("修改成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the local receiver so it does not outlive the activity.
        unregisterReceiver();
    }
}
