// Stand-in for Realm (not served here): the base realm the generated file
// ReportDataRealmProxy compiles against; nothing runs it.
package i.b;

import i.b.f1.p_2;

import java.util.List;

/**
 * Base realm of the generated code: its thread id (b_3), configuration (c) and the object context
 * a proxy reads while it is built (i_3).
 */
public abstract class a {

    /** Context of the proxy being built on this thread. */
    public static final ThreadLocal<c_2> i_3 = new ThreadLocal<>();

    public long b_3;
    public Configuration c;

    /** Checks the realm is still usable. */
    public void j() {
        throw new UnsupportedOperationException();
    }

    /**
     * What a proxy reads while it is built: realm (a), row (b), column info (c), default-value
     * flag (d) and excluded fields (e).
     */
    public static final class c_2 {
        public a a;
        public p_2 b;
        public i.b.f1.c_2 c;
        public boolean d;
        public List<String> e;

        /** Clears the context. */
        public void a() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The realm's configuration; c is its canonical path.
     */
    public static final class Configuration {
        public String c;
    }
}
