/*
 * Builds a request carrying only typeName "lianlianpay.installment", typed to yield a
 * BankSiginApply. GetBankSiginApplyTask yields the same type, but it differs from this one in
 * typeName and URL, and it also sends a card number.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.BankSiginApply;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetBankPayApplyTask extends BaseHttpTask<BankSiginApply>{
	public GetBankPayApplyTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "lianlianpay.installment");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BANK_PAY_APPLY;
	}

	@Override
	public BankSiginApply parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
