/*
 * Builds a request under typeName "user.microcredit" that sends the caller's loanAmount and
 * loanType strings unchanged; getUrl names GET_BORROW_MONEY.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetBorrowMoneyTask extends BaseHttpTask<String> {

	/**
	 * The amount comes first here, unlike GetContractDetailTask, which takes loanType first, so
	 * callers must not swap the two strings.
	 */
	public GetBorrowMoneyTask(String loanAmount, String loanType) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "user.microcredit");
		JsonParams.put("loanAmount", loanAmount);
		JsonParams.put("loanType", loanType);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BORROW_MONEY;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
