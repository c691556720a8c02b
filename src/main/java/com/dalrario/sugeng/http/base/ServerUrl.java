/*
 * Builds the app's request addresses. The release app, pay and static web base addresses are each
 * joined with URL_PATH by a getter, and each endpoint field built from a getter is that base plus
 * a fixed path. The app and pay bases can be overridden through system properties, which are read
 * once at class load. Endpoint fields are computed during static initialization, so later changes
 * to a base do not alter them.
 */
package com.dalrario.sugeng.http.base;

/**
 * Fields are static and non-final; an endpoint field keeps the value it got at class load even if
 * a base it was built from changes later.
 */
public class ServerUrl {

    /**
     * 测试服务
     * app 服务
     */
    private static String URL_TEST = "http://203.0.113.10:9080/";

    /**
     * pay 服务
     */
    private static String URL_PAY_TEST = "http://203.0.113.10:9084/";


    /**
     * 静态资源
     */
    private static String URL_WEB_TEST = "http://203.0.113.10:8080/";


    /**
     * 正式
     */
    // 发布服务
    private static String URL_WEB_RELASE = "https://static.loan-app.example/";

    /**
     * app 服务
     */
    private static String URL_RELASE = System.getProperty("sugeng.app.url", "https://app.server.loan-app.example/");

    /**
     * pay 服务
     */
    private static String URL_RELASE_PAY = System.getProperty("sugeng.pay.url", "https://pay.server.loan-app.example/");


    //  PATH
    private static String URL_PATH = "";


    // 借款声明
    public static String WEB_URL_BORROW_SCHEME = "https://static.loan-app.example/agreement/index.html";
    // 服务协议
    public static String WEB_URL_SERVICE_SCHEME = "https://static.loan-app.example/agreement/serviceAgreement.html";



    /**
     * 获取服务端地址
     *
     * @return
     */
    public static String getBaseUrlPath() {
        // Static fields initialize in textual order, and the endpoint fields come after URL_RELASE
        // and URL_PATH, so the bases are set when these getters first run. An endpoint moved above
        // them would start with the text null. With URL_PATH empty, the result is the app base
        // alone, and paths such as system/session rely on that base ending in a slash.
        return URL_RELASE + URL_PATH;
    }





    /**
     * 支付服务端地址
     *
     * @return
     */
    public static String getPayBaseUrlPath() {
        // Same join for the pay base, taken from the sugeng.pay.url property when set and
        // otherwise from its default; the three payment endpoint fields are built from it.
        return URL_RELASE_PAY + URL_PATH;
    }


    /**
     * 静态资源服务地址
     *
     * @return
     */
    public static String getWebBaseUrlPath() {
        // The static web base has no property override, and three page addresses are built from
        // it. WEB_URL_BORROW_SCHEME and WEB_URL_SERVICE_SCHEME are full literals and do not go
        // through this getter.
        return URL_WEB_RELASE+ URL_PATH;
    }





    /**
     * 获取 session
     */
    public static String GET_SESSION_URL = getBaseUrlPath() + "system/session";


    /**
     * 获取验证码
     */
    public static String GET_CHECK_CODE_URL = getBaseUrlPath() + "system/checkcode";


    /**
     * 用户登录
     */
    public static String USER_LOGIN_URL = getBaseUrlPath() + "system/login";

    /**
     * 提交个人信息
     */
    public static String SUMBIT_PERSONINFO_URL = getBaseUrlPath() + "usercontext/submitpersonal";

    /**
     * 提交职业信息
     */
    public static String SUMBIT_PERSONOCCUPATION_URL = getBaseUrlPath() + "usercontext/submitcareer";


    /**
     * 提交社会关系
     */
    public static String SUMBIT_PERSON_SOCIAL_URL = getBaseUrlPath() + "usercontext/submitsocialrelation";

    /**
     * 绑定银行卡
     */
    public static String SUMBIT_PERSON_BINDBANK_URL = getBaseUrlPath() + "usercontext/submitbankinfo";


    /**
     * 认证手机
     */
    public static String SUMBIT_PERSON_AUTH_PHONE_URL = getBaseUrlPath() + "usercontext/submitmobileinfo";


    /**
     * 获取借款额度及状态
     */
    public static String GET_BORROW_MONEY_STATUS_URL = getBaseUrlPath() + "user/checkauth";


    /**
     * 验证提交手机验证码
     */
    public static String GET_SUBMIT_CHECKCODE_URL = getBaseUrlPath() + "usercontext/submitmobilecheckcode";

    /**
     * 获取认证进度列表
     */
    public static String GET_AUTH_STATUS_URL = getBaseUrlPath() + "usercontext/getuserinfostatuslist";

    /**
     * 忘记密码
     */
    public static String GET_FORGET_PASSWORD_URL = getBaseUrlPath() + "usercontext/forgetpassword";


    /**
     * 检测版本更新
     */
    public static String GET_CHECK_VERSION_URL = getBaseUrlPath() + "system/checkversion";

    /**
     * 修改密码
     */
    public static String GET_RESET_PASSWORD_URL = getBaseUrlPath() + "usercontext/resetpassword";

    /**
     * 获取用户基本信息
     */
    public static String GET_USER_IFNO_URL = getBaseUrlPath() + "usercontext/getuserinfo";


    /**
     * 获取个人信息
     */
    public static String GET_AUTH_PERSON_INFO = getBaseUrlPath() + "usercontext/getpersonal";


    /**
     * 获取工作信息
     */
    public static String GET_AUTH_PERSON_CAREER = getBaseUrlPath() + "usercontext/getcareer";


    /**
     * 获取社会关系
     */
    public static String GET_AUTH_PERSON_SOCIAL = getBaseUrlPath() + "usercontext/getsocialrelation";


    /**
     * 获取绑定银行卡
     */
    public static String GET_AUTH_PERSON_BANK = getBaseUrlPath() + "usercontext/getbankinfo";

    /**
     * 申请借款
     */
    public static String GET_BORROW_MONEY = getBaseUrlPath() + "user/microcredit";


    /**
     * 获取借款协议
     */
    public static String GET_BORROW_CONTRACT_DETAIL = getBaseUrlPath() + "contract/getcontractdetail";


    /**
     * 获取借款记录
     */
    public static String GET_BORROW_RECORD = getBaseUrlPath() + "home/accountlist";

    /**
     * 获取借款详情
     */
    public static String GET_BORROW_DETAIL = getBaseUrlPath() + "home/accountdetails";


    /**
     * 获取借款额度
     */
    public static String GET_LOAD_LIMIT = getBaseUrlPath() + "user/getloanlimit";


    /**
     * 提额接口
     */
    public static String GET_UPGRADE_LIMIT = getBaseUrlPath() + "user/upgradelimit";


    /**
     * 额度进度
     */
    public static String GET_RATE_PROGRESS = getBaseUrlPath() + "home/rateprogress";




    /**
     * 还款
     */
    public static String GET_REPAY_MENT = getBaseUrlPath() + "home/repayment";

    /**
     * 签约回调
     */
    public static String GET_SIGN_CALLBACK = getPayBaseUrlPath() + "lianlianpay/signApplyCallBack";


    /**
     * 签约请求
     */
    public static String GET_BANK_SIGIN_APPLY = getPayBaseUrlPath() + "lianlianpay/getSignApplyRequestData";


    /**
     * 支付请求
     */
    public static String GET_BANK_PAY_APPLY = getPayBaseUrlPath() + "lianlianpay/getInstallmentRequest";




    /**
     * 还款策略
     */
    public static String GET_REPAY_STRATEGY = getWebBaseUrlPath() + "app/repaymentStrategy.html";

    /**
     * 借款策略
     */
    public static String GET_BORROW_STRATEGY = getWebBaseUrlPath() + "app/loanStrategy.html";



    /**
     * 常见问题
     */
    public static String GET_COMMON_PROBLEM = getWebBaseUrlPath() + "app/commonProblem.html";




}
