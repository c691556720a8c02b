/*
 * Builds a request with typeName "user.getloanlimit" and reads the reply's amount field as
 * GetUpgradeLimitTask does. Parsing throws JSONException on malformed text and yields null when
 * amount is absent.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetloanlimitTask extends BaseHttpTask<String> {
	public GetloanlimitTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "user.getloanlimit");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_LOAD_LIMIT;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		JSONObject json = JSONObject.parseObject(strJsonResp);
		return json.getString("amount");
	}
}
