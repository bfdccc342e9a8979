// Stand-in for Glide (com.bumptech.glide.Glide) under its shortened name: b(context) = with(context).
package c.b.a;

import android.content.Context;

public class b_2 {

    public static j b(Context context) {
        return new j();
    }
}
