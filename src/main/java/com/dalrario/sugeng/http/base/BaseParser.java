package com.dalrario.sugeng.http.base;

import com.alibaba.fastjson.JSONException;

/**
 * Parses a body when no bean class applies, and supplies the URL.
 */
public interface BaseParser<T> {


    /**
     * 解析方法
     * 
     * @param json
     * @return
     * @throws JSONException
     */
    public T parserJson(String json) throws JSONException;

    /**
     * 获取请求的URL
     * 
     * @return
     */
    String getUrl();
}
