package app.adapter;

/**
 * Told when a dragged row moves from one position to another; EditAlarmAdapter implements it.
 */
public interface AdapterListener {
    void onItemMove(int from, int to);
}
