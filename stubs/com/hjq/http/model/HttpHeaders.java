// Stand-in for EasyHttp (com.hjq.http): request headers; a null key or value is not kept.
package com.hjq.http.model;

import java.util.HashMap;

public final class HttpHeaders {
    private final HashMap<String, String> headers = new HashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
