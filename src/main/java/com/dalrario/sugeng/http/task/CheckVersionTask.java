/*
 * Builds a version-check request: the constructor fills the inherited JsonParams map with typeName
 * "system.version" and this install's version and channel codes, and getUrl names the endpoint
 * from ServerUrl.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.entity.VersionInfo;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;
import com.dalrario.sugeng.util.Tools;

import java.util.HashMap;

public class CheckVersionTask extends BaseHttpTask<VersionInfo>{
	public CheckVersionTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "system.version");
		// Version and channel are each looked up once, through Tools with the application
		// singleton, when the task is constructed.
		JsonParams.put("version", Tools.getVersionCode(TApplication.getInstance()));
		JsonParams.put("channel", Tools.getChannelCode(TApplication.getInstance()));
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_CHECK_VERSION_URL;
	}

	@Override
	public VersionInfo parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
