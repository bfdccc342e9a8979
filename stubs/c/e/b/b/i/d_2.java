// Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks.OnFailureListener).
package c.e.b.b.i;

public interface d_2 {

    void a(Exception e);
}
