/*
 * Shows a title-less dialog that asks for a verification code and passes non-empty input to the
 * listener set through setOnCheckCodeListener. Submitting never dismisses the dialog, so closing
 * it after a code is left to the listener, while a tap outside cancels it.
 */
package com.dalrario.sugeng.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.framework.app.component.utils.ToastUtil;

public class CheckCodeAlertDialog extends Dialog {

    private final EditText mEdCheckCode;
    private final Button mBtnSure;

    private OnCheckCodeListener mOnCheckListener;

    public CheckCodeAlertDialog(Context context) {
        super(context, R.style.DialogMainFullScreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_code);

        mEdCheckCode = (EditText) findViewById(R.id.ed_check_code);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and keeps the dialog open; non-empty text goes to
                // the listener, which has to be set before the button is tapped.
                if(!TextUtils.isEmpty(mEdCheckCode.getText().toString())){
                    mOnCheckListener.onCheckCode(mEdCheckCode.getText().toString());
                }else{
                    ToastUtil.showMessage(TApplication.getInstance(),"请填写验证码");
                }
            }
        });

        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    /**
     * Receives the text exactly as typed, with no trimming or format check.
     */
    public interface OnCheckCodeListener{
        void onCheckCode(String code);
    }

    public void setOnCheckCodeListener(OnCheckCodeListener listener){
        mOnCheckListener = listener;
    }
}
