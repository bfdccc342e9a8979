package app.adapter;

/**
 * Marker interface with no methods; EditAlarmAdapter implements it.
 */
public interface AdapterListener {
}
