/*
 * Builds the account screen: a header with a masked name and phone number, and a list of bar items
 * that each open another screen. refreshView fills the header from TApplication's login state and
 * user info. It runs during initView, and the host can call it again. Three items open WebActivity
 * with a ServerUrl address, while the settings icon and the other items open native activities
 * with no extras.
 */
package com.dalrario.sugeng.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.app.activity.WebActivity;
import com.dalrario.sugeng.http.base.ServerUrl;
import com.dalrario.sugeng.model.CustomerActivity;
import com.dalrario.sugeng.model.SettingActivity;
import com.dalrario.sugeng.model.borrow.BorrowProgressActivity;
import com.dalrario.sugeng.model.borrow.BorrowRecordActivity;
import com.dalrario.sugeng.model.certficate.PersonStatusActivity;
import com.dalrario.sugeng.view.component.UserCenterBarItem;
import com.framework.app.component.fragment.BaseFragment;
import com.framework.app.component.utils.ActivityUtil;

public class MineFragment extends BaseFragment {


    private ImageView mImgSetting;
    private TextView mTxtUserName;
    private TextView mTxtPhone;

    private UserCenterBarItem mPersonInfo;
    private UserCenterBarItem mApplyProgress;
    private UserCenterBarItem mBackStrateg;
    private UserCenterBarItem mBorrowRecord;
    private UserCenterBarItem mOnlineService;
    private UserCenterBarItem mProblem;
    private UserCenterBarItem mBorrowStrategy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTxtUserName = view.findViewById(R.id.txt_username);
        mTxtPhone = view.findViewById(R.id.txt_phone_num);
        mImgSetting = view.findViewById(R.id.img_setting);
        // The header is filled before the bar items are bound. refreshView touches only the name
        // and phone views, so this order is safe.
        refreshView();
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), SettingActivity.class);
            }
        });
        mPersonInfo = view.findViewById(R.id.item_person_info);
        // Each item gets its icon and title here in code rather than from the layout.
        mPersonInfo.setIconAndName(R.drawable.lis_icon_my, "我的资料");
        mPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityUtil.next(getActivity(), PersonStatusActivity.class);

            }
        });


        mApplyProgress = view.findViewById(R.id.item_apply_progress);
        mApplyProgress.setIconAndName(R.drawable.lis_icon_pro, "申请进度");
        mApplyProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtil.next(getActivity(), BorrowProgressActivity.class);

            }
        });


        // The web-backed items differ only in the ServerUrl constant passed under EXTRAS_URL.
        mBackStrateg = view.findViewById(R.id.item_back_strategy);
        mBackStrateg.setIconAndName(R.drawable.lis_icon_strategy_second, "还款攻略");
        mBackStrateg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, ServerUrl.GET_REPAY_STRATEGY);
                ActivityUtil.next(getActivity(), WebActivity.class, bundle);
            }
        });
        mBorrowRecord = view.findViewById(R.id.item_borrow_record);
        mBorrowRecord.setIconAndName(R.drawable.lis_icon_record, "借款记录");
        mBorrowRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtil.next(getActivity(), BorrowRecordActivity.class);

            }
        });
        mBorrowStrategy = view.findViewById(R.id.item_borrow_strategy);
        mBorrowStrategy.setIconAndName(R.drawable.lis_icon_strategy_first, "借款攻略");
        mBorrowStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, ServerUrl.GET_BORROW_STRATEGY);
                ActivityUtil.next(getActivity(), WebActivity.class, bundle);
            }
        });
        mOnlineService = view.findViewById(R.id.item_online_service);
        mOnlineService.setIconAndName(R.drawable.lis_icon_service, "在线客服");
        mOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), CustomerActivity.class);
            }
        });
        mProblem = view.findViewById(R.id.item_problem);
        mProblem.setIconAndName(R.drawable.lis_icon_que, "常见问题");
        mProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, ServerUrl.GET_COMMON_PROBLEM);
                ActivityUtil.next(getActivity(), WebActivity.class, bundle);
            }
        });
    }

    /**
     * Shows masked user details when logged in, and the layout's placeholders otherwise. Public so
     * the host can refresh the screen after login or logout.
     */
    public void refreshView() {
        if (TApplication.getInstance().isUserLogin()) {
            if (TApplication.getInstance().getUserInfo() != null) {
                // The name is shown only when it is non-empty. Otherwise the name view keeps
                // whatever text it already had.
                if (null != TApplication.getInstance().getUserInfo().getName() && !TextUtils.isEmpty(TApplication.getInstance().getUserInfo().getName())) {
                    String text = TApplication.getInstance().getUserInfo().getName();
                    String line = "";
                    // Two asterisks replace each character except the last, which stays visible:
                    // the name ABC becomes ****C.
                    for (int i = 0; i < text.substring(0, text.length() - 1).length(); i++)
                        line = line + "**";
                    mTxtUserName.setText(line + text.substring(text.length() - 1));
                }
                // The first seven characters of the phone number become asterisks, so the 11-digit
                // number 12345678901 shows as *******8901.
                String phone = TApplication.getInstance().getUserInfo().getMobile();
                StringBuilder sb = new StringBuilder(phone);
                sb.replace(0, 7, "*******");
                mTxtPhone.setText(sb.toString());
            } else {
                // Logged in but without a loaded user object: the name stays fully masked, and the
                // phone number comes from TApplication.getMobile.
                mTxtUserName.setText("****");
                String phone = TApplication.getInstance().getMobile();
                StringBuilder sb = new StringBuilder(phone);
                sb.replace(0, 7, "*******");
                mTxtPhone.setText(sb.toString());
            }
        } else {
            // Logged out: the name shows a masked placeholder and the phone line is empty.
            mTxtUserName.setText("****");
            mTxtPhone.setText("");
        }
    }

    /**
     * The arguments bundle is empty; this class never reads it back.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
