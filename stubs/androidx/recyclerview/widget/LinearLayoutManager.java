// Stand-in for AndroidX LinearLayoutManager (androidx.recyclerview.widget.LinearLayoutManager): the list lays its rows out vertically itself.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    // only the vertical, unreversed layout of the list is used
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
