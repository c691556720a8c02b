/*
 * Renders a loan contract as HTML. It requests contract details for the term and amount currently
 * selected in TApplication, fills the "scheme.html" asset template with them through
 * String.format, and loads the result into the WebView. A progress dialog covers the request, and
 * errors are shown as a toast.
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.entity.BorrowRecordDetail;
import com.dalrario.sugeng.entity.ContractDetail;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetContractDetailTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.Tools;
import com.framework.app.component.utils.DateUtil;

public class SchemeActivity extends BaseActivity {

    public static final String EXTRAS_BORROW_INFO = "extras_borrow_info";
    private WebView mWebView;
    private BorrowRecordDetail mBorrowInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scheme);

        mWebView = (WebView) findViewById(R.id.webView);
        httpGetContractDetail();
    }

    private void httpGetContractDetail() {
        // The term and amount are read from the TApplication singleton when the request is built,
        // so the contract matches whatever was last selected there.
        GetContractDetailTask task = new GetContractDetailTask(TApplication.getInstance().getSelectTime(), TApplication.getInstance().getSelectMoney());
        task.setBeanClass(ContractDetail.class, BaseHttpTask.TYPE_OBJ);
        task.setCallBack(new RequestCallback<ContractDetail>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后");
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
            public void onSuccess(String statusCode, ContractDetail result) {
                // The template's format specifiers must match these fourteen arguments in order. A
                // missing argument makes String.format throw MissingFormatArgumentException, and
                // any literal percent sign in the HTML has to be written as %%.
                String data = Tools.readAssertResource(mContext, "scheme.html");
                // The loan time, loan amount, user name and bank card number each appear twice
                // because the template uses them in two places. Timestamps go through Long.valueOf
                // into DateUtil's date formatting, and the loan type gets "天" appended, so a value
                // of 7 prints as "7天".
                data = String.format(data, result.getUserName(), result.getIdCardNum(), result.getBankCardNum(),
                        DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(result.getLoanTime())),
                        result.getLoanAmount(),//借款金额
                        result.getLoanType() + "天",
                        result.getLoanRaleAmount(),
                        DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(result.getRefundDate())),
                        DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(result.getLoanTime())),
                        result.getLoanAmount(),//借款金额
                        result.getLoanRaleAmount(),
                        result.getUserName(),
                        result.getBankName(),
                        result.getBankCardNum(),
                        result.getLoanRaleAuditAmount(),
                        result.getLoanRaleAccountAmount()
                );

                // The page declares UTF-8 both in the settings and in the MIME type so the Chinese
                // contract text renders correctly. A null encoding argument means the data is
                // treated as plain text, not Base64.
                mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                mWebView.loadData(data, "text/html; charset=UTF-8", null);

            }
        });
        task.doPostWithJSON(mContext, false);
    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }
}
