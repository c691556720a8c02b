/*
 * Builds a request with typeName "user.upgradelimit" and the given amount string, sent to
 * GET_UPGRADE_LIMIT. GetUpgradeLimitTask shares both and differs by leaving out amount and parsing
 * one from the reply.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class SubmitLimitTask extends BaseHttpTask<String> {
	public SubmitLimitTask(String amount) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "user.upgradelimit");
		JsonParams.put("amount", amount);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_UPGRADE_LIMIT;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
