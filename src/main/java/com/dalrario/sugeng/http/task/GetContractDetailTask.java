/*
 * Builds a request under typeName "contract.getcontractdetail" with a loan type and amount, typed
 * to yield a ContractDetail; getUrl names GET_BORROW_CONTRACT_DETAIL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.ContractDetail;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetContractDetailTask extends BaseHttpTask<ContractDetail> {
	/**
	 * loanType comes before loanAmount, the reverse of GetBorrowMoneyTask, so callers holding both
	 * strings must pass them in this order.
	 */
	public GetContractDetailTask(String loanType, String loanAmount) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "contract.getcontractdetail");
		JsonParams.put("loanType", loanType);
		JsonParams.put("loanAmount", loanAmount);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BORROW_CONTRACT_DETAIL;
	}

	@Override
	public ContractDetail parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
