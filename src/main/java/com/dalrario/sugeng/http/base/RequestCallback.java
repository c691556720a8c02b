package com.dalrario.sugeng.http.base;

/**
 * HTTP 返回的Handle处理
 */
public interface RequestCallback<T> {


    /**
     * method 为start时执行的处理
     */
    void onStart();


    /**
     * method finished后执行的处理
     */
    void onFinish();

    /**
     * method 为success时执行的处理
     *
     * @param code 返回的code值
     * @param obj 返回的数据结果，实体类
     */
    void onSuccess(String code, T obj);

    /**
     * @param code
     * @param errorMsg
     */
    void onError(String code, String errorMsg);


    // 0表示成功
    String CODE_SUCCEED = "0";
    /**
     * 1 token过期
     */
    String CODE_TOKEN_EXPIRED = "11013";
    /**
     * 2 token无效
     */
    String CODE_TOKEN_INVALID = "11014";

    /**
     * 3 用户会话信息过期
     */
    String CODE_SESSION_EXPIRED = "10004";

    /**
     * 4 Api过期
     */
    String CODE_API_EXPIRED = "10003";

    /**
     * 5 token 错误
     */
    String TOKEN_ERROR = "11012";

    /**
     * 6 服务 短信验证码不存在
     */
    String CODE_ErrSmsNotFound = "11100";

    /**
     * 7 服务 meiId不存在返回码
     */
    String CODE_ErrNotExistsMeiId = "11010";

    /**
     * 8 服务 调用方与查询的设备号为同一个
     */
    String CODE_ErrMeiIdUserSelf = "11017";

}
