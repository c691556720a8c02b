/*
 * Drives a loan calculator screen: the user picks an amount and a term from two tag rows, and may
 * tick a box that adds the part of a server-sent limit above 1000. The selections are kept in
 * mSelectMoney, mSelectTime and mUpgrade. updateViews turns them into principal, fee and repayment
 * text, and for logged-in users also copies the amount and term into TApplication. getLoanLimit
 * fills mTotalLimit at start and on each upgrade broadcast. The borrow button runs a status check:
 * success opens the personal-info form, and dealError routes error codes to an auth lookup, phone
 * verification or a confirm-then-submit step.
 */
package com.dalrario.sugeng.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaychan.viewlib.NumberRunningTextView;
import com.dalrario.sugeng.MainActivity;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetAuthStatusTask;
import com.dalrario.sugeng.http.task.GetBorrowMoneyTask;
import com.dalrario.sugeng.http.task.GetBrrowMoenyStatusTask;
import com.dalrario.sugeng.http.task.GetloanlimitTask;
import com.dalrario.sugeng.model.borrow.BorrowCommitSuccessActivity;
import com.dalrario.sugeng.model.borrow.RedPackActivity;
import com.dalrario.sugeng.model.certficate.PersonInfoActivity;
import com.dalrario.sugeng.model.certficate.VeryfiPhoneActivity;
import com.dalrario.sugeng.model.login.LoginActivity;
import com.dalrario.sugeng.widget.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.dalrario.sugeng.widget.flexbox.widget.StringTagAdapter;
import com.dalrario.sugeng.widget.flexbox.widget.TagFlowLayout;
import com.framework.app.component.dialog.CommonNoticeDialog;
import com.framework.app.component.fragment.BaseFragment;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Labels for the money tag row. Each must parse as an integer, because updateViews passes the
     * selected label to Integer.valueOf.
     */
    String[] mTabMoney = {"500", "600", "700", "800", "900", "1000"};
    /**
     * Labels for the term row. The time listener maps them to the codes "1" and "2" stored in
     * mSelectTime.
     */
    String[] mTabTimes = {"7天", "14天"};
    private ImageView mFloatView;
    private TextView mTxtPrincipal;
    private TagFlowLayout mTagTime;
    private TagFlowLayout mTagMoney;
    private Button mBtnBorrowMoney;


    private StringTagAdapter adapter;
    private StringTagAdapter adapterTime;

    private TextView mTxtBorrowMoney;
    private TextView mTxtBackMoney;
    private TextView mTxtServiceMoney;

    /**
     * Selected amount, held as its label text. It starts at 1000, and initView preselects that tag
     * in the money row.
     */
    private String mSelectMoney = "1000";
    /**
     * Term code. updateViews reads "1" as 7 days and any other value as 14 days, so the default
     * "2" preselects 14天.
     */
    private String mSelectTime = "2";

    private CheckBox mCbUpgradeLimit;

    /**
     * Extra principal added while the upgrade box is ticked. Once a limit is known it equals
     * mTotalLimit minus 1000.
     */
    private int mUpgrade = 0;
    /**
     * Limit from the last successful getLoanLimit call. It stays 0 until a call succeeds.
     */
    private int mTotalLimit;
    private NumberRunningTextView mNumberRunningTextView;
    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        initView(view);
        registerBroadCastReceiver();
        return view;
    }

    /**
     * Refetches the loan limit whenever an "upgrade_success" local broadcast arrives. Registered
     * in onCreateView, in place of the one a view recreated before had, and unregistered in onDestroy.
     */
    private void registerBroadCastReceiver() {
        unregisterReceiver();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this one action passes the filter, so every delivery matches the case. The
                // reply refreshes mTotalLimit, mUpgrade and the running number.
                switch (intent.getAction()) {
                    case "upgrade_success": {
                        getLoanLimit();
                        break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("upgrade_success");
        // Registration goes through the activity's LocalBroadcastManager, so only in-process
        // broadcasts sent through that manager arrive here.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // The null check covers the first registration, and an onDestroy that runs before any
        // receiver was created.
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private void initView(View view) {
        mNumberRunningTextView = view.findViewById(R.id.txt_number_running);
        mFloatView = view.findViewById(R.id.float_view);
        mTagMoney = view.findViewById(R.id.flow_layout);
        mTagTime = view.findViewById(R.id.flow_layout_time);
        mBtnBorrowMoney = view.findViewById(R.id.btn_borrow_money);
        mTxtBorrowMoney = view.findViewById(R.id.txt_borrow_moeny);
        mTxtBackMoney = view.findViewById(R.id.txt_back_money);
        mTxtServiceMoney = view.findViewById(R.id.txt_service_money);
        mTxtPrincipal = view.findViewById(R.id.txt_principal);
        mCbUpgradeLimit = view.findViewById(R.id.cb_upgrade_limit);
        adapter = new StringTagAdapter(getActivity(), Arrays.asList(mTabMoney));
        adapterTime = new StringTagAdapter(getActivity(), Arrays.asList(mTabTimes));
        // Each listener reads only the first selected item, so both rows act as single-choice. A
        // term label other than the two known ones leaves mSelectTime unchanged.
        adapterTime.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                LoggerUtil.e(TAG, selectedItem.toString());
                if (selectedItem.get(0).equals("7天"))
                    mSelectTime = "1";
                else if (selectedItem.get(0).equals("14天"))
                    mSelectTime = "2";
                updateViews();
            }
        });
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                LoggerUtil.e(TAG, selectedItem.toString());
                // The tapped label becomes the amount: tapping 700 sets mSelectMoney to "700"
                // before the totals are recomputed.
                mSelectMoney = selectedItem.get(0);
                updateViews();
            }
        });
        // Preselect the tags that match the current fields, so the rows and the calculation agree
        // on the first draw.
        List<String> selectTimes = new ArrayList<>();
        if (mSelectTime.equals("1"))
            selectTimes.add("7天");
        else
            selectTimes.add("14天");
        List<String> selectMoney = new ArrayList<>();
        selectMoney.add(mSelectMoney);
        mTagMoney.setAdapter(adapter);
        mTagTime.setAdapter(adapterTime);
        adapter.setSelectItems(selectMoney);
        adapter.notifyDataSetChanged();
        adapterTime.setSelectItems(selectTimes);
        adapterTime.notifyDataSetChanged();
        // Logged-out users never load a limit, so the running number shows 1000 instead.
        if (!TApplication.getInstance().isUserLogin()) {
            mNumberRunningTextView.setContent("1000");
        }
        // First calculation, made with the defaults of 1000 over 14 days.
        updateViews();
        mBtnBorrowMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.getInstance().isUserLogin())
                    GetBorrowMoneyStatus();
                else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }

            }
        });
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TApplication.getInstance().isUserLogin())
                    ActivityUtil.next(getActivity(), RedPackActivity.class);
                else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }
            }
        });
        // mUpgrade is 0 when the box is unchecked, the user is logged out or the limit has not
        // loaded yet.
        mCbUpgradeLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (TApplication.getInstance().isUserLogin()) {
                    if (!isChecked)
                        mUpgrade = 0;
                    else
                        mUpgrade = mTotalLimit > 0 ? mTotalLimit - 1000 : 0;
                } else
                    mUpgrade = 0;
                updateViews();
            }
        });
        // The limit fetch runs only for logged-in users. Its result arrives asynchronously and
        // calls updateViews again.
        if (TApplication.getInstance().isUserLogin())
            getLoanLimit();
    }

    /**
     * The arguments bundle is empty; nothing in this class reads it back.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver outlives the view and is released only here, together with the fragment.
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recompute on return, so the labels and the values stored in TApplication follow the
        // current login state.
        updateViews();

    }

    /**
     * Recomputes every calculated label from mSelectMoney, mSelectTime, mUpgrade and mTotalLimit.
     * Callers run it after changing any of these, and it needs initView to have bound the views
     * first.
     */
    private void updateViews() {
        int money;
        int day;
        // mUpgrade counts only while the box is ticked, even though getLoanLimit's onSuccess sets
        // it whether or not the box is ticked.
        if (mCbUpgradeLimit.isChecked())
            money = Integer.valueOf(mSelectMoney) + mUpgrade;
        else
            money = Integer.valueOf(mSelectMoney);
        day = mSelectTime.equals("1") ? 7 : 14;
        // 服务费：每7天按本金的7.5%计算
        float serviceFee = (float) (money * 0.075 * (day / 7f));

        // The pattern ".00" always prints two decimals and drops the leading zero for values below
        // 1, so 0.5 prints as ".50".
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        mTxtBackMoney.setText(decimalFormat.format(money + serviceFee));
        mTxtPrincipal.setText("本金" + '\n' + money);
        mTxtServiceMoney.setText("服务费" + '\n' + decimalFormat.format(serviceFee));
        if (TApplication.getInstance().isUserLogin()) {
            mTxtBorrowMoney.setText(String.valueOf(money));
            // The label shows the extra over 1000: a limit of 1500 gives "+500".
            mCbUpgradeLimit.setText("+" + (mTotalLimit - 1000));
            // The stored amount includes any upgrade. httpGetBorrowMoney later submits this stored
            // value, so the request uses whatever the last updateViews run produced.
            TApplication.getInstance().setSelectMoney(String.valueOf(money));
            TApplication.getInstance().setSelectTime(mSelectTime);
        } else {
            mCbUpgradeLimit.setText("+0");
            mTxtBorrowMoney.setText(String.valueOf(money));
        }

    }

    /**
     * 获取借款额度
     */
    public void getLoanLimit() {
        GetloanlimitTask getloanlimitTask = new GetloanlimitTask();
        getloanlimitTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // The result is the limit as integer text. It sets both the total and the upgrade
                // step, then animates the running number to the limit.
                mTotalLimit = Integer.valueOf(result);
                mUpgrade = Integer.valueOf(result) - 1000;
                mNumberRunningTextView.setContent(String.valueOf(Integer.valueOf(result)));
                updateViews();
            }
        });
        getloanlimitTask.doPostWithJSON(getActivity(), false);
    }

    /**
     * 检测借款状态
     */
    private void GetBorrowMoneyStatus() {
        GetBrrowMoenyStatusTask getBrrowMoenyStatusTask = new GetBrrowMoenyStatusTask();
        getBrrowMoenyStatusTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                ((MainActivity) getActivity()).showCommonProgreessDialog("请稍后");
            }

            @Override
            public void onFinish() {
                ((MainActivity) getActivity()).dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                dealError(statusCode, error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // The term is stored again before navigating. A success here means the user may go
                // on to the borrow form.
                TApplication.getInstance().setSelectTime(mSelectTime);
                Bundle bundle = new Bundle();
                bundle.putInt(PersonInfoActivity.EXTRAS_TYPE, PersonInfoActivity.TYPE_BORROW);
                ActivityUtil.next(getActivity(), PersonInfoActivity.class, bundle);
            }
        });
        getBrrowMoenyStatusTask.doPostWithJSON(getActivity(), false);
    }

    /**
     * Maps loan-status error codes to a next step. Any other error only shows its message.
     */
    private void dealError(String statusCode, String error) {
        // The pending, refund and failed statuses end the same way as the default case: the server
        // message is shown.
        switch (statusCode) {
            case "e_biz_loan_status_pending": {

                showToastMsg(error);
                break;
            }
            case "e_biz_loan_status_refund": {

                showToastMsg(error);
                break;
            }
            case "e_biz_loan_status_failed": {
                showToastMsg(error);
                break;
            }
            // When user info is missing, the auth status is fetched first, so that the form opens
            // with it.
            case "e_biz_loan_userinfo_required": {
                httpGetAuthStatus();
                break;
            }
            case "e_biz_loan_auth_required": {
                Bundle bundle = new Bundle();
                bundle.putInt("extras_type", 0);
                ActivityUtil.next(getActivity(), VeryfiPhoneActivity.class, bundle);
                break;
            }
            case "e_biz_loan_userinfotip_required": {
                showChoiceDialog("提示",getString(R.string.txt_alert_loan_userinfotip_required), new CommonNoticeDialog.DialogButtonInterface() {
                    @Override
                    public void onDialogButtonClick(CommonNoticeDialog.DialogResult dialogResult) {
                        // Only a Yes answer submits the loan; any other result closes the dialog
                        // without a request.
                        if (dialogResult == CommonNoticeDialog.DialogResult.Yes) {
                            httpGetBorrowMoney();
                        }
                    }
                });
                break;
            }
            default:
                showToastMsg(error);
        }
    }

    private void httpGetBorrowMoney() {
        // The amount comes from TApplication, as last stored by updateViews and including any
        // upgrade. The term comes from this fragment's own field.
        GetBorrowMoneyTask getBorrowMoneyTask = new GetBorrowMoneyTask(TApplication.getInstance().getSelectMoney(), mSelectTime);
        getBorrowMoneyTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                // This request uses the fragment's own progress dialog, while the status check
                // goes through MainActivity's.
                showProgreessDialog("请稍后");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // A successful submission moves to the confirmation screen, with no extras.
                ActivityUtil.next(getActivity(), BorrowCommitSuccessActivity.class);
            }
        });
        getBorrowMoneyTask.doPostWithJSON(getActivity(), false);
    }

    private void httpGetAuthStatus() {
        GetAuthStatusTask getAuthStatusTask = new GetAuthStatusTask();
        // The response is parsed into a single AuthStatus object. That object must be Serializable
        // to go through putSerializable below.
        getAuthStatusTask.setBeanClass(AuthStatus.class, BaseHttpTask.TYPE_OBJ);
        getAuthStatusTask.setCallBack(new RequestCallback<AuthStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthStatus result) {
                Bundle bundle = new Bundle();
                bundle.putInt(PersonInfoActivity.EXTRAS_TYPE, PersonInfoActivity.TYPE_BORROW);
                // The form receives the fetched status under "extras_status", alongside the borrow
                // type.
                bundle.putSerializable("extras_status", result);
                ActivityUtil.next(getActivity(), PersonInfoActivity.class, bundle);
            }
        });
        getAuthStatusTask.doPostWithJSON(getActivity(), false);
    }
}
