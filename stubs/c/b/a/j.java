// Stand-in for Glide's RequestManager under a shortened name: a(resId) = load(resId).
package c.b.a;

import com.bumptech.glide.RequestManager;

public class j extends RequestManager {

    public i a(Integer resourceId) {
        return new i(resourceId);
    }
}
