// Stand-in for EasyHttp (com.hjq.http): request methods.
package com.hjq.http.model;

public enum HttpMethod {
    GET, POST
}
