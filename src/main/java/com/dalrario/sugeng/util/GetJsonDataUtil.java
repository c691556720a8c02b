/*
 * Instance wrapper over Tools.readAssertResource for reading a text file from assets.
 */
package com.dalrario.sugeng.util;

import android.content.Context;

/**
 * 读取assets下的JSON数据
 *
 */
public class GetJsonDataUtil {

	public String getJson(Context context, String fileName) {
		return Tools.readAssertResource(context, fileName);
	}
}
