/*
 * Static gateway to two shared loopj clients. The asynchronous AsyncHttpClient handles GET, form
 * POST, JSON POST, file fetches and cancellation; calls on the synchronous SyncHttpClient block
 * the caller. Results reach callers only through the response handler they pass in. Most methods
 * taking form parameters first run addGlobParmas. Headers and the SSL socket factory set here stay
 * on the shared async client and apply to every later request made through it.
 */
package com.dalrario.sugeng.http.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.framework.app.component.utils.LoggerUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public final class BaseRequest {

    /**
     * Private constructor; every member is static.
     */
    private BaseRequest() {

    }

    private static final String TAG = BaseRequest.class.getSimpleName();

    /** 服务请求的错误代码 */
    public static final String RESPONSECODE = "status";
    /** 服务返回错误信息 */
    public static final String ERRORINFO = "errorinfo";
    /** 服务请求成功返回状态码 */
    public static final String SERVER_REQUEST_SUCCESS = "1";

    private static PersistentCookieStore myCookieStore;

    /**
     * One instance serves the whole app, so its timeout, headers and cancellation are shared by
     * all callers.
     */
    private static AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * The static block does not give this client TIME_OUT, so it keeps the library's default
     * timeout.
     */
    private static SyncHttpClient mSyncClient = new SyncHttpClient();
    // 设置登录
    public static String header;

    /** 请求超时时间，单位毫秒 */
    public static final int TIME_OUT = 100000;
    static {
        // 100000 ms, i.e. 100 seconds, set on the async client once at class load.
        mClient.setTimeout(TIME_OUT);
    }

    /**
     * get请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params = addGlobParmas(params);
        // RequestParams.toString renders the query, e.g. "a=1&b=2", so the log shows the full
        // request address.
        LoggerUtil.d(TAG, "get url:" + url + "?" + params);
        mClient.get(context, url, params, responseHandler);
    }

    /**
     * get请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params = addGlobParmas(params);
        LoggerUtil.d(TAG, "get url:" + url + "?" + params);

        // Blocks until the response handler has been called.
        mSyncClient.get(context, url, params, responseHandler);
    }

    /**
     * get请求
     *
     * @param url
     * @param responseHandler
     */
    public static void getFlie(String url, AsyncHttpResponseHandler responseHandler) {
        LoggerUtil.d(TAG, "getFlie url = " + url);
        String fileUrl = new String(url);
        try {
            // Percent escapes are decoded before fetching, e.g. %20 becomes a space, and
            // URLDecoder also turns + into a space; if decoding throws, fileUrl keeps the copied
            // original.
            fileUrl = URLDecoder.decode(fileUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoggerUtil.d(TAG, "fileUrl = " + fileUrl);
        // Sent without a Context, so cancelRequest cannot reach it.
        mClient.get(fileUrl, responseHandler);
    }

    /**
     * 发送请求
     * 
     * @param url 服务方接口地址。
     * @param params 传入参数
     * @param responseHandler 请求成功的回调方法
     */
    public static void sendPostRequest(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params = addGlobParmas(params);
        LoggerUtil.d(TAG, "post url:" + url + "  params:" + params);
        mClient.post(url, params, responseHandler);
    }

    public static void post(Context mContext, String url, AsyncHttpResponseHandler handler) {
        StringEntity json_data = null;
        try {
            json_data = new StringEntity("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        List<Header> headers = new ArrayList<Header>();

        // Posts an empty string body with an empty header array and no content type.
        mClient.post(mContext, url, headers.toArray(new Header[headers.size()]), json_data, null, handler);
    }

    /**
     * 取消请求
     * 
     * @param context
     * @param mayInterruptIfRunning 网络请求取消状态
     */
    public static void cancelRequest(Context context, boolean mayInterruptIfRunning) {
        // With true, running requests may be interrupted, not only pending ones.
        mClient.cancelRequests(context, mayInterruptIfRunning);
    }

    public static void postWithJSON(Context mContext, String url, JSON params, AsyncHttpResponseHandler responseHandler)
            throws CertificateException, NoSuchAlgorithmException, IOException {
        StringEntity json_data = null;
        // A null params leaves json_data null, so the POST goes out without a body.
        if (params != null) {
            try {
                json_data = new StringEntity(params.toString(), "UTF-8");
                // Marks the UTF-8 body as application/json; with a null content type passed to
                // post below, the entity's own type is used.
                json_data.setContentType(new BasicHeader("Content-Type", "application/json"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        LoggerUtil.d(TAG, "postWithJSON json: url:" + url);

        LoggerUtil.d(TAG, "postWithJSON json:" + params);

        // addHeader stores the header on the shared client, so it is sent with every later request
        // from mClient, not only this one.
        mClient.addHeader("aaaa", "a@");

        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        // On each call, installs the default SSL socket factory with browser-compatible hostname
        // checking on the shared client; this also governs the client's later HTTPS requests.
        mClient.setSSLSocketFactory(sf);
        mClient.post(mContext, url, null, json_data, null, responseHandler);
    }

    /**
     * Exposes the shared client, so changes made outside affect every method here.
     */
    public static AsyncHttpClient getClient() {
        return mClient;
    }

    public static PersistentCookieStore getMyCookieStore() {
        return myCookieStore;
    }

    public static void setMyCookieStore(PersistentCookieStore myCookieStore) {
        BaseRequest.myCookieStore = myCookieStore;
    }

    /**
     * Returns the same instance when it is non-null and otherwise a new empty RequestParams; no
     * parameters are added.
     */
    public static RequestParams addGlobParmas(RequestParams params) {
        if (params == null)
            params = new RequestParams();
        return params;
    }

    /**
     * get请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncGet(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        params = addGlobParmas(params);
        // This overload accepts any ResponseHandlerInterface and passes no Context.
        mSyncClient.get(url, params, responseHandler);
    }

    /**
     * post请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void syncPost(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        params = addGlobParmas(params);
        mSyncClient.post(url, params, responseHandler);
    }

    /**
     * get请求
     * 
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void getWithoutToken(Context context,String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        LoggerUtil.e(TAG, "get url:" + url + "  params:" + params);
        // Skips addGlobParmas, so null params reach the client unchanged.
        mClient.get(context,url, params, responseHandler);
    }

}
