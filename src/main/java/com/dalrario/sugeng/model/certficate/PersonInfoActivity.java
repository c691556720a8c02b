/*
 * Collects identity details and submits them through PersonInfoPresenter: a name, an ID card
 * number, a street address, a province/city/district picked from the bundled city.json, and three
 * photos. initView wires up the views and then calls initData. initData posts MSG_LOAD_DATA so the
 * region tree is parsed on a worker thread, and when the status is "1" it also fetches the saved
 * info over HTTP to fill the form. Tapping a photo records index, asks for storage permission and
 * opens the picker; the chosen image is Base64-encoded into the matching picture field. Each edit
 * or selection re-runs checkoutParmas to enable or disable the commit button, and a local
 * "borrow_commit_success" broadcast closes the screen.
 */
package com.dalrario.sugeng.model.certficate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.AuthPersonInfo;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.entity.JsonBean;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetPersonInfoTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.GetJsonDataUtil;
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
import java.util.List;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements TextWatcher, PersonInfoPresenter.IPersonInfoView {
    /**
     * The intent key read into mIntoMethod; TYPE_BORROW (0) is the default, and the instance field
     * TYPE_UPDATE (1) is the other recognised mode.
     */
    public static final String EXTRAS_TYPE = "extras_type";
    public static final int TYPE_BORROW = 0;
    /**
     * Message codes for mHandler: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x1;
    private static final int MSG_LOAD_SUCCESS = 0x2;
    private static final int MSG_LOAD_FAILED = 0x3;
    private DataLoadingView mDataLoadingView;

    private EditText mEdName;
    private EditText mEdIdCard;
    private EditText mEdAddress;
    private TextView mTxtBindAddress;
    private Button mBtnCommit;
    /**
     * mImgViews holds the three photo views in the order 0, 1, 2 so that index can pick which one
     * shows a newly chosen image.
     */
    private ImageView mImgPositive, mImgNegative, mImgWithHand, mImgViews[];
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    // The null check means only one parsing thread is ever started, even if
                    // MSG_LOAD_DATA arrives again.
                    if (mParseCityThread == null) {
                        mParseCityThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                                // If the HTTP result arrived before parsing ended, refreshView
                                // skipped initCity because isLoaded was still false, so the saved
                                // region ids are matched here instead; otherwise refreshView
                                // matches them.
                                if (mAuthPersonInfo != null) {
                                    initCity(mAuthPersonInfo);
                                }
                                // Sent even after parseData has reported a failure, so the loading
                                // view is dismissed either way; the region lists then stay empty.
                                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            }
                        });
                        mParseCityThread.start();
                    }
                    //开子线程解析数据
                    break;

                case MSG_LOAD_SUCCESS:
                    mDataLoadingView.showDataLoadSuccess();
                    mTxtBindAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                    // The label is replaced only when all three levels were matched; otherwise it
                    // keeps the server's city text or the layout default.
                    if (mSelectArea != null && mSelectCity != null && mSelectProvince != null) {
                        mTxtBindAddress.setText(mSelectProvince.getName() +
                                mSelectCity.getName() +
                                mSelectArea.getName());
                    }
                    break;

                case MSG_LOAD_FAILED:
                    //解析城市数据失败
                    LoggerUtil.e(TAG, "解析City数据失败");
                    break;

            }
        }
    };
    private Thread mParseCityThread;

    /**
     * Photo slot being filled: 0 for mImgPositive, 1 for mImgNegative, 2 for mImgWithHand. It is
     * set on tap and read when the picked bitmap arrives.
     */
    private int index;
    private int TYPE_UPDATE = 1;
    private AuthStatus mStatus;
    private int mType, mIntoMethod;
    private PersonInfoPresenter mPersonInfoPresenter;
    /**
     * Base64 strings of the three photos. They stay empty until an image is chosen, and
     * checkoutParmas treats empty as missing.
     */
    private String postivePic = "", nagtivetivePic = "", withHandePic = "";
    private CommonSelectDailog mShowSelectDialog;
    private AuthPersonInfo mAuthPersonInfo;
    /**
     * Starts as "1" (editable) and is replaced by the server value in refreshView; onBtnCommit
     * reads it.
     */
    private String writeAble = "1";
    //可写判断，1允许输入，0不允许输入，直接下一步
    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    private void getIntentExtras() {
        // Falls back to TYPE_BORROW when the extra is absent.
        mIntoMethod = getIntent().getIntExtra(EXTRAS_TYPE, TYPE_BORROW);
        // initData and checkoutParmas dereference mStatus without a null check, so callers must
        // pass "extras_status".
        mStatus = (AuthStatus) getIntent().getSerializableExtra("extras_status");
    }

    private BroadcastReceiver mReceiver;

    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter registers only this action, so the switch only ever sees
                // "borrow_commit_success".
                switch (action) {
                    case "borrow_commit_success":
                        finish();
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("borrow_commit_success");
        // A local broadcast, so only senders inside this app process reach it; it is unregistered
        // in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onBtnFinish() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPersonInfoPresenter = new PersonInfoPresenter(this);
        setContentView(R.layout.activity_person_info);
        getIntentExtras();
        registerBroadCastReceiver();
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        mEdName = (EditText) findViewById(R.id.et_name);
        mEdName.addTextChangedListener(this);
        mEdIdCard = (EditText) findViewById(R.id.et_id_card);
        mEdIdCard.addTextChangedListener(this);
        mEdAddress = (EditText) findViewById(R.id.et_address);
        mEdAddress.addTextChangedListener(this);

        mImgPositive = (ImageView) findViewById(R.id.img_idcard_positive);
        mImgNegative = (ImageView) findViewById(R.id.img_idcard_negative);
        mImgWithHand = (ImageView) findViewById(R.id.img_idcard_withhand);
        mTxtBindAddress = (TextView) findViewById(R.id.txt_bank_address);
        mTxtBindAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        // Mode 1 relabels the button "修改"; any mode other than 0 or 1 keeps the layout's text.
        if (mIntoMethod == TYPE_BORROW) {
            mBtnCommit.setText("下一步");
        } else if (mIntoMethod == TYPE_UPDATE) {
            mBtnCommit.setText("修改");
        }
        mImgViews = new ImageView[]{mImgPositive, mImgNegative, mImgWithHand};
        mImgPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each photo handler stores its slot next to the permission request; the slot is
                // read only later, in showImageOnView, once the picked image comes back.
                requestWritePermission();
                index = 0;
            }
        });
        mImgNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWritePermission();
                index = 1;
            }
        });
        mImgWithHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWritePermission();
                index = 2;
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnCommit();
            }
        });
        // Runs last because the handler messages and HTTP callbacks it triggers write to the views
        // bound above.
        initData();
    }

    private void initData() {
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Saved info is fetched only when the personal status is "1"; with "0" the form starts
        // empty and checkoutParmas also requires the region and all photos.
        if (mStatus.getPersonalStatus().equals("1")) {
            httpGetPersonInfo();
        }
    }

    private void httpGetPersonInfo() {

        GetPersonInfoTask getPersonInfoTask = new GetPersonInfoTask();
        getPersonInfoTask.setBeanClass(AuthPersonInfo.class, BaseHttpTask.TYPE_OBJ);
        getPersonInfoTask.setCallBack(new RequestCallback<AuthPersonInfo>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onError(String statusCode, String error) {
                mDataLoadingView.showDataLoadFailed(error);
            }

            @Override
            public void onSuccess(String statusCode, AuthPersonInfo result) {
                // Kept in a field so the parsing thread can match region ids if it finishes after
                // this response.
                mAuthPersonInfo = result;
                refreshView(result);
            }

            @Override
            public void onFinish() {

            }
        });
        getPersonInfoTask.doPostWithJSON(this, false);
    }

    private void refreshView(AuthPersonInfo result) {
        // A writeAble of "0" makes the commit button skip submission and go straight to the next
        // screen.
        writeAble = result.getWriteAble();
        if (isLoaded) {
            initCity(result);
        }
        // Read-only data locks every input. In update mode the button is hidden; in borrow mode it
        // stays so the user can continue.
        if (result.getWriteAble().equals("0")) {
            if (mIntoMethod != TYPE_BORROW) {
                mBtnCommit.setVisibility(View.GONE);
            }
            mEdName.setFocusable(false);
            mEdAddress.setFocusable(false);
            mEdIdCard.setFocusable(false);
            mTxtBindAddress.setClickable(false);
            mImgPositive.setClickable(false);
            mImgNegative.setClickable(false);
            mImgWithHand.setClickable(false);
        }
        mEdName.setText(result.getName());
        mEdAddress.setText(result.getAddress());
        mEdIdCard.setText(result.getIdCardNum());
        // Shows the server's city text for now; MSG_LOAD_SUCCESS may replace it with the matched
        // province, city and district names.
        mTxtBindAddress.setText(result.getCity());
        mTxtBindAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
        //加载图像
        Glide.with(mContext).load(result.getIdPicture1URL()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgPositive);
        Glide.with(mContext).load(result.getIdPicture2URL()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgNegative);
        Glide.with(mContext).load(result.getIdPicture3URL()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgWithHand);
    }

    /**
     * Walks the three parallel lists, where options2Items.get(i) holds the cities of province i
     * and options3Items.get(i).get(k) holds the districts of city k. For example, a province at 3,
     * a city at 1 and a district at 5 give mSelectArea = options3Items.get(3).get(1).get(5).
     * Selections stay unchanged when an id has no match.
     */
    private void initCity(AuthPersonInfo result) {
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getValue().equals(result.getProvinceId())) {
                mSelectProvince = options1Items.get(i);
                for (int k = 0; k < options2Items.get(i).size(); k++) {
                    if (options2Items.get(i).get(k).getValue().equals(result.getCityId())) {
                        mSelectCity = options2Items.get(i).get(k);
                        for (int j = 0; j < options3Items.get(i).get(k).size(); j++) {
                            if (options3Items.get(i).get(k).get(j).getValue().equals(result.getDistrictId())) {
                                mSelectArea = options3Items.get(i).get(k).get(j);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * With read-only data nothing is submitted; mStatus is passed straight on to
     * PersonOccupationActivity.
     */
    private void onBtnCommit() {
        if (writeAble.equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras_status", mStatus);
            ActivityUtil.next(this, PersonOccupationActivity.class, bundle);
            return;
        }
        // The dialog is dismissed by the presenter's onFinish callback.
        showCommonProgreessDialog("请稍后");
        // Only the district's value is sent as the region, so mSelectArea must already be set by
        // initCity or by the picker.
        mPersonInfoPresenter.commitPersonInfo(mEdName.getText().toString(), mEdIdCard.getText().toString(), mSelectArea.getValue(), mEdAddress.getText().toString(),
                postivePic, nagtivetivePic, withHandePic);
    }

    /**
     * Status "0" requires all three text fields, the region label and all three photos. Any other
     * status requires only the three text fields.
     */
    private void checkoutParmas() {
        if (mStatus.getPersonalStatus().equals("0")) {
            if (!TextUtils.isEmpty(mEdName.getText().toString())
                    && !TextUtils.isEmpty(mEdIdCard.getText().toString())
                    && !TextUtils.isEmpty(mEdAddress.getText().toString()) && !TextUtils.isEmpty(mTxtBindAddress.getText().toString())
                    && !(TextUtils.isEmpty(postivePic)) && !(TextUtils.isEmpty(nagtivetivePic)) && !(TextUtils.isEmpty(withHandePic))) {
                mBtnCommit.setEnabled(true);
            } else {
                mBtnCommit.setEnabled(false);
            }
        } else {

            if (!TextUtils.isEmpty(mEdName.getText().toString())
                    && !TextUtils.isEmpty(mEdIdCard.getText().toString())
                    && !TextUtils.isEmpty(mEdAddress.getText().toString())) {
                mBtnCommit.setEnabled(true);
            } else {
                mBtnCommit.setEnabled(false);
            }
        }

    }

    /**
     * If permission is granted, the picture cache is cleared and the chooser dialog is shown; if
     * it is denied, a toast explains why.
     */
    private void requestWritePermission() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    //清理本地缓存照片
                    PictureFileUtils.deleteCacheDirFile(PersonInfoActivity.this);
                    onBtnSelectClick();
                } else {
                    Toast.makeText(PersonInfoActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                            .show();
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

    public void onBtnSelectClick() {
        // The chooser dialog is built once, on first use, and reused afterwards.
        if (mShowSelectDialog == null) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.txt_photo_select));
            list.add(getString(R.string.txt_camera));
            mShowSelectDialog = new CommonSelectDailog(mContext, list);
            mShowSelectDialog.setMessage(getString(R.string.txt_upload_message));
            mShowSelectDialog.setOnItemClickedListener(new CommonSelectDailog.OnItemClickedListener() {
                @Override
                public void onItemClick(int id, String data) {
                    // Item 0 opens the gallery and any other item opens the camera. Both ask for
                    // one image that is cropped and compressed, under request code 188, which
                    // onActivityResult handles.
                    if (id == 0) {
                        PictureSelector.create(PersonInfoActivity.this)
                                .openGallery(
                                        PictureMimeType.ofImage())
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
                        PictureSelector.create(PersonInfoActivity.this)
                                .openCamera(
                                        PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .selectionMode(1)
                                .previewImage(true)
                                .enableCrop(true)
                                .compress(true)
                                .forResult(188);
                    }
                    mShowSelectDialog.dismiss();
                }
            });
        }
        mShowSelectDialog.show();
    }

    private List<LocalMedia> selectList;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, so the previous photo and its Base64 string stay in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    //设置显示
                    showImageOnView();
                    LoggerUtil.i(TAG, "onActivityResult:" + selectList.toString());
                    break;
                default:
                    break;
            }
        }
    }

    private void showImageOnView() {
        //显示图片
        if (selectList != null) {
            // Only the first entry is used, matching maxSelectNum(1).
            LocalMedia media = selectList.get(0);
            String path;
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // The same path is loaded twice. One load decodes a bitmap, Base64-encodes it into the
            // field chosen by index and re-checks the form; the other shows a centre-cropped
            // preview in mImgViews[index].
            Glide.with(mContext).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (index == 0) {
                        postivePic = Tools.Bitmap2StrByBase64(resource);
                    } else if (index == 1) {
                        nagtivetivePic = Tools.Bitmap2StrByBase64(resource);
                    } else if (index == 2) {
                        withHandePic = Tools.Bitmap2StrByBase64(resource);
                    }
                    checkoutParmas();
                }
            });
            Glide.with(mContext).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgViews[index]);
        }

    }

    private boolean isLoaded;
    /**
     * Parallel lists filled by initJsonData and passed to the picker: provinces, cities per
     * province, and districts per city.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean>>> options3Items = new ArrayList<>();
    private JsonBean mSelectProvince, mSelectArea, mSelectCity;

    /**
     * Builds a three-level tree from a flat list. Entries with a null or empty parent are
     * provinces, cities name a province's value as parent, and districts name a city's value. For
     * example, {A, parent ""}, {B, parent A} and {C, parent B} give [A], [[B]] and [[[C]]]. Every
     * level rescans the whole list, which is one reason it runs on the worker thread.
     */
    private void initJsonData() {
        //解析地址数据
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//转成实体
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            if (jsonBean.get(i).getParent() == null || TextUtils.isEmpty(jsonBean.get(i).getParent())) {
                String provinceValue = jsonBean.get(i).getValue();
                ArrayList<JsonBean> CityList = new ArrayList<>();  //该省的城市列表（第二级）
                options1Items.add(jsonBean.get(i));
                options2Items.add(CityList);
                ArrayList<ArrayList<JsonBean>> areas = new ArrayList<>(CityList.size());
                options3Items.add(areas);//添加城市
                for (int j = 0; j < jsonBean.size(); j++) {//遍历该省份的所有城市
                    if (provinceValue.equals(jsonBean.get(j).getParent())) {
                        CityList.add(jsonBean.get(j));//添加城市
                        ArrayList<JsonBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                        for (int k = 0; k < jsonBean.size(); k++) {//遍历该省份该城市的所有地区
                            // The district list is attached when the scan reaches the last entry.
                            // Because the same list object is added, a match on that last entry,
                            // appended just after, still lands in it. Each city therefore gets
                            // exactly one list, which keeps options3Items aligned with
                            // options2Items.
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
        // Set only after every list is filled; showPickerView and refreshView check it before
        // reading the lists.
        isLoaded = true;
    }

    private void showPickerView() {// 弹出选择器（省市区三级联动）
        // Taps on the label are ignored until parsing has finished.
        if (!isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3);
                mTxtBindAddress.setText(tx);
                mTxtBindAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_color));
                // Keeps the district bean whose value onBtnCommit submits.
                mSelectArea = options3Items.get(options1).get(options2).get(options3);
                checkoutParmas();
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.common_txt_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLinkage(true)//联动查询
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        // Linked three-level lists: choosing a province limits the cities shown, and choosing a
        // city limits the districts.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    ArrayList<JsonBean> detail;

    public ArrayList<JsonBean> parseData(String result) {
        // Preset to an empty list, so a parse exception returns empty lists and also posts
        // MSG_LOAD_FAILED.
        detail = new ArrayList<>();
        try {
            detail = (ArrayList) JSON.parseArray(result, JsonBean.class);
            LoggerUtil.e(TAG, detail.toString());
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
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
        // Closes the progress dialog opened in onBtnCommit, whether the submission succeeded or
        // failed.
        dismissCommonProgressDialog();
    }

    @Override
    public void commitPersonInfoSuccess() {
        // Borrow mode moves on to PersonOccupationActivity with the same status; update mode just
        // returns to the previous screen.
        if (mIntoMethod == TYPE_BORROW) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras_status", mStatus);
            ActivityUtil.next(this, PersonOccupationActivity.class, bundle);
        } else if (mIntoMethod == TYPE_UPDATE) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke in any of the three edit texts re-evaluates whether commit is allowed.
        checkoutParmas();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        unregisterReceiver();
    }

}
