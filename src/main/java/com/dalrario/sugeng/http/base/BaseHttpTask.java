/*
 * Base class for request tasks. A subclass supplies getUrl, and parserJson when no bean class is
 * set. The caller configures parsing with setBeanClass, registers a RequestCallback with
 * setCallBack, fills JsonParams or mRequestParams, and then calls one of the do* methods. Every
 * do* method hands the shared mAsyncHttpResponseHandler to BaseRequest. That handler forwards
 * start and finish, unwraps the errorCode/errorMsg/result envelope, turns result into T according
 * to mParserType, mDataName and mBeanClass, and reports onSuccess or onError. Some server codes
 * end the user session app-wide. The callback and the parse settings are fields read when the
 * response arrives, so they must be set before the request is sent.
 */
package com.dalrario.sugeng.http.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.util.Tools;
import com.framework.app.component.utils.BroadCastUtil;
import com.framework.app.component.utils.LoggerUtil;
import com.framework.app.component.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public abstract class BaseHttpTask<T> implements BaseParser<T> {

    private static final String TAG = "BaseHttpTask";


    /**
     * May be null; every handler path checks it, so a task without a callback still runs the
     * request and the parsing and simply reports nothing.
     */
    private RequestCallback<T> mCallback; // 回调
    /**
     * jsonParams:JSON，Params：百分号表单
     */
    protected Map<String, Object> JsonParams;//json请求参数
    /**
     * Form or query parameters for doPost, doGet, doSyncGet and doGetWithoutToken; only
     * doPostWithJSON uses JsonParams instead.
     */
    protected RequestParams mRequestParams; // 请求参数

    /**
     * With TYPE_OBJ or TYPE_ARRAY, a non-null class makes fastjson do the binding, and null hands
     * the text to the subclass's parserJson; String.class is a special case under TYPE_OBJ.
     */
    private Class<T> mBeanClass; // 解析后的类

    public static final int TYPE_OBJ = 0; // 解析类，类型为类
    public static final int TYPE_ARRAY = 1; // 解析类，类型为数组
    /**
     * onSuccess has no branch of its own for this value, so it is parsed exactly like TYPE_ARRAY.
     */
    public static final int TYPE_CONFIG = 2;// 解析类，类型为配置
    public static final int TYPE_OTHER = 3;// 解析类，类型为其他，自行解析

    private int mParserType = TYPE_OBJ; // 类解析类型

    public static final String KEY_OTHER = ""; // 其他类型解析的Key值

    /**
     * 如果 TYPE_OBJ，解析结果中，有一个字段，如results，里面装了个数组 或其他部分，可以传这个 results获取。
     * <br/>
     * <br/>
     * 如果 TYPE_ARRAY，直接解析数组部分 ，dataName 可传 null
     */
    private String mDataName;

    /**
     * 接口返回
     */
    private static final String KEY_CODE = "errorCode"; // code类型
    private static final String KEY_MSG = "errorMsg"; // msg 类型
    /**
     * Together with KEY_CODE and KEY_MSG these read a reply such as
     * {"errorCode":"0","errorMsg":"ok","result":{...}} for every parser type except TYPE_OTHER.
     */
    private static final String KEY_DATA = "result"; //对象result


    /**
     * 实例对象
     */
    protected AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {

        /**
         * 请求开始
         */
        public void onStart() {
            if (mCallback != null){
                mCallback.onStart();
            }
            super.onStart();
        }

        /**
         * 请求结束
         */
        public void onFinish() {
            if (mCallback != null){
                mCallback.onFinish();
            }
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // An empty body on an HTTP success is reported as error code 400 before any header
            // logging or parsing.
            if (responseBody == null || responseBody.length == 0) {
                if (mCallback != null){
                    mCallback.onError("400", "未知错误");
                }
                return;
            }

            // 打印头文件
            for (Header header : headers) {
                LoggerUtil.e("header: " + header.getName() + ":", header.getValue());
            }

            // 解析json，非其他类型的解析
            String jsonData = new String(responseBody);
            // 打印报文
            LoggerUtil.LogJson(jsonData);
            LoggerUtil.e("jsonData: " + getUrl(), jsonData);
            JSONObject jsonObject = null;
            try {
                // 返回的Code，成功为0
                String code = "";
                // 返回的消息
                String msg = "";
                // 对象类型解析类，如果是其他格式，自己解析
                if (mParserType != TYPE_OTHER) {
                    // A malformed body throws here and ends in the catch as error -1; a missing
                    // errorCode key gives null, which matches no known code and falls to the last
                    // branch as onError(null, msg).
                    jsonObject = JSONObject.parseObject(jsonData);
                    code = jsonObject.getString(KEY_CODE); // code值
                    msg = jsonObject.getString(KEY_MSG); // 消息
                } else {
                    // TYPE_OTHER skips the envelope: the whole body goes to parserJson, and the
                    // HTTP status, e.g. "200", is passed as the code.
                    T t = parserJson(jsonData); // 其他类型解析
                    if (mCallback != null) {
                        mCallback.onSuccess(statusCode + "", t); // 回调
                    }
                    return;
                }

                if (RequestCallback.CODE_SUCCEED.equals(code)) {
                    // 数据
                    String data = jsonObject.getString(KEY_DATA);
                    Object t = null;
                    if (mParserType == TYPE_OBJ) {
                        JSONObject dataJsonObject = JSONObject.parseObject(data);
                        // 如果 mDataName 不为null，表示 只拿结果中的一部分数据
                        if (mDataName != null && !TextUtils.isEmpty(mDataName)) {
                            // With mDataName "list" and result {"list":[...],"total":3}, data
                            // becomes the text of [...], and only that part is bound below.
                            data = dataJsonObject.getString(mDataName);
                        }

                        if (mBeanClass != null){
                            if (mBeanClass == String.class){
                                // Delivers the whole parsed result object as a JSONObject, not
                                // data, so mDataName does not narrow this case.
                                t = dataJsonObject;
                            }else {
                                t = JSON.parseObject(data, mBeanClass);
                            }
                        }else {
                            // No bean class: the subclass parses the result text itself, already
                            // narrowed if mDataName was set.
                            t = parserJson(data);
                        }



                    } else {
                        // 如果 mDataName 不为null，表示 只拿结果中的一部分数据
                        if (mDataName != null && !TextUtils.isEmpty(mDataName)) {
                            // Here result must be an object holding the array under mDataName;
                            // with no name, result itself is taken as the array text.
                            JSONObject dataJsonObject = JSONObject.parseObject(data);
                            data = dataJsonObject.getString(mDataName);
                        }

                        if (mBeanClass != null){
                            // parseArray yields a List of mBeanClass elements, which is cast to T
                            // unchecked when it is delivered.
                            t = JSON.parseArray(data, mBeanClass);
                        }else {
                            // 数组解析类，不支持泛型反射
                            t = parserJson(data);
                        }



                    }
                    // mCallback 为null时，表示只解析对象，不做回调
                    if (TextUtils.isEmpty(data)) {
                        // Empty or missing data still reaches onSuccess, with t possibly null,
                        // just as in the non-empty branch.
                        if (mCallback != null){
                            mCallback.onSuccess(statusCode + "", (T) t); // 回调
                        }

                    } else {
                        if (mCallback != null) {
                            mCallback.onSuccess(statusCode + "", (T) t); // 回调
                        }
                    }
                }else if (RequestCallback.CODE_TOKEN_INVALID.equals(code) || RequestCallback.CODE_SESSION_EXPIRED.equals(code)
                        || RequestCallback.TOKEN_ERROR.equals(code)){
                    // Codes 11014, 10004 and 11012 end the session app-wide: the application
                    // clears it, a user_logout_success broadcast goes out and a toast is shown.
                    // Only then is the callback told, with the server's msg replaced by a fixed
                    // text.
                    TApplication.getInstance().userSessionInvalid();
                    BroadCastUtil.sendBroadCast(TApplication.getInstance(), "user_logout_success");
                    ToastUtil.showMessage(TApplication.getInstance(), "用户登录信息过期，请重新登录！");
                    if (mCallback != null) {
                        mCallback.onError(code,"用户登录信息过期，请重新登录！");
                    }
                } else if (RequestCallback.CODE_TOKEN_EXPIRED.equals(code)) {
                    // token过期时不做处理

                }else if (RequestCallback.CODE_API_EXPIRED.equals(code)){
                    // Code 10003, like 11013 above, calls neither onSuccess nor onError, so the
                    // caller sees only onFinish. A logged-in user is also logged out, and both
                    // branches show the same update toast.
                    if (TApplication.getInstance().isUserLogin()){
                        TApplication.getInstance().userSessionInvalid();
                        BroadCastUtil.sendBroadCast(TApplication.getInstance(),"user_logout_success");
                        ToastUtil.showMessage(TApplication.getInstance(),"版本过低请更新新版本");
                    }else {
                        ToastUtil.showMessage(TApplication.getInstance(),"版本过低请更新新版本");
                    }

                }else {
                    if (mCallback != null) {
                        mCallback.onError(code, msg); // 回调
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // This catch covers parsing, binding and casts, and also an exception thrown
                // inside the callback's own onSuccess, which then leads to a second call,
                // onError("-1", ...).
                if (mCallback != null) {
                    mCallback.onError("-1", "网络君开小差去了"); // 回调
                }
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // With a body, its text becomes the error message next to the HTTP status, e.g.
            // onError("500", body).
            if (errorResponse != null && errorResponse.length > 0) {
                String returnStr = new String(errorResponse);
                LoggerUtil.d(TAG, "onFailure content:" + returnStr + "  statusCode:" + statusCode);
                for (Header header : headers) {
                    LoggerUtil.d(TAG, " resp header:" + header.getValue());
                }
                e.printStackTrace();
                String error = e.toString();
                // toString puts the class name before the first colon, so
                // "java.net.SocketTimeoutException: ..." splits to the bare class name; these
                // checks only log and do not change what the callback receives.
                String[] errorStrs = error.split(":");
                if ("java.net.SocketTimeoutException".equals(errorStrs[0])) {
                    LoggerUtil.d(TAG, "onFailure : server error");
                } else if ("org.apache.http.conn.HttpHostConnectException".equals(errorStrs[0])) {
                    LoggerUtil.d(TAG, "onFailure : netWork error");
                }
                if (mCallback != null) {
                    mCallback.onError(statusCode + "", returnStr);
                }
            } else {
                // This branch also serves the direct onFailure(0, null, null, e) calls from
                // doPostWithJSON, giving onError("0", ...) without touching the null headers.
                if (mCallback != null) {
                    mCallback.onError(statusCode + "", "网络君开小差去了...");
                }
            }

        }

    };

    /**
     * 设置 callBack
     *
     * @param callback
     */
    public void setCallBack(RequestCallback<T> callback) {
        // Replaces any earlier callback; the shared handler reads the field per event, so changing
        // it while a request is in flight redirects that request's remaining events.
        mCallback = callback;
        LoggerUtil.d(TAG, "BaseHttpTask setCallBack mCallback = " + mCallback);
    }


    // 可设置解析的类型
    public void setBeanClass(Class cls, int parserType, String dataName) {
        // Also sets the data name; null or empty turns narrowing off.
        mBeanClass = cls;
        mDataName = dataName;
        mParserType = parserType;
    }


    /**
     * 设置解析的bean
     *
     * @param cls        解析该类
     * @param parserType 解析类型
     */
    public void setBeanClass(Class cls, int parserType) {
        // Leaves mDataName unchanged, so a name set by an earlier three-argument call stays in
        // effect.
        mBeanClass = cls;
        mParserType = parserType;
    }


    /**
     * 进行post请求
     *
     * @param context
     */
    public void doPost(Context context) {
        // The context is not used; the request is sent without one, so cancelTask, which cancels
        // by Context, does not reach it.
        BaseRequest.sendPostRequest(getUrl(), mRequestParams, mAsyncHttpResponseHandler);
    }


    /**
     * 进行post请求
     *
     * @param context
     */
    public void doPostWithJSON(Context context, boolean bareParams) {
        JSON mJson;


        // Unless bareParams is set, JsonParams is nested under "parameter" in an envelope. The
        // envelope carries a millisecond timestamp, sessionId only when logged in, mobile,
        // channel, deviceId and reqSource. With bareParams, JsonParams is sent as is.
        if (!bareParams) {
            HashMap<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("date", String.valueOf(System.currentTimeMillis()));
            if (TApplication.getInstance().isUserLogin()) {
                mParams.put("sessionId", TApplication.getInstance().getSessionInfo());
            }
            mParams.put("mobile", TApplication.getInstance().getMobile());
            mParams.put("channel", Tools.getChannelCode(TApplication.getInstance()));
            mParams.put("deviceId", Tools.getImei(context));
            mParams.put("reqSource", "android");
            mParams.put("parameter", JsonParams);
            // Serializing and reparsing turns the map into a fastjson JSON value, whose toString
            // becomes the request body in BaseRequest.postWithJSON.
            mJson = (JSON) JSON.parse(JSON.toJSONString(mParams));
        } else {
            mJson = (JSON) JSON.parse(JSON.toJSONString(JsonParams));
        }

        try {

            BaseRequest.postWithJSON(context, getUrl(), mJson, mAsyncHttpResponseHandler);
        } catch (CertificateException e) {
            e.printStackTrace();
            // A setup failure goes through the same handler with no body, so the callback gets
            // onError("0", ...) on the calling thread, and onStart and onFinish are not fired for
            // it.
            mAsyncHttpResponseHandler.onFailure(0, null, null, e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            mAsyncHttpResponseHandler.onFailure(0, null, null, e);
        } catch (IOException e) {
            e.printStackTrace();
            mAsyncHttpResponseHandler.onFailure(0, null, null, e);
        }

    }

    /**
     * 进行Get请求
     *
     * @param context
     */
    public void doGet(Context context) {
        BaseRequest.get(context, getUrl(), mRequestParams, mAsyncHttpResponseHandler);
    }

    /**
     * 取消请求
     *
     * @param context
     */
    public void cancelTask(Context context) {
        // Cancels every request on the shared async client that was started with this Context, not
        // only this task's, and lets running ones be interrupted.
        BaseRequest.cancelRequest(context, true);
    }

    /**
     * 同步Get请求
     *
     * @param context
     */
    public void doSyncGet(Context context) {
         // Uses the synchronous client, so the calling thread blocks until the handler has run.
         BaseRequest.syncGet(context, getUrl(), mRequestParams, mAsyncHttpResponseHandler);
    }


    /**
     * 进行Get请求
     *
     * @param context
     */
    public void doGetWithoutToken(Context context) {
        // Unlike doGet, mRequestParams is not passed through addGlobParmas, so a null value
        // reaches the client as null.
        BaseRequest.getWithoutToken(context, getUrl(), mRequestParams, mAsyncHttpResponseHandler);
    }

}
