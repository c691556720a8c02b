/*
 * Verifies a payment result by rebuilding its signature from the other fields and comparing the
 * two. Construct it with the raw JSON text, then call checkSign.
 */
package com.dalrario.sugeng.util.pay;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 支付结果验签：sign为除sign、sign_type外所有非空字段按键名排序拼成
 * "k1=v1&k2=v2..."后的MD5（UTF-8，小写十六进制）
 *
 */
public class ResultChecker {
	private final String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	/**
	 * 签名是否正确
	 */
	public boolean checkSign() {
		JSONObject json = BaseHelper.string2JSON(mContent);
		String sign = json.optString("sign");
		// Missing, empty or unparsable input gives an empty sign and fails here. This also means
		// md5's empty fallback can never produce a match.
		if (sign.length() == 0) {
			return false;
		}
		List<String> keys = new ArrayList<>();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String key = it.next();
			// Example: {"b":"2","a":"1","c":"","sign":"..."} keeps a and b, sorts them, and hashes
			// "a=1&b=2".
			if (!"sign".equals(key) && !"sign_type".equals(key) && json.optString(key).length() > 0) {
				keys.add(key);
			}
		}
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(key).append('=').append(json.optString(key));
		}
		// equals is case sensitive, so a sign in uppercase hex fails.
		return sign.equals(md5(content.toString()));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking maps a signed byte to 0 to 255, giving two digits each, for example -1
				// to "ff" and 10 to "0a"; the 16 bytes become 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
