// Stand-in for Glide (com.bumptech.glide.Glide): with(context) gives a request manager.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * This stub makes a new manager on each call, while Glide gives back a manager tied to the
     * context.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
