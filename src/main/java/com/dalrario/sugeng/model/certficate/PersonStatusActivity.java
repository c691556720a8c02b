/*
 * Shows the user's certification steps as a list and opens the screen for the tapped step. On
 * start it fetches an AuthStatus, keeps it, and hands its five step flags to AuthDescAdapter in a
 * fixed order. A tap then uses the row position to choose the screen. Each step after the first
 * opens only when the previous step's flag is "1", and every screen receives the AuthStatus and an
 * edit-mode type of 1.
 */
package com.dalrario.sugeng.model.certficate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetAuthStatusTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.view.adapter.AuthDescAdapter;
import com.framework.app.component.utils.ActivityUtil;

import java.util.ArrayList;

/**
 * 个人资料认证
 */
public class PersonStatusActivity extends BaseActivity {

    private ListView mListView;
    private AuthDescAdapter mAdapter;
    /**
     * Five flags in step order: personal, career, social, bank and mobile. The list is rebuilt on
     * each successful fetch.
     */
    private ArrayList<String> mStatus;
    /**
     * Latest fetched status; it stays null until the request succeeds and is passed to each step
     * screen.
     */
    private AuthStatus mAuthStatus;
    /**
     * Intent extra key for the AuthStatus passed to each certification screen.
     */
    public static final String EXTRAS_STATUS = "extras_status";

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_status);
        mListView = (ListView) findViewById(R.id.list_status);
        mAdapter = new AuthDescAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String status = (String) parent.getAdapter().getItem(position);
                // Rows whose flag is null open no screen.
                if (status != null) {
                    jumpToCertficate(position, status);
                }
            }
        });
        httpGetAuthStatus();
    }

    private void jumpToCertficate(int position, String status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRAS_STATUS, mAuthStatus);
        // Type 1 opens the step screen in edit mode; for example, PersonSocialRelationShipActivity
        // then shows a modify label and finishes after saving.
        bundle.putInt("extras_type", 1);
        // Positions must follow the order used in judgeAuthStatus; for example, position 2 opens
        // social relations only when the career flag is "1".
        switch (position) {
            case 0://个人资料
                ActivityUtil.next(this, PersonInfoActivity.class, bundle);
                break;
            case 1://工作信息
                // Putting the constant first means a null flag counts as not done.
                if ("1".equals(mAuthStatus.getPersonalStatus()))
                    ActivityUtil.next(this, PersonOccupationActivity.class, bundle);
                else showToastMsg("请先完善用户资料信息");
                break;
            case 2://社会关系
                if ("1".equals(mAuthStatus.getCareerStatus())) {
                    ActivityUtil.next(this, PersonSocialRelationShipActivity.class, bundle);
                } else showToastMsg("请先完善用户职业信息");
                break;
            case 3://银行卡绑定
                if ("1".equals(mAuthStatus.getSocialStatus())) {
                    ActivityUtil.next(this, PersonBindBankActivity.class, bundle);
                } else showToastMsg("请先完善用户社会关系职业信息");
                break;
            case 4://手机验证
                if ("1".equals(mAuthStatus.getBankStatus())){
                    ActivityUtil.next(this, VeryfiPhoneActivity.class, bundle);
                } else showToastMsg("请先完善用户银行卡绑定");
                break;
        }
    }

    private void httpGetAuthStatus() {
        GetAuthStatusTask getAuthStatusTask = new GetAuthStatusTask();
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
                // On failure the error is shown as a toast and the list keeps its previous
                // contents.
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthStatus result) {
                mAuthStatus = result;
                judgeAuthStatus(result);
            }
        });
        getAuthStatusTask.doPostWithJSON(this, false);
    }

    /**
     * 重置各项认证状态列表
     */
    private void judgeAuthStatus(AuthStatus result) {
        // A fresh list is built from the result each time and handed to the adapter.
        mStatus = new ArrayList<>();
        mStatus.add(result.getPersonalStatus());
        mStatus.add(result.getCareerStatus());
        mStatus.add(result.getSocialStatus());
        mStatus.add(result.getBankStatus());
        mStatus.add(result.getMobileStatus());
        mAdapter.setList(mStatus);
    }

}
