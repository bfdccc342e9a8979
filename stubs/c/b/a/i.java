// Stand-in for Glide's RequestBuilder<Drawable> under its shortened name: a(view) = into(view).
package c.b.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public class i extends RequestBuilder {

    public i(Integer resourceId) {
        super(resourceId);
    }

    public void a(ImageView view) {
        into(view);
    }
}
