// Stand-in for the database library's managed-proxy marker (f.c.s0.n), in-process: b() binds a proxy to its row.
package f.c.s0;

public interface n {
    void b();
}
