// Stand-in for Realm (not served here): the proxy interface the generated file
// ReportDataRealmProxy implements.
package i.b.f1;

import app.data.model.u;

/**
 * A model object that reads and writes a realm row: d() gives its state, e() fills it in.
 */
public interface n_2 {

    u<?> d();

    void e();

    /**
     * A detached copy (b) and the depth it was made at (a).
     */
    class a<E> {
        public int a;
        public final E b;

        public a(int a, E b) {
            this.a = a;
            this.b = b;
        }
    }
}
