// Stand-in for Glide's RequestManager (com.bumptech.glide.RequestManager): starts a load of a drawable resource.
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }
}
