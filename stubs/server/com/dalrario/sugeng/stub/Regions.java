// Part of the loan backend stand-in (see LoanServer): the app's region list, read from its assets file city.json.
package com.dalrario.sugeng.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces (no parent), cities (a province's value as parent) and districts (a city's value as
 * parent), each {value, name, parent}, looked up by value.
 */
final class Regions {

    private final Map<String, JSONObject> byValue = new HashMap<>();

    /**
     * Reads src/main/assets/city.json relative to the working directory. A missing file leaves the
     * list empty, so no region resolves.
     */
    static Regions load() {
        Path path = Paths.get("src/main/assets/city.json");
        Regions regions = new Regions();
        try {
            JSONArray list = JSON.parseArray(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            for (int i = 0; i < list.size(); i++) {
                JSONObject region = list.getJSONObject(i);
                regions.byValue.put(region.getString("value"), region);
            }
        } catch (IOException e) {
            System.err.println("LoanServer: no region list at " + path.toAbsolutePath() + ": " + e);
        }
        return regions;
    }

    /**
     * The regions from the province down to the one with this value (province, city, district),
     * or an empty list when the value is unknown.
     */
    List<JSONObject> chain(String value) {
        List<JSONObject> chain = new ArrayList<>();
        JSONObject region = byValue.get(value);
        while (region != null && chain.size() < 3) {
            chain.add(region);
            String parent = region.getString("parent");
            region = parent == null || parent.isEmpty() ? null : byValue.get(parent);
        }
        if (region != null) {
            return Collections.emptyList();
        }
        Collections.reverse(chain);
        return chain;
    }
}
