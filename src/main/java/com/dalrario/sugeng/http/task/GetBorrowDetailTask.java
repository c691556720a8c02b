/*
 * Builds a request under typeName "home.accountdetails" for the loan identified by the loanNum
 * passed to the constructor; the result type is BorrowRecordDetail and getUrl names
 * GET_BORROW_DETAIL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.BorrowRecordDetail;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetBorrowDetailTask extends BaseHttpTask<BorrowRecordDetail>{
	
	public GetBorrowDetailTask(String loanNum){
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "home.accountdetails");
		JsonParams.put("loanNum", loanNum);
	};

	@Override
	public String getUrl() {
		return ServerUrl.GET_BORROW_DETAIL;
	}

	@Override
	public BorrowRecordDetail parserJson(String strJsonResp) throws JSONException {
		return null;
	}

}
