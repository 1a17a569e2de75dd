// Stand-in for EasyHttp (com.hjq.http, not served by Maven Central): the request listener.
package com.hjq.http.listener;

public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
