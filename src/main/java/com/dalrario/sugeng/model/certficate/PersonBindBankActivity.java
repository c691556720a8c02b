/*
 * Runs the screen where a user binds a bank card: a bank is picked from a fixed list, a card
 * number is typed, and a province, city and district are picked from a bundled city.json. At start
 * a background thread parses the city data, and when the status says a card is already bound, the
 * saved card is fetched and its region codes are matched against the parsed lists. Commit requests
 * signing data from the server and hands it to MobileSecurePayer, whose result comes back to
 * mHandler as message 1. A successful signing triggers a sign callback request and then the
 * presenter's bind call; a card-already-exists error skips signing and binds at once. The
 * presenter reports back through the view methods, and the screen then either moves on to phone
 * verification or closes.
 */
package com.dalrario.sugeng.model.certficate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.AuthBank;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.entity.BankSiginApply;
import com.dalrario.sugeng.entity.JsonBean;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetBankSiginApplyTask;
import com.dalrario.sugeng.http.task.GetPersonBankTask;
import com.dalrario.sugeng.http.task.GetSignApplyCallBackTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.GetJsonDataUtil;
import com.dalrario.sugeng.util.pay.BaseHelper;
import com.dalrario.sugeng.util.pay.MobileSecurePayer;
import com.dalrario.sugeng.util.pay.PayOrder;
import com.dalrario.sugeng.util.pay.ResultChecker;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;
import com.framework.app.component.widget.DataLoadingView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the text watcher for the card field, so each edit re-checks the commit button. Also acts
 * as the presenter's view, which receives loading, error and success callbacks.
 */
public class PersonBindBankActivity extends BaseActivity implements TextWatcher, PersonInfoPresenter.IPersonInfoView {
    /**
     * Handler codes for the city-data lifecycle. Code 1 is separate: it is passed to the payer in
     * siginBank and carries the signing result.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_DATA = 4;
    /**
     * The picker's selected index maps straight into this array, and the chosen name is later sent
     * as the bank name on commit.
     */
    private String[] bankList = {"中国农业银行",
            "中国银行", "招商银行",
            "建设银行",
            "交通银行",
            "中国民生银行",
            "光大银行",
            "中国浦东发展银行",
            "华夏银行",
            "深圳平安银行",
            "兴业银行",
            "中国邮政储蓄银行",
            "中国工商银行",
            "中信银行",
            "广发银行"};
    private PersonInfoPresenter mPersonInfoPresenter;
    private BroadcastReceiver mReceiver;
    private DataLoadingView mDataLoadingView;
    /**
     * 0 is the first-time binding flow, which leads on to phone verification; any other value is
     * edit mode, which closes the screen on success.
     */
    private int mIntoMethod;
    /**
     * Must be present in the intent, because initData calls getBankStatus on it without a null
     * check.
     */
    private AuthStatus mStatus;
    private AuthBank mAuthBank;
    private BankSiginApply mBankSiginApply;
    private EditText mEdBankNumber;
    private Button mBtnCommit;
    private TextView mTxtBindBank;
    private TextView mTxtBindAddress;
    /**
     * Set by the parsing thread once all three option lists are built. It stops the region picker
     * from opening early and decides whether refreshView can resolve the saved address itself.
     */
    private boolean isLoaded;
    /**
     * Three parallel lists: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(k) holds the districts of city k in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean>>> options3Items = new ArrayList<>();
    /**
     * Kept so that MSG_LOAD_DATA starts the parsing thread at most once.
     */
    private Thread mParseCityThread;
    /**
     * The district's value is what commit sends as the location, so a region must be resolved or
     * picked before binding.
     */
    private JsonBean mSelectArea;
    private JsonBean mSelectProvince;
    private JsonBean mSelectCity;
    private PayOrder order;
    /**
     * Never changed, so a "0000" signing result always goes on to the sign callback, provided
     * signing data is held.
     */
    private int pay_type_flag = 2;

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }

    /**
     * A missing type extra defaults to 0, which means the first-time flow.
     */
    private void getIntentExtras() {
        mIntoMethod = getIntent().getIntExtra("extras_type", 0);
        mStatus = (AuthStatus) getIntent().getSerializableExtra("extras_status");
    }

    /**
     * Closes this screen when the "borrow_commit_success" local broadcast arrives, so it leaves
     * the back stack once a later step of the flow finishes.
     */
    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "borrow_commit_success":
                        finish();
                        break;

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("borrow_commit_success");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The guard keeps onDestroy from failing if initView never registered a receiver.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_bank);
        // Extras are read before initData because initData reads mStatus.
        getIntentExtras();
        registerBroadCastReceiver();
        mPersonInfoPresenter = new PersonInfoPresenter(this);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mEdBankNumber = (EditText) findViewById(R.id.et_bank_card);
        mEdBankNumber.addTextChangedListener(this);
        mTxtBindBank = (TextView) findViewById(R.id.txt_bind_bank);
        mTxtBindBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectBankList();
            }
        });
        mTxtBindAddress = (TextView) findViewById(R.id.txt_bank_address);
        mTxtBindAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPickerView();
            }
        });
        // For example, an extras_type of 0 labels the button as the next step, and 1 labels it as
        // a change.
        if (mIntoMethod == 0) {
            mBtnCommit.setText("下一步");
        } else {
            mBtnCommit.setText("修改");
        }
        initData();
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnCommit();
            }
        });
    }

    /**
     * Posting MSG_LOAD_DATA first lets city parsing run alongside the network fetch. A bank status
     * of "1" means a card exists, so it is fetched to fill the form. Otherwise the loading view is
     * hidden and the button is evaluated, which leaves it disabled while any field is empty.
     */
    private void initData() {
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        if (mStatus.getBankStatus().equals("1")) {
            mDataLoadingView.showDataLoading();
            httpGetBankInfo();
        } else {
            mDataLoadingView.setVisibility(View.GONE);
            checkoutParmas();
        }
    }

    /**
     * A failure is shown inside the loading view. A success stores the card and fills the form
     * through refreshView.
     */
    private void httpGetBankInfo() {
        GetPersonBankTask getPersonBankTask = new GetPersonBankTask();
        getPersonBankTask.setBeanClass(AuthBank.class, BaseHttpTask.TYPE_OBJ);
        getPersonBankTask.setCallBack(new RequestCallback<AuthBank>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String statusCode, String error) {
                mDataLoadingView.showDataLoadFailed(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthBank result) {
                mAuthBank = result;
                refreshView();
            }
        });
        getPersonBankTask.doPostWithJSON(mContext, false);
    }

    /**
     * Setting the card number fires onTextChanged, which re-checks the button. If the city data is
     * already parsed, the address is resolved here. Otherwise the parsing thread resolves it when
     * it ends, because mAuthBank is set by then.
     */
    private void refreshView() {
        mTxtBindBank.setText(mAuthBank.getBankName());
        mTxtBindBank.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
        mEdBankNumber.setText(mAuthBank.getBankNum());
        if (isLoaded) {
            initCity(mAuthBank);
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    /**
     * Walks province, then city, then district, comparing value codes with those saved on the
     * card. For example, a province match at i=3 and a city match at k=0 then search
     * options3Items.get(3).get(0) for the district. Any level with no match leaves the earlier
     * selection fields as they were.
     */
    private void initCity(AuthBank result) {

        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getValue().equals(result.getBankProvince())) {
                mSelectProvince = options1Items.get(i);
                for (int k = 0; k < options2Items.get(i).size(); k++) {
                    if (options2Items.get(i).get(k).getValue().equals(result.getBankCity())) {
                        mSelectCity = options2Items.get(i).get(k);
                        for (int j = 0; j < options3Items.get(i).get(k).size(); j++) {
                            if (options3Items.get(i).get(k).get(j).getValue().equals(result.getBankDistrict())) {
                                mSelectArea = options3Items.get(i).get(k).get(j);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Every commit starts with the signing-apply request. The actual binding happens in that
     * request's callbacks.
     */
    private void onBtnCommit() {
        httpGetBankSiginApply();

    }

    /**
     * The button is enabled only when the card number, address and bank texts are all non-empty.
     */
    private void checkoutParmas() {
        if (!TextUtils.isEmpty(mEdBankNumber.getText().toString()) && !TextUtils.isEmpty(mTxtBindAddress.getText().toString()) && !TextUtils.isEmpty(mTxtBindBank.getText().toString())) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }

    /**
     * Before parsing has finished, a tap does nothing. The three indices returned by the picker
     * index the parallel option lists directly.
     */
    private void ShowPickerView() {// 弹出地区选择器
        if (isLoaded) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1).getName()
                            + options2Items.get(options1).get(options2).getName()
                            + options3Items.get(options1).get(options2).get(options3);
                    mTxtBindAddress.setText(tx);
                    mTxtBindAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                    // The selected beans are kept so that commit can send the district's value,
                    // not just the displayed text.
                    mSelectProvince = options1Items.get(options1);
                    mSelectCity = options2Items.get(options1).get(options2);
                    mSelectArea = options3Items.get(options1).get(options2).get(options3);
                    checkoutParmas();
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setLinkage(true)
                    .isCenterLabel(false)
                    .setOutSideCancelable(true)
                    .build();

            // With linkage on, the city and district wheels follow the chosen province through the
            // nested lists.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }
    }

    /**
     * Builds a single-wheel picker over bankList. Its initial selection index is 1, and it cannot
     * be dismissed by tapping outside.
     */
    private void showSelectBankList() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = bankList[options1];
                mTxtBindBank.setText(tx);
                mTxtBindBank.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                LoggerUtil.e(TAG, tx);
                checkoutParmas();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择银行")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))//标题背景颜色
                .setBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))//滚轮背景颜色
                .setContentTextSize(18)//设置滚轮文字大小
                .setLinkage(false)
                .isCenterLabel(false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(Arrays.asList(bankList));
        pvOptions.show();
    }

    /**
     * Created on the activity's thread, so it runs on the UI thread. It receives both the payer's
     * signing result and the city-load messages posted from the parsing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the payer's message carries a String. The empty messages for city loading leave
            // obj null.
            String strRet = (String) msg.obj;
            switch (msg.what) {
                case 1: {
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
                    String retCode = objContent.optString("ret_code");

                    // On success the signature is checked, then the callback request is sent with
                    // the card number from the signing data and the user_id and no_agree fields
                    // from the result.
                    if ("0000".equals(retCode)) {
                        // 成功
                        // 验签
                        ResultChecker checker = new ResultChecker(strRet);
                        checker.checkSign();
                        if (2 == pay_type_flag) {
                            if (mBankSiginApply != null) {
                                try {
                                    httpGetSignCallBack(mBankSiginApply.getCard_no(), objContent.getString("user_id"), objContent.getString("no_agree"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if ("2008".equals(retCode)) {
                        String resulPay = objContent.optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                        }
                    } else if (retCode.equals("1902")) {
                        showToastMsg("尊敬的用户，您的银行卡号与姓名不匹配，请输入您本人的银行卡号");
                    }
                    break;
                }

                case MSG_LOAD_SUCCESS:
                    mDataLoadingView.showDataLoadSuccess();
                    mTxtBindAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                    // The address text is filled only when all three levels were resolved, for
                    // example by initCity from the saved card.
                    if (mSelectArea != null && mSelectCity != null && mSelectProvince != null) {
                        mTxtBindAddress.setText(mSelectProvince.getName() + mSelectCity.getName() + mSelectArea.getName());
                    }
                    break;
                case MSG_LOAD_FAILED:
                    LoggerUtil.e(TAG, "解析City数据失败");
                    break;
                // The thread parses the data, resolves the saved address if the card was fetched
                // first, and always posts MSG_LOAD_SUCCESS, even after a parse failure.
                case MSG_LOAD_DATA:
                    if (mParseCityThread == null) {
                        mParseCityThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                                if (mAuthBank != null) {
                                    initCity(mAuthBank);
                                }
                                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            }
                        });
                        mParseCityThread.start();
                    }
                    break;
            }
        }
    };

    /**
     * Records with a null or empty parent are treated as provinces. For each province, every
     * record is scanned for cities whose parent equals the province value. For each city, every
     * record is scanned again for its districts.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");

        ArrayList<JsonBean> jsonBean = parseData(JsonData);

        for (int i = 0; i < jsonBean.size(); i++) {
            if (jsonBean.get(i).getParent() == null || TextUtils.isEmpty(jsonBean.get(i).getParent()))
                /***
                 * 添加省份数据
                 */
            {
                String provinceValue = jsonBean.get(i).getValue();

                ArrayList<JsonBean> CityList = new ArrayList<>();//该省的城市列表（第二级）

                options1Items.add(jsonBean.get(i));
                options2Items.add(CityList);
                ArrayList<ArrayList<JsonBean>> areas = new ArrayList<>(CityList.size());
                options3Items.add(areas);
                for (int j = 0; j < jsonBean.size(); j++)//遍历该省份的所有城市
                {
                    if (provinceValue.equals(jsonBean.get(j).getParent()))
                    //添加城市
                    {
                        CityList.add(jsonBean.get(j));
                        ArrayList<JsonBean> City_AreaList = new ArrayList<>();
                        for (int k = 0; k < jsonBean.size(); k++)
                        //添加地区
                        {
                            // The district list is added on the last pass of k, before that pass's
                            // own check. Because the same list object is added, that final check
                            // still fills it, and each city gets one district list at the same
                            // index it has in CityList.
                            if (k == jsonBean.size() - 1) {
                                areas.add(City_AreaList);
                            }
                            if (jsonBean.get(j).getValue().equals(jsonBean.get(k).getParent())) {
                                City_AreaList.add(jsonBean.get(k));
                            }

                        }


                    }
                }

            }
        }
        // Set only after all the lists are built, so the picker and refreshView never index a
        // partly built structure.
        isLoaded = true;
    }

    /**
     * If parsing throws, an empty list is returned and MSG_LOAD_FAILED is logged. initJsonData
     * then builds no options but still marks the data as loaded.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            detail = (ArrayList<JsonBean>) JSON.parseArray(result, JsonBean.class);
            LoggerUtil.e(TAG, detail.toString());
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Presenter hook that shows the shared progress dialog while binding is under way.
     */
    @Override
    public void showloading(String message) {
        showCommonProgreessDialog(message);
    }

    @Override
    public void showError(String error) {
        showToastMsg(error);
    }

    /**
     * Closes the dialog opened by showloading.
     */
    @Override
    public void onFinish() {
        dismissCommonProgressDialog();
    }

    @Override
    public void commitPersonInfoSuccess() {
        if (mIntoMethod == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras_status", mStatus);
            ActivityUtil.next(this, VeryfiPhoneActivity.class, bundle);
        } else {
            showToastMsg("修改成功");
            finish();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkoutParmas();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Sends the typed card number. On the card-already-exists error, signing is skipped and the
     * presenter binds directly with the bank name, district value and card number. On success the
     * signing data is kept for siginBank and for the later callback.
     */
    private void httpGetBankSiginApply() {
        GetBankSiginApplyTask getBankSiginApplyTask = new GetBankSiginApplyTask(mEdBankNumber.getText().toString());
        getBankSiginApplyTask.setBeanClass(BankSiginApply.class, BaseHttpTask.TYPE_OBJ);
        getBankSiginApplyTask.setCallBack(new RequestCallback<BankSiginApply>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后...");
            }

            @Override
            public void onFinish() {
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                if (statusCode.equals("e_lianlian_bankCard_exist")) {
                    mPersonInfoPresenter.commitPersonBindBank(mTxtBindBank.getText().toString(), mSelectArea.getValue(), mEdBankNumber.getText().toString());
                } else {
                    showToastMsg(error);
                }
            }

            @Override
            public void onSuccess(String statusCode, BankSiginApply result) {
                mBankSiginApply = result;
                LoggerUtil.e("bank sigin: ", result.toString());
                siginBank();
            }
        });
        getBankSiginApplyTask.doPostWithJSON(this, false);
    }

    /**
     * Reports the completed signing, with card number, user id and agreement number, to the
     * server. Only on success does the presenter bind the card, using the same three values as the
     * direct path.
     */
    private void httpGetSignCallBack(String card_no, String user_id, String no_agree) {
        GetSignApplyCallBackTask getSignApplyCallBackTask = new GetSignApplyCallBackTask(card_no, user_id, no_agree);
        getSignApplyCallBackTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后..");
            }

            @Override
            public void onFinish() {
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                mPersonInfoPresenter.commitPersonBindBank(mTxtBindBank.getText().toString(), mSelectArea.getValue(), mEdBankNumber.getText().toString());
            }
        });
        getSignApplyCallBackTask.doPostWithJSON(this, false);
    }

    /**
     * 银行卡签约
     */
    private void siginBank() {
        order = constructSignCard();
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        msp.payRepaySign(content4Pay, mHandler, 1, this, false);
    }

    /**
     * Copies every field from the server's signing data, including its ready-made sign value, and
     * only sets the sign type locally.
     */
    private PayOrder constructSignCard() {
        LoggerUtil.e("mBankSiginApply: ", mBankSiginApply.toString());
        PayOrder order = new PayOrder();
        order.setSign_type("MD5");
        order.setUser_id(mBankSiginApply.getUser_id());
        order.setId_no(mBankSiginApply.getId_no());
        order.setAcct_name(mBankSiginApply.getAcct_name());
        order.setCard_no(mBankSiginApply.getCard_no());
        order.setRisk_item(mBankSiginApply.getRisk_item());
        order.setOid_partner(mBankSiginApply.getOid_partner());
        order.setSign(mBankSiginApply.getSign());
        return order;
    }

    /**
     * The local receiver is removed after the base class finishes its teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
