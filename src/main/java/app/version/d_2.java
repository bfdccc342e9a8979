/*
 * A public static field with no accessors. It holds null until it is assigned from outside.
 */
package app.version;

/**
 * Static holder for the object the Application creates at start. Nothing reads it.
 */
public class d_2 {
    public static c.f.a.a_2 a;
}
