/*
 * Builds a request under typeName "usercontext.submitbankinfo" carrying bank name, bank city id
 * and bank number as given; getUrl names SUMBIT_PERSON_BINDBANK_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class SubmitPersonBindBankTask extends BaseHttpTask<String>{
	/**
	 * All three values are put unchecked, so empty or null strings are stored as they are.
	 */
	public SubmitPersonBindBankTask(String bankName,String bankCityId,String bankNum) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.submitbankinfo");
		JsonParams.put("bankName", bankName);
		JsonParams.put("bankCityId", bankCityId);
		JsonParams.put("bankNum", bankNum);
	}

	@Override
	public String getUrl() {
		return ServerUrl.SUMBIT_PERSON_BINDBANK_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
