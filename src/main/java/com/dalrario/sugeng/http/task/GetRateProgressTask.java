/*
 * Builds a request carrying only typeName "home.rateprogress", typed to yield a RateProgress; the
 * constructor fills the inherited JsonParams map and getUrl returns GET_RATE_PROGRESS.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.RateProgress;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetRateProgressTask extends BaseHttpTask<RateProgress> {
	public GetRateProgressTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "home.rateprogress");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_RATE_PROGRESS;
	}

	@Override
	public RateProgress parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
