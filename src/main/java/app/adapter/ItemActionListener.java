/*
 * Two-method callback for confirming or cancelling an action on an item.
 */
package app.adapter;

public interface ItemActionListener {

    void onConfirm();

    void onCancel();

}
