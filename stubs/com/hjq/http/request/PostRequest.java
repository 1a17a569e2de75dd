// Stand-in for EasyHttp (com.hjq.http): a POST request.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class PostRequest extends HttpRequest<PostRequest> {
    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return HttpMethod.POST.toString();
    }
}
