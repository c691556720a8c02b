/*
 * Builds the "system.login" request from a check code alone. After the call, parserJson reads a
 * single field, loginStatus, from the JSON reply and returns it as a string.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

/**
 * 用户登录、注册
 */
public class UserLoginTask extends BaseHttpTask<String> {

    public UserLoginTask(String checkCode) {
        JsonParams = new HashMap<String, Object>();
        JsonParams.put("typeName", "system.login");
        JsonParams.put("checkCode", checkCode);
    }

    @Override
    public String getUrl() {
        return ServerUrl.USER_LOGIN_URL;
    }

    @Override
    public String parserJson(String strJsonResp) throws JSONException {
        // Parses the reply with fastjson; if the object has no "loginStatus" key, getString
        // returns null.
        JSONObject jsonObject = JSONObject.parseObject(strJsonResp);
        return jsonObject.getString("loginStatus");
    }
}
