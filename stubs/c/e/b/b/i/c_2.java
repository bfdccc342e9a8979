// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks.OnCompleteListener).
package c.e.b.b.i;

public interface c_2<T> {

    void a(h<T> task);
}
