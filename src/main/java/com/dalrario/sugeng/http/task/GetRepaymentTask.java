/*
 * Builds a request carrying only typeName "home.repayment", typed to yield a RepayEntitiy; the
 * constructor fills the inherited JsonParams map and getUrl returns GET_REPAY_MENT.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.RepayEntitiy;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetRepaymentTask extends BaseHttpTask<RepayEntitiy> {
	public GetRepaymentTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "home.repayment");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_REPAY_MENT;
	}

	@Override
	public RepayEntitiy parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
