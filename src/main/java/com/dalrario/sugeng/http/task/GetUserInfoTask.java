/*
 * Builds a request carrying only typeName "usercontext.getuserinfo", typed to yield a UserInfo;
 * the constructor fills the inherited JsonParams map and getUrl returns GET_USER_IFNO_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.UserInfo;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetUserInfoTask extends BaseHttpTask<UserInfo>{
	public GetUserInfoTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getuserinfo");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_USER_IFNO_URL;
	}

	@Override
	public UserInfo parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
