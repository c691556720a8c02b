/*
 * Builds a request carrying only typeName "usercontext.getuserinfostatuslist", typed to yield an
 * AuthStatus; the constructor fills the inherited JsonParams map and getUrl returns
 * GET_AUTH_STATUS_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetAuthStatusTask extends BaseHttpTask<AuthStatus>{
	public GetAuthStatusTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getuserinfostatuslist");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_AUTH_STATUS_URL;
	}

	@Override
	public AuthStatus parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
