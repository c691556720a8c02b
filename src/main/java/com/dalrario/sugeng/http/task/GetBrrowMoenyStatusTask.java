/*
 * Builds a request carrying only typeName "user.checkauth", with no other field in its map,
 * addressed to GET_BORROW_MONEY_STATUS_URL and typed to return a String.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetBrrowMoenyStatusTask extends BaseHttpTask<String>{
	public GetBrrowMoenyStatusTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "user.checkauth");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BORROW_MONEY_STATUS_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
