// Stand-in for EasyHttp (com.hjq.http): an API object; its fields are the request body.
package com.hjq.http.config;

public interface IRequestApi {
    /** The path after the server address. */
    String getApi();
}
