// Stand-in for the ItemTouchHelper's R.dimen (b.r.b_2): points at the app's own dimens.
package b.r;

public final class b_2 {
    public static int item_touch_helper_swipe_escape_velocity =
            com.bribedex.bananaalarm.R.dimen.item_touch_helper_swipe_escape_velocity;
    public static int item_touch_helper_swipe_escape_max_velocity =
            com.bribedex.bananaalarm.R.dimen.item_touch_helper_swipe_escape_max_velocity;
}
