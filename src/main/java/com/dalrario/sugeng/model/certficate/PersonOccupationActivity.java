/*
 * Employer-details form with six fields: company name, phone, address, wages, position and years
 * worked, submitted through PersonInfoPresenter.commitPersonOccupation. initView reads the mode
 * and AuthStatus from the intent, registers a local broadcast receiver that closes the screen,
 * wires the fields, and ends with initData. initData fills the 1–100 years list and, when career
 * status is "1", loads saved career data into the fields. Every text change and picker choice
 * re-runs checkoutParmas, which enables the commit button only when all six fields are filled. On
 * success, add mode moves on to the social-relationship screen with the same status, while edit
 * mode shows a toast and closes.
 */
package com.dalrario.sugeng.model.certficate;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.constant.WorkPosition;
import com.dalrario.sugeng.entity.AuthCareer;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetPersonCareerTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.Tools;
import com.dalrario.sugeng.view.CommonSelectDailog;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;
import com.framework.app.component.widget.DataLoadingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonOccupationActivity extends BaseActivity implements TextWatcher, PersonInfoPresenter.IPersonInfoView {

    private Button mBtnCommit;
    private EditText mEdName;
    private EditText mEdAddress;
    private TextView mTxtPosition;
    private TextView mTxtTime;
    private EditText mEdWages;
    private DataLoadingView mDataLoadingView;
    private CommonSelectDailog mShowSelectDialog;
    /**
     * Display names shown by the position picker. At submit the chosen name is turned back into a
     * key with WorkPosition.getKey, and saved keys are turned into names with
     * WorkPosition.getName, so these strings must match what WorkPosition maps.
     */
    private String[] positionList = {"普通员工","中层管理人员","高层管理人员"};
    /**
     * Years-worked choices "1" to "100". initData appends to this list rather than replacing it,
     * so it must run only once per activity.
     */
    private List<String> listTime = new ArrayList<>();
    /**
     * Shared by both pickers; each show method overwrites it with a newly built picker.
     */
    private OptionsPickerView pvOptions;
    /** 0==> 新增，其他==>修改 */
    private int mIntoMethod = 0;
    /**
     * Must be supplied through "extras_status": initData and checkoutParmas call getCareerStatus
     * on it with no null check.
     */
    private AuthStatus mStatus;
    private PersonInfoPresenter mPersonInfoPresenter;
    private EditText mEdPhone;
    /**
     * Chooses the photo slot a loaded picture fills: 0 stores workPic1 and uses mImgViews[0], 1
     * stores workPic2. Nothing in this class assigns it, so it stays at 0.
     */
    private int index;
    /**
     * While null, showImageOnView converts the picked picture to Base64 but shows it nowhere.
     */
    private ImageView[] mImgViews;
    /**
     * Latest result from the picture selector, replaced on each successful return with request
     * code 188.
     */
    private List<LocalMedia> selectList;
    /** 职业证明 正面图片(Base64) */
    private String workPic1;
    /** 职业证明 背面图片(Base64) */
    private String workPic2;

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }

    /**
     * When "extras_type" is absent it defaults to 0, which is add mode. When "extras_status" is
     * absent, mStatus is null.
     */
    private void getIntentExtras() {
        mIntoMethod = getIntent().getIntExtra("extras_type", 0);
        mStatus = (AuthStatus) getIntent().getSerializableExtra("extras_status");
    }

    private BroadcastReceiver mReceiver;
    /**
     * Closes this screen whenever "borrow_commit_success" is sent through LocalBroadcastManager.
     * It is registered in initView and removed in onDestroy.
     */
    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action){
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

    private void unregisterReceiver(){
        // The null check covers the case where onDestroy runs before initView has registered the
        // receiver.
        if (mReceiver!=null){
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, and getIntentExtras must run
        // before initData, which reads mStatus.
        setContentView(R.layout.activity_occupation);
        getIntentExtras();
        registerBroadCastReceiver();
        mPersonInfoPresenter = new PersonInfoPresenter(this);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mEdName = (EditText) findViewById(R.id.et_company_name);
        // The same watcher serves all four EditTexts, so any edit rechecks every field. The two
        // picker TextViews have no watcher and call checkoutParmas themselves.
        mEdName.addTextChangedListener(this);
        mEdPhone = (EditText) findViewById(R.id.et_company_phone);
        mEdPhone.addTextChangedListener(this);
        mEdAddress = (EditText) findViewById(R.id.et_company_address);
        mEdAddress.addTextChangedListener(this);
        mTxtPosition = (TextView) findViewById(R.id.et_company_position);
        mTxtPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPositionList();
            }
        });
        mTxtTime = (TextView) findViewById(R.id.et_company_time);
        mTxtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeList();
            }
        });
        mEdWages = (EditText) findViewById(R.id.et_company_wages);
        mEdWages.addTextChangedListener(this);

        if (mIntoMethod == 0) {
            // 新增
            mBtnCommit.setText("下一步");
        } else {
            // 查看or 编辑
            mBtnCommit.setText("修改");
        }

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnCommit();
            }
        });
        // Runs last because checkoutParmas reads every view found above.
        initData();
    }

    /**
     * Only the phone format is checked here with Tools.isFixedPhone; empty fields are already
     * blocked by the button's enabled state. The occupation request's onStart shows nothing, so
     * this method opens the progress dialog and onFinish closes it.
     */
    private void onBtnCommit() {
        if (!Tools.isFixedPhone(mEdPhone.getText().toString())) {
            showToastMsg("请填写格式正确单位电话号码");
        } else {
            showCommonProgreessDialog("请稍后");
            // The arguments follow the presenter's order (name, address, phone, position, salary,
            // years worked). Position goes through WorkPosition.getKey, and years worked are sent
            // as the picked text, e.g. "5".
            mPersonInfoPresenter.commitPersonOccupation(mEdName.getText().toString(),mEdAddress.getText().toString(),mEdPhone.getText().toString(), WorkPosition.getKey(mTxtPosition.getText().toString()),mEdWages.getText().toString(),mTxtTime.getText().toString());
        }
    }

    private void initData() {
        for (int i = 1; i <= 100; i++) {
            listTime.add(String.valueOf(i));
        }

        // Saved details are fetched only when career status is "1"; otherwise the form starts
        // empty.
        if (mStatus.getCareerStatus().equals("1")){
            httpGetPersonCareer();
        }
        // Called at once so the button starts disabled for an empty form. The fetch finishes later
        // and rechecks the fields through refreshView.
        checkoutParmas();
    }

    /**
     * Posts with the activity as context and parses the response as one AuthCareer object
     * (TYPE_OBJ). Progress and failure appear in mDataLoadingView rather than in a dialog, and
     * onFinish does nothing.
     */
    private void httpGetPersonCareer() {
        GetPersonCareerTask getPersonCareerTask = new GetPersonCareerTask();
        getPersonCareerTask.setBeanClass(AuthCareer.class, BaseHttpTask.TYPE_OBJ);
        getPersonCareerTask.setCallBack(new RequestCallback<AuthCareer>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String statusCode, String error) {
                mDataLoadingView.showDataLoadFailed(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthCareer result) {
                mDataLoadingView.showDataLoadSuccess();
                refreshView(result);
            }
        });
        getPersonCareerTask.doPostWithJSON(this,false);
    }

    /**
     * Each setText on an EditText fires onTextChanged, and with it checkoutParmas. The final call
     * covers the two TextViews, which have no watcher. The stored position key is shown as its
     * display name so WorkPosition.getKey can convert it back at submit.
     */
    private void refreshView(AuthCareer result) {
        mEdName.setText(result.getCompanyName());
        mEdAddress.setText(result.getCompanyAddress());
        mEdWages.setText(result.getSalary());
        mEdPhone.setText(result.getCompanyPhone());
        mTxtTime.setText(result.getWorkAge());
        mTxtPosition.setText(WorkPosition.getName(result.getPosition()));
        checkoutParmas();
    }

    private void showSelectPositionList() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes positionList directly because setPicker receives the same array
                // as a list.
                String tx = positionList[options1];
                mTxtPosition.setText(tx);
                mTxtPosition.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                LoggerUtil.e(TAG, tx);
                // Needed because the position TextView has no text watcher of its own.
                checkoutParmas();
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择职位")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                .setBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(Arrays.asList(positionList));
        pvOptions.show();
    }

    private void showSelectTimeList() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes listTime, so index 0 gives "1"; with setSelectOptions(1, 1, 1)
                // the picker opens on "2".
                String tx = listTime.get(options1);
                mTxtTime.setText(tx);
                mTxtTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                LoggerUtil.e(TAG, tx);
                checkoutParmas();
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("工作年限")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                .setBgColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(listTime);
        pvOptions.show();
    }

    private void requestWritePermission() {
        // When permission is granted, PictureSelector's cache directory is cleared before the
        // select dialog opens; when it is refused, a toast is shown and no dialog opens.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(PersonOccupationActivity.this);
                    onBtnSelectClick();
                } else {
                    Toast.makeText(PersonOccupationActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkoutParmas(){
        // Both branches apply the same six-field check, so career status does not change the
        // result. For example, with five fields filled and years worked empty, the button is
        // disabled.
        if (mStatus.getCareerStatus().equals("1")){
            if ((!TextUtils.isEmpty(mEdName.getText().toString()))
                    && (!TextUtils.isEmpty(mEdPhone.getText().toString())) && (!TextUtils.isEmpty(mEdAddress.getText().toString())) &&
                    (!TextUtils.isEmpty(mEdWages.getText().toString())) && (!TextUtils.isEmpty(mTxtPosition.getText().toString())) && (!TextUtils.isEmpty(mTxtTime.getText().toString()))
                    ) {
                mBtnCommit.setEnabled(true);
            } else {
                mBtnCommit.setEnabled(false);
            }
        }else {
            if ((!TextUtils.isEmpty(mEdName.getText().toString()))
                    && (!TextUtils.isEmpty(mEdPhone.getText().toString())) && (!TextUtils.isEmpty(mEdAddress.getText().toString())) &&
                    (!TextUtils.isEmpty(mEdWages.getText().toString())) && (!TextUtils.isEmpty(mTxtPosition.getText().toString())) && (!TextUtils.isEmpty(mTxtTime.getText().toString()))
                   ) {
                mBtnCommit.setEnabled(true);
            } else {
                mBtnCommit.setEnabled(false);
            }
        }
    }

    /*-----------------------------------------数据源变动通知----------------------------------------------*/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher has no idea which field changed, so it rechecks all six.
        checkoutParmas();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The first call builds the dialog; every call shows it.
     */
    public void onBtnSelectClick() {
        if (mShowSelectDialog == null) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.txt_photo_select));
            list.add(getString(R.string.txt_camera));
            mShowSelectDialog = new CommonSelectDailog(mContext, list);
            mShowSelectDialog.setMessage(getString(R.string.txt_upload_message));
            mShowSelectDialog.setOnItemClickedListener(new CommonSelectDailog.OnItemClickedListener() {
                @Override
                public void onItemClick(int id, String data) {
                    // id 0 is the first list entry, the gallery; any other id opens the camera.
                    // Both paths allow one picture, crop and compress it, and use request code
                    // 188, which onActivityResult matches.
                    if (id == 0) {
                        // 相册
                        PictureSelector.create(PersonOccupationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(1)
                                .previewImage(true)
                                .compressGrade(3)
                                .isCamera(true)
                                .enableCrop(true)
                                .compress(true)
                                .forResult(188);
                    } else {
                        // 拍照
                        PictureSelector.create(PersonOccupationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .selectionMode(1)
                                .previewImage(true)
                                .enableCrop(true)
                                .compress(true)
                                .forResult(188);
                    }
                    // Dismissed right after the selector launches; the same dialog is kept and
                    // shown again on the next call.
                    mShowSelectDialog.dismiss();
                }
            });
        }
        mShowSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so selectList keeps its earlier value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    showImageOnView();
                    LoggerUtil.i(TAG, "onActivityResult:" + selectList.toString());
                    break;
                default:
                    break;
            }
        }
    }

    private void showImageOnView() {
        String path;
        if (selectList != null) {
            // The selector allows only one picture, so the first entry is the chosen one.
            LocalMedia media = selectList.get(0);
            // The path is picked by what the selector produced. Cut but not compressed uses the
            // cut path. Any compressed result, cut or not, uses the compress path. Neither uses
            // the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Glide decodes the bitmap asynchronously. The Base64 string is stored only once
            // loading completes, so workPic1 or workPic2 stays unset until then.
            Glide.with(mContext).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // 图片加载完成后转为Base64
                    if (index == 0) {
                        workPic1 = Tools.Bitmap2StrByBase64(resource);
                    } else if (index == 1) {
                        workPic2 = Tools.Bitmap2StrByBase64(resource);
                    }
                    checkoutParmas();
                }
            });
            // The picture is shown only where the screen has views for it.
            if (mImgViews != null) {
                // Shown in the slot chosen by index; DiskCacheStrategy.RESULT caches the cropped
                // image as displayed.
                Glide.with(mContext).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgViews[index]);
            }
        }
    }

    @Override
    public void showloading(String message) {

    }

    @Override
    public void showError(String error) {
        showToastMsg(error);
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog that onBtnCommit opened.
        dismissCommonProgressDialog();
    }

    @Override
    public void commitPersonInfoSuccess() {
       // Add mode forwards mStatus to the social-relationship screen without finishing this one;
       // it closes later through the "borrow_commit_success" broadcast. Edit mode shows a toast
       // and closes at once.
       if (mIntoMethod == 0){
           Bundle bundle = new Bundle();
           bundle.putSerializable("extras_status",mStatus);
           ActivityUtil.next(this,PersonSocialRelationShipActivity.class,bundle);
       }else {
           showToastMsg("修改成功");
           finish();
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the local receiver so a later broadcast cannot reach a destroyed activity.
        unregisterReceiver();
    }
}
