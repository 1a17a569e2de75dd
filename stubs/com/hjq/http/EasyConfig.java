// Stand-in for EasyHttp (com.hjq.http): the client's configuration (server, interceptor, OkHttp).
package com.hjq.http;

import com.hjq.http.config.IRequestInterceptor;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    private static EasyConfig config;

    private final OkHttpClient client;
    private String server;
    private IRequestInterceptor interceptor;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (config == null) {
            throw new IllegalStateException("EasyConfig has not been set up");
        }
        return config;
    }

    public EasyConfig setServer(String server) {
        this.server = server;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Stores this configuration without checks, while EasyHttp's into() throws
     * IllegalArgumentException when the client or server is missing.
     */
    public void into() {
        config = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getServer() {
        return server;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }
}
