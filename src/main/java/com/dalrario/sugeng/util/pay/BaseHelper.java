/*
 * Converts payment data between objects and JSON: fastjson for output, org.json for parsing.
 */
package com.dalrario.sugeng.util.pay;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 支付数据转换
 *
 */
public class BaseHelper {

	/**
	 * 对象转JSON字符串
	 */
	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	/**
	 * 字符串转JSONObject，格式不对时返回空对象
	 */
	public static JSONObject string2JSON(String str) {
		// Null, non-object or malformed text yields an empty object, on which optString returns
		// empty strings instead of throwing.
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
