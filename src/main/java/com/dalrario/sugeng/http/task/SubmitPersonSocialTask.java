/*
 * Builds the request that submits two contacts, a relative and an emergency contact. Each contact
 * has a name, a phone and a relation, and the request carries the fixed typeName
 * "usercontext.submitsocialrelation". getUrl supplies the endpoint, and parserJson returns null
 * whatever the response is.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

/**
 * 提交联系人
 */
public class SubmitPersonSocialTask extends BaseHttpTask<String> {

    public SubmitPersonSocialTask(String relativesName, String relativesPhone, String relativesRelation, String urgencyName, String urgencyPhone, String urgencyRelation) {
        JsonParams = new HashMap<String, Object>();
        JsonParams.put("typeName", "usercontext.submitsocialrelation");
        JsonParams.put("relativesName", relativesName);
        // Phones have their spaces stripped, so "138 0000 0000" is sent as "13800000000"; names
        // and relations are sent as given. A null phone throws NullPointerException here.
        JsonParams.put("relativesPhone", relativesPhone.replace(" ", ""));
        JsonParams.put("relativesRelation", relativesRelation);
        JsonParams.put("urgencyName", urgencyName);
        JsonParams.put("urgencyPhone", urgencyPhone.replace(" ", ""));
        JsonParams.put("urgencyRelation", urgencyRelation);
    }

    @Override
    public String getUrl() {
        return ServerUrl.SUMBIT_PERSON_SOCIAL_URL;
    }

    @Override
    public String parserJson(String strJsonResp) throws JSONException {
        return null;
    }
}
