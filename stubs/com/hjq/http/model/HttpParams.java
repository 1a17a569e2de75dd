// Stand-in for EasyHttp (com.hjq.http): extra body params; a null key or value is not kept.
package com.hjq.http.model;

import java.util.LinkedHashMap;

public final class HttpParams {
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }
}
