/*
 * Runs the phone-login network flow for an ILoginView. getCheckCode stores the number on the
 * application object and requests a session, and only when that request succeeds does
 * HttpGetCheckCode ask for the verification code. UserLogin is a separate call that sends the
 * entered code. Each step posts its task as JSON and forwards results to the view. The loading
 * dialog from the first step is left for getCheckCodeSuccess or showError to dismiss, since no
 * callback in the code flow closes it.
 */
package com.dalrario.sugeng.model.login;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetCheckCodeTask;
import com.dalrario.sugeng.http.task.GetSessionTask;
import com.dalrario.sugeng.http.task.UserLoginTask;
import com.dalrario.sugeng.model.base.BasePresenter;
import com.dalrario.sugeng.model.base.BaseView;
import com.framework.app.component.utils.LoggerUtil;

public class LoginPresenter extends BasePresenter {

    /**
     * Set once in the constructor; all request outcomes are reported through it.
     */
    private ILoginView mLoginView;

    public interface ILoginView extends BaseView {

        void getCheckCodeSuccess();

        void loginSuccess();

    }

    public LoginPresenter(ILoginView view) {
        mLoginView = view;
    }

    //1，请求获取SessionId
    public void getCheckCode(String mobile) {

        // Saved on the application object before any request starts.
        TApplication.getInstance().setMobile(mobile);

        GetSessionTask getSessionTask = new GetSessionTask(mobile);

        getSessionTask.setCallBack(new RequestCallback<String>() {

            @Override
            public void onStart() {
                mLoginView.showloading("获取验证码");
            }

            // The dialog stays open here, because the second request continues the same loading
            // phase.
            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String statusCode, String error) {
                mLoginView.showError(error);

            }

            @Override
            public void onSuccess(String statusCode, String result) {
                LoggerUtil.e(TAG, "get session: " + (result != null ? "received" : "null"));
                // Session info is stored only when the result is non-null, but the code request
                // below runs either way.
                if(result != null)
                TApplication.getInstance().setSessionInfo(result);

                // Chaining here orders the two requests, so the code request is sent only after
                // the session call succeeds.
                HttpGetCheckCode();
            }
        });
        //采用JSON来拼接参数
        getSessionTask.doPostWithJSON(TApplication.getInstance(), false);
    }

    //2，根据获取的SessionId去请求验证码
    private void HttpGetCheckCode() {
        // Built with no arguments; it is started only from the session success callback.
        GetCheckCodeTask getCheckCodeTask = new GetCheckCodeTask();
        getCheckCodeTask.setCallBack(new RequestCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String statusCode, String error) {
                mLoginView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // Success triggers the view's field lock and countdown; the result body is not
                // read.
                mLoginView.getCheckCodeSuccess();
            }
        });
        //采用JSON来拼接参数
        getCheckCodeTask.doPostWithJSON(TApplication.getInstance(), false);
    }

    //获取验证码后，携带验证码请求登录
    public void UserLogin(String checkCode) {
        // Only the entered code goes to the task; the number was stored on the application object
        // in getCheckCode.
        UserLoginTask loginTask = new UserLoginTask(checkCode);
        loginTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mLoginView.showloading("登录中");
            }

            @Override
            public void onFinish() {
                // Unlike the code flow, login closes its dialog here through the view's onFinish.
                mLoginView.onFinish();
            }

            @Override
            public void onError(String statusCode, String error) {
                mLoginView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                LoggerUtil.e(TAG, "Login status: " + result);
                // Any success response counts as logged in; the result is only logged.
                mLoginView.loginSuccess();
            }

        });
        //采用JSON来拼接参数
        loginTask.doPostWithJSON(TApplication.getInstance(), false);
    }
}
