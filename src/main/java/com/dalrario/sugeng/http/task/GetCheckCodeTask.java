/*
 * Builds a request carrying only typeName "system.checkcode", with no phone number or other field
 * in its map, addressed to GET_CHECK_CODE_URL and typed to return a String.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetCheckCodeTask extends BaseHttpTask<String>{
	public GetCheckCodeTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "system.checkcode");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_CHECK_CODE_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
