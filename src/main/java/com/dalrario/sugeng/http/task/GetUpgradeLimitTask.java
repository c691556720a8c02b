/*
 * Builds a request with typeName "user.upgradelimit" and no other field, then reads the reply's
 * amount field as a String.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetUpgradeLimitTask extends BaseHttpTask<String> {
	public GetUpgradeLimitTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "user.upgradelimit");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_UPGRADE_LIMIT;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		// getString yields null when amount is missing and the text form of a numeric amount
		// otherwise. SubmitLimitTask uses the same typeName and URL but sends an amount.
		JSONObject json = JSONObject.parseObject(strJsonResp);
		return json.getString("amount");
	}
}
