// Stand-in for Glide's RequestManager (com.bumptech.glide.RequestManager): starts a load of a drawable resource.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(resourceId);
    }
}
