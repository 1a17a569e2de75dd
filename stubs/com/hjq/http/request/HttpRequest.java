// Stand-in for EasyHttp (com.hjq.http, not served by Maven Central). A request posts the API
// object's fields (plus the interceptor's params) as a JSON body to server + api path with OkHttp,
// with the interceptor's headers, parses the JSON answer with Gson into the listener's generic
// type and calls the listener on the main thread; the result is dropped once the owner's
// lifecycle is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest<T extends HttpRequest<?>> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestApi api;

    protected HttpRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public abstract String getRequestMethod();

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.interceptArguments(this, params, headers);
        }
        JsonObject body = GSON.toJsonTree(api).getAsJsonObject();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            body.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
        }
        Request.Builder builder = new Request.Builder()
                .url(config.getServer() + api.getApi())
                .method(getRequestMethod(), RequestBody.create(GSON.toJson(body), JSON));
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        Type type = resultType(listener);
        config.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    }
                    deliver(listener, GSON.fromJson(r.body().string(), type), null);
                } catch (Exception e) {
                    deliver(listener, null, e);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(OnHttpListener listener, Object result, Exception error) {
        MAIN.post(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error != null) {
                listener.onFail(error);
            } else {
                listener.onSucceed(result);
            }
        });
    }

    /** The T of the OnHttpListener<T> that the listener's class implements. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
