/*
 * Builds a request with typeName "lianlianpay.getrequestdata" and the given card number, typed to
 * yield a BankSiginApply; getUrl names GET_BANK_SIGIN_APPLY.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.BankSiginApply;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetBankSiginApplyTask extends BaseHttpTask<BankSiginApply> {
	public GetBankSiginApplyTask(String card_no) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "lianlianpay.getrequestdata");
		// card_no is stored as passed, so a null argument becomes a null map value rather than a
		// missing key.
		JsonParams.put("card_no", card_no);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BANK_SIGIN_APPLY;
	}

	@Override
	public BankSiginApply parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
