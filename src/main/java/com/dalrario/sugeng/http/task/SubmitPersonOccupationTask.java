/*
 * Builds the request that submits the user's job details. The constructor fills the inherited
 * JsonParams map with a fixed typeName of "usercontext.submitcareer" plus the six caller-supplied
 * values, unchanged. getUrl names the endpoint. parserJson ignores the response body and returns
 * null.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

/**
 * 提交个人职业信息
 */
public class SubmitPersonOccupationTask extends BaseHttpTask<String> {

    public SubmitPersonOccupationTask(String companyName, String companyAddress, String companyPhone, String position, String salary, String workAge) {
        JsonParams = new HashMap<String, Object>();
        // Each value is stored under a key of the same name; a null argument is stored as a null
        // map value.
        JsonParams.put("typeName", "usercontext.submitcareer");
        JsonParams.put("companyName", companyName);
        JsonParams.put("companyAddress", companyAddress);
        JsonParams.put("companyPhone", companyPhone);
        JsonParams.put("position", position);
        JsonParams.put("salary", salary);
        JsonParams.put("workAge", workAge);
    }

    @Override
    public String getUrl() {
        return ServerUrl.SUMBIT_PERSONOCCUPATION_URL;
    }

    @Override
    public String parserJson(String strJsonResp) throws JSONException {
        return null;
    }
}
