/*
 * Builds a session request with typeName "session.get" and reads the reply's sessionId field as
 * the task's String result.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetSessionTask extends BaseHttpTask<String> {
	public GetSessionTask(String mobile) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "session.get");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_SESSION_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		// fastjson throws JSONException on malformed text, and getString returns null when
		// sessionId is absent, giving a null result.
		JSONObject json = JSONObject.parseObject(strJsonResp);
		return json.getString("sessionId");
	}
}
