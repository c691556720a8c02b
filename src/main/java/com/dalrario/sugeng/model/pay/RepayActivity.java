/*
 * Fetches a repayment order from the server as soon as the screen is built and hands it to a
 * mobile payment component. httpGetBankPay posts the request. On success the returned
 * BankSiginApply is kept in mBankSiginApply, and pay() copies its fields into a PayOrder,
 * serializes it to JSON and calls MobileSecurePayer.payRepayment. The payer reports back through
 * mHandler with message code 1. There the result string's ret_code is read, and for "0000" its
 * signature is checked with ResultChecker.
 */
package com.dalrario.sugeng.model.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.BankSiginApply;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetBankPayApplyTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.pay.BaseHelper;
import com.dalrario.sugeng.util.pay.MobileSecurePayer;
import com.dalrario.sugeng.util.pay.PayOrder;
import com.dalrario.sugeng.util.pay.ResultChecker;
import com.framework.app.component.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepayActivity extends BaseActivity {

    private PayOrder order;
    private BankSiginApply mBankSiginApply;
    private int pay_type_flag = 2;
    /**
     * Number of entries constructPlan emits; each entry gets the same amount.
     */
    private int stages = 1;
    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread that constructs the activity.
     */
    private Handler mHandler = createHandler();

    @Override
    protected void initView(Bundle bundle) {

        setContentView(R.layout.repay);

        httpGetBankPay();
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected void onBtnFinish() {

    }

    /**
     * the handler use to receive the pay result.
     */
    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message's obj is cast to String before the switch, so anything sent to this
                // handler must carry a string or null.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // 1 matches the message code that pay() passes to payRepayment.
                    case 1:
                    {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        // A missing ret_code matches neither branch below.
                        String retCode = objContent.optString("ret_code");
                        // 成功
                        if ("0000".equals(retCode)) {
                            // 校验返回结果的签名
                            ResultChecker checker = new ResultChecker(strRet);
                            // The signature is verified against the raw result string, and only
                            // for the success code.
                            checker.checkSign();
                            if (2 == pay_type_flag) {
                            }
                        } else if ("2008".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            // For code 2008, result_pay is compared ignoring case, so "processing"
                            // also matches.
                            if("PROCESSING".equalsIgnoreCase(resulPay)){
                            }
                        }
                    }
                    break;
                }
                // Passes the message on to the base Handler after handling.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Builds a repayment-plan JSON with one entry per stage, each with the fixed amount "0.01";
     * with stages = 1 it yields {"repaymentPlan":[{"amount":"0.01"}]}.
     */
    private String constructPlan() {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < stages; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("amount", "0.01");
            list.add(map);
        }
        JSONArray array = new JSONArray(list);
        JSONObject jsonObject = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the method returns an empty JSON
            // object.
            jsonObject.putOpt("repaymentPlan", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * create the order info. 创建订单信息
     */
    private PayOrder constructSignCard() {
        // mBankSiginApply must already be set; pay() calls this only from the fetch success
        // callback.
        LoggerUtil.e("mBankSiginApply: ", mBankSiginApply.toString());
        PayOrder order = new PayOrder();
        // The sign type is fixed to MD5; the signature itself is copied from the server response,
        // not computed here.
        order.setSign_type("MD5");
        order.setUser_id(mBankSiginApply.getUser_id());
        order.setId_no(mBankSiginApply.getId_no());
        order.setAcct_name(mBankSiginApply.getAcct_name());
        order.setCard_no(mBankSiginApply.getCard_no());
        order.setMoney_order(mBankSiginApply.getMoney_order());
        order.setName_goods(mBankSiginApply.getName_goods());
        order.setBusi_partner(mBankSiginApply.getBusi_partner());
        order.setNo_order(mBankSiginApply.getNo_order());
        order.setDt_order(mBankSiginApply.getDt_order());
        order.setNotify_url(mBankSiginApply.getNotify_url());
        order.setRisk_item(mBankSiginApply.getRisk_item());
        order.setOid_partner(mBankSiginApply.getOid_partner());
        order.setSign(mBankSiginApply.getSign());
        return order;
    }

    /**
     * 获取充值订单信息
     */
    private void httpGetBankPay() {
        GetBankPayApplyTask getBankPayApplyTask = new GetBankPayApplyTask();
        // Asks the task to parse the response into one BankSiginApply, matching the callback's
        // type parameter.
        getBankPayApplyTask.setBeanClass(BankSiginApply.class, BaseHttpTask.TYPE_OBJ);
        getBankPayApplyTask.setCallBack(new RequestCallback<BankSiginApply>() {

            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后");
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onStart.
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
            }

            @Override
            public void onSuccess(String statusCode, BankSiginApply result) {
                // Stored before pay(), which reads it through constructSignCard.
                mBankSiginApply = result;
                pay();
            }

        });
        getBankPayApplyTask.doPostWithJSON(mContext, false);
    }

    private void pay() {
        // 付款
        order = constructSignCard();
        String content4Pay = BaseHelper.toJSONString(order);
        Log.i(RepayActivity.class.getSimpleName(), content4Pay);
        MobileSecurePayer msp = new MobileSecurePayer();
        // Passing mHandler with code 1 routes the payer's reply into the handler's case 1 branch.
        msp.payRepayment(content4Pay, mHandler, 1, this, false);
    }
}
