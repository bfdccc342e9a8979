/*
 * Declares an interface with no methods, so implementing it adds no behaviour of its own.
 */
package app.adapter;

public interface Marker {
}
