// Stand-in for the payment service's SDK entry (not served by any registry): answers card signing and repayment requests without charging anything.
package com.dalrario.sugeng.util.pay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts the result of a request to the handler as Message(what, JSON string). By default the
 * answer is the user's cancel (ret_code 1006). After setPaid(true) the answer is a success
 * (ret_code 0000), signed like the service signs: the MD5 of the non-empty fields other than
 * sign and sign_type, as "k1=v1&k2=v2" sorted by key.
 */
public class MobileSecurePayer {

    private static volatile boolean paid;

    /** Makes the following requests succeed (true) or be cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        MobileSecurePayer.paid = paid;
    }

    /** Signs a card agreement; a success carries the content's user_id and a new no_agree. */
    public void payRepaySign(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        Map<String, String> result = new TreeMap<>();
        if (paid) {
            JSONObject order = BaseHelper.string2JSON(content);
            result.put("ret_code", "0000");
            result.put("ret_msg", "签约成功");
            result.put("user_id", order.optString("user_id"));
            result.put("no_agree", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
        }
        answer(result, handler, what);
    }

    /** Pays an order; a success carries the content's no_order and money_order. */
    public void payRepayment(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        Map<String, String> result = new TreeMap<>();
        if (paid) {
            JSONObject order = BaseHelper.string2JSON(content);
            result.put("ret_code", "0000");
            result.put("ret_msg", "交易成功");
            result.put("no_order", order.optString("no_order"));
            result.put("money_order", order.optString("money_order"));
        }
        answer(result, handler, what);
    }

    private static void answer(Map<String, String> result, Handler handler, int what) {
        JSONObject json;
        if (result.isEmpty()) {
            result.put("ret_code", "1006");
            result.put("ret_msg", "用户中途取消支付操作");
            json = new JSONObject(result);
        } else {
            json = new JSONObject(result);
            try {
                json.put("sign", sign(result));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.obtainMessage(what, json.toString()).sendToTarget();
    }

    private static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if ("sign".equals(field.getKey()) || "sign_type".equals(field.getKey())
                    || field.getValue() == null || field.getValue().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
