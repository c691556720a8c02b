/*
 * Builds a request that carries only typeName "home.accountlist" and whose result type is a List
 * of BorrowRecord; the constructor fills the inherited JsonParams map and getUrl names
 * GET_BORROW_RECORD.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.BorrowRecord;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;
import java.util.List;

public class GetBorrowRecordTask extends BaseHttpTask<List<BorrowRecord>>{
	
	public GetBorrowRecordTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "home.accountlist");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_BORROW_RECORD;
	}

	@Override
	public List<BorrowRecord> parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
