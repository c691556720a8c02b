/*
 * Builds a request carrying only typeName "usercontext.getbankinfo", typed to yield an AuthBank;
 * the constructor fills the inherited JsonParams map and getUrl returns GET_AUTH_PERSON_BANK.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.AuthBank;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetPersonBankTask extends BaseHttpTask<AuthBank>{
	public GetPersonBankTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getbankinfo");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_AUTH_PERSON_BANK;
	}

	@Override
	public AuthBank parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
