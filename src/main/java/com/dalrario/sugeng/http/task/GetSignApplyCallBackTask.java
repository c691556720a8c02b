/*
 * Builds a request under typeName "lianlianpay.signapplycallback" carrying a card number, user id
 * and no_agree value exactly as the caller passes them; getUrl names GET_SIGN_CALLBACK.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetSignApplyCallBackTask extends BaseHttpTask<String> {
	/**
	 * The three strings map one to one onto the keys card_no, user_id and no_agree, and null
	 * arguments are kept as null values.
	 */
	public GetSignApplyCallBackTask(String card_no, String user_id,
			String no_agree) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "lianlianpay.signapplycallback");
		JsonParams.put("card_no", card_no);
		JsonParams.put("user_id", user_id);
		JsonParams.put("no_agree", no_agree);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_SIGN_CALLBACK;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
