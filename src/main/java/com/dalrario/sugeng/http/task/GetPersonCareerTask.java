/*
 * Builds a request carrying only typeName "usercontext.getcareer", typed to yield an AuthCareer;
 * the constructor fills the inherited JsonParams map and getUrl returns GET_AUTH_PERSON_CAREER.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.AuthCareer;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetPersonCareerTask extends BaseHttpTask<AuthCareer>{
	public GetPersonCareerTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getcareer");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_AUTH_PERSON_CAREER;
	}

	@Override
	public AuthCareer parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
