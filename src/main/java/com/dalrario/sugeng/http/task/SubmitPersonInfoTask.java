/*
 * Builds a personal-details request under typeName "usercontext.submitpersonal". Name, ID card
 * number, nation id and address are always put, while each of the three picture strings is put
 * only when it has content.
 */
package com.dalrario.sugeng.http.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class SubmitPersonInfoTask extends BaseHttpTask<String> {

	public SubmitPersonInfoTask(String name, String idCardNum,
			String nationId, String address, String idPicture1,
			String idPicture2, String idPicture3) {

		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.submitpersonal");
		JsonParams.put("name", name);
		JsonParams.put("idCardNum", idCardNum);
		JsonParams.put("nationId", nationId);
		JsonParams.put("address", address);
		// TextUtils.isEmpty is true for null and for "", so a blank idPicture2, for example,
		// leaves that key out of the map instead of storing an empty value. The other four fields
		// get no such check.
		if(!TextUtils.isEmpty(idPicture1))
			JsonParams.put("idPicture1", idPicture1);
		if(!TextUtils.isEmpty(idPicture2))
			JsonParams.put("idPicture2", idPicture2);
		if(!TextUtils.isEmpty(idPicture3))
			JsonParams.put("idPicture3", idPicture3);
	}

	@Override
	public String getUrl() {
		return ServerUrl.SUMBIT_PERSONINFO_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
