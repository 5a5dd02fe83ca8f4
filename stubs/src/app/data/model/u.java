// Stand-in for Realm (not served here): the proxy state the generated file
// ReportDataRealmProxy compiles against; nothing runs it.
package app.data.model;

import i.b.f1.p_2;

import java.util.List;

/**
 * State of one proxy object: its realm (e), row (c), default-value flag (f), excluded fields (g)
 * and whether it is under construction (b).
 */
public final class u<E> {

    public i.b.a e;
    public p_2 c;
    public boolean f;
    public List<String> g;
    public boolean b;

    public u(E model) {
        throw new UnsupportedOperationException();
    }

    public void c() {
        throw new UnsupportedOperationException();
    }
}
