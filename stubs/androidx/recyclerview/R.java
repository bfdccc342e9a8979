// Stand-in for the RecyclerView library's resources (androidx.recyclerview.R): its dimens point at the app's own.
package androidx.recyclerview;

public final class R {
    public static final class dimen {
        public static int item_touch_helper_swipe_escape_velocity =
                com.bribedex.bananaalarm.R.dimen.item_touch_helper_swipe_escape_velocity;
        public static int item_touch_helper_swipe_escape_max_velocity =
                com.bribedex.bananaalarm.R.dimen.item_touch_helper_swipe_escape_max_velocity;
    }
}
