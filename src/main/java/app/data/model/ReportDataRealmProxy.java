/*
 * Maps ReportData objects onto a five-column table. A static block builds the expected schema, and
 * the nested column-info class resolves each column's index by name. The proxy reads and writes
 * those columns through proxyState, which e() fills from the shared object context at i.b.a.i_3.
 * copyOrUpdate returns the input unchanged, a cached result, a proxy over an existing row found by
 * primary key, or a proxy over a newly built row. createDetachedCopy copies stored values into a
 * plain ReportData. Equality and hashing rest on a string from the owning realm, the table name
 * and the row index.
 */
package app.data.model;

import com.talsalin.eps.Modal.ReportData;

import app.data.model.c0;
import app.data.model.e0;
import app.data.model.i0;
import app.data.model.m_2;
import app.data.model.u;
import app.data.model.v;
import i.b.f1.c_2;
import i.b.f1.h_2;
import i.b.f1.n_2;
import i.b.f1.p_2;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportDataRealmProxy extends ReportData
    implements n_2, ReportDataRealmProxyInterface {

    /**
     * Holds the column index of each ReportData property, resolved by name from the schema's
     * ReportData entry. It also keeps objectSchemaInfo.a() as maxColumnIndexValue, which
     * copyOrUpdate uses to size its native builders.
     */
    public static final class ReportDataColumnInfo extends c_2 {
        public long idIndex;
        public long totalAnsweredQuestionsIndex;
        public long totalAttemptedQuestionsIndex;
        public long averagePercentageIndex;
        public long totalQuestionsIndex;
        public long maxColumnIndexValue;

        public ReportDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 passed to super matches the five properties looked up below.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ReportData");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.totalAnsweredQuestionsIndex = a("totalAnsweredQuestions", "totalAnsweredQuestions", objectSchemaInfo);
            this.totalAttemptedQuestionsIndex = a("totalAttemptedQuestions", "totalAttemptedQuestions", objectSchemaInfo);
            this.averagePercentageIndex = a("averagePercentage", "averagePercentage", objectSchemaInfo);
            this.totalQuestionsIndex = a("totalQuestions", "totalQuestions", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        @Override
        public final void b(c_2 rawSrc, c_2 rawDst) {
            final ReportDataColumnInfo src = (ReportDataColumnInfo) rawSrc;
            final ReportDataColumnInfo dst = (ReportDataColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.totalAnsweredQuestionsIndex = src.totalAnsweredQuestionsIndex;
            dst.totalAttemptedQuestionsIndex = src.totalAttemptedQuestionsIndex;
            dst.averagePercentageIndex = src.averagePercentageIndex;
            dst.totalQuestionsIndex = src.totalQuestionsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    // Schema of the ReportData table: a nullable "id" primary key and four integer columns.
    static {
        // One slot per persisted column, in the same order as the lookups in ReportDataColumnInfo;
        // there are no computed properties, hence the empty array.
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.INTEGER;
        // The two trailing true flags make id the primary key and indexed. The false given to
        // Property.a leaves id nullable, as the comment above says.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(type, false), true, true);
        // The four counters pass true to Property.a, the opposite of id, and are neither primary
        // key nor indexed.
        persistedProperties[1] = Property.nativeCreatePersistedProperty("totalAnsweredQuestions", Property.a(type, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("totalAttemptedQuestions", Property.a(type, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("averagePercentage", Property.a(type, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("totalQuestions", Property.a(type, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("ReportData", null);
        OsObjectSchemaInfo.nativeAddProperties(info.b, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * Both fields stay null until e() fills them; every getter and setter dereferences them.
     */
    public ReportDataColumnInfo columnInfo;
    public u<ReportData> proxyState;

    public ReportDataRealmProxy() {
        proxyState.c();
    }

    /**
     * Returns a ReportData bound to realm for object. If object is already a proxy of a realm
     * whose c.c string matches, the input is returned as is. If the cache already holds object,
     * the cached result is returned. When update is set and a row with the same primary key
     * exists, the values are written onto that row. Otherwise a new row is created. Results are
     * stored in cache so that each source object is handled only once.
     */
    public static ReportData copyOrUpdate(v realm, ReportDataColumnInfo columnInfo, ReportData object, boolean update, Map<c0, n_2> cache, Set<m_2> flags) {
        m_2 checkSameValuesFlag = m_2.CHECK_SAME_VALUES_BEFORE_SET;
        if (object instanceof n_2) {
            final n_2 proxy = (n_2) object;
            // Only a proxy whose state carries a realm (d().e) is checked here; a proxy without
            // one is copied like a plain object.
            if (proxy.d().e != null) {
                final i.b.a otherRealm = proxy.d().e;
                // Objects from a realm whose b_3 differs from the target's are rejected before
                // anything is written.
                if (otherRealm.b_3 != realm.b_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.c.c.equals(realm.c.c)) {
                    return object;
                }
            }
        }
        // objectContext is filled with realm, row, column info, false and an empty exclude list
        // just before the proxy is constructed. It is then cleared by a() in the finally block, so
        // the values are in place during construction and are reset even if construction throws.
        final i.b.a.c_2 objectContext = (i.b.a.c_2) i.b.a.i_3.get();
        n_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ReportData) cachedRealmObject;
        }

        ReportData realmObject = null;
        boolean canUpdate = update;
        // Looks up the row by primary key: a null id is searched with table.c and any other value
        // with table.b on its long value. A result of -1 means no row, which turns canUpdate off;
        // for example, id 42 with no matching row falls through to creating a new row.
        if (canUpdate) {
            Table table = realm.j.c(ReportData.class);
            long pkColumnIndex = columnInfo.idIndex;
            Number value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.c(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.k(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new ReportDataRealmProxy();
                    cache.put(object, (n_2) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            // Writes all values onto the existing row with the same primary key.
            Table table = realm.j.c(ReportData.class);
            long maxColumnIndex = columnInfo.maxColumnIndexValue;
            long sharedRealmPtr = table.d.getNativePtr();
            long tablePtr = table.b;
            // The builder has one slot for each column index from 0 to maxColumnIndexValue, hence
            // the +1; a maximum index of 4 gives 5 slots.
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            // checkSameValues is read from flags and forwarded to nativeCreateOrUpdate only on
            // this update path.
            boolean checkSameValues = flags.contains(checkSameValuesFlag);
            long idColumn = columnInfo.idIndex;
            Long id = object.realmGet$id();
            // A null id is written as an explicit null rather than left out, which matches the
            // nullable primary key.
            if (id == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, idColumn);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, idColumn, id);
            }
            long answeredColumn = columnInfo.totalAnsweredQuestionsIndex;
            Integer answered = object.realmGet$totalAnsweredQuestions();
            // Each counter is written as null when its getter returns null, and as its int value
            // otherwise; the same pattern repeats for the next three columns.
            if (answered == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, answeredColumn);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, answeredColumn, answered.intValue());
            }
            long attemptedColumn = columnInfo.totalAttemptedQuestionsIndex;
            Integer attempted = object.realmGet$totalAttemptedQuestions();
            if (attempted == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, attemptedColumn);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, attemptedColumn, attempted.intValue());
            }
            long percentageColumn = columnInfo.averagePercentageIndex;
            Integer percentage = object.realmGet$averagePercentage();
            if (percentage == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, percentageColumn);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, percentageColumn, percentage.intValue());
            }
            long questionsColumn = columnInfo.totalQuestionsIndex;
            Integer questions = object.realmGet$totalQuestions();
            if (questions == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, questionsColumn);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, questionsColumn, questions.intValue());
            }
            try {
                // The true argument tells the native side to update the existing row with this
                // key. The builder is destroyed in finally so its native memory is freed even when
                // the write throws.
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, checkSameValues);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
        } else {
            n_2 cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (ReportData) cachedCopy;
            } else {
                // Creates a new row and wraps it in a managed proxy.
                Table table = realm.j.c(ReportData.class);
                long maxColumnIndex = columnInfo.maxColumnIndexValue;
                OsSharedRealm sharedRealm = table.d;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                long tablePtr = table.b;
                long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
                h_2 context = sharedRealm.context;
                flags.contains(checkSameValuesFlag);
                long idColumn = columnInfo.idIndex;
                Long id = object.realmGet$id();
                if (id == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, idColumn);
                } else {
                    OsObjectBuilder.nativeAddInteger(builderPtr, idColumn, id);
                }
                long answeredColumn = columnInfo.totalAnsweredQuestionsIndex;
                Integer answered = object.realmGet$totalAnsweredQuestions();
                if (answered == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, answeredColumn);
                } else {
                    OsObjectBuilder.nativeAddInteger(builderPtr, answeredColumn, answered.intValue());
                }
                long attemptedColumn = columnInfo.totalAttemptedQuestionsIndex;
                Integer attempted = object.realmGet$totalAttemptedQuestions();
                if (attempted == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, attemptedColumn);
                } else {
                    OsObjectBuilder.nativeAddInteger(builderPtr, attemptedColumn, attempted.intValue());
                }
                long percentageColumn = columnInfo.averagePercentageIndex;
                Integer percentage = object.realmGet$averagePercentage();
                if (percentage == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, percentageColumn);
                } else {
                    OsObjectBuilder.nativeAddInteger(builderPtr, percentageColumn, percentage.intValue());
                }
                long questionsColumn = columnInfo.totalQuestionsIndex;
                Integer questions = object.realmGet$totalQuestions();
                if (questions == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, questionsColumn);
                } else {
                    OsObjectBuilder.nativeAddInteger(builderPtr, questionsColumn, questions.intValue());
                }
                UncheckedRow row;
                try {
                    // Here false, false means no existing row is updated and no same-value check
                    // is made. The returned row pointer is wrapped in an UncheckedRow that uses
                    // the shared realm's context.
                    long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr,
                            false, false);
                    row = new UncheckedRow(context, table, rowPtr);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builderPtr);
                }
                i.b.a.c_2 copyContext = (i.b.a.c_2) i.b.a.i_3.get();
                i0 schema = realm.j;
                schema.a();
                // The column info for the new proxy is read from the schema's cache rather than
                // taken from the columnInfo parameter.
                c_2 copyColumnInfo = schema.f.a(ReportData.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = copyColumnInfo;
                copyContext.d = false;
                copyContext.e = excludeFields;
                realmObject = new ReportDataRealmProxy();
                copyContext.a();
                // Caching the new proxy lets later lookups of the same source object reuse it
                // instead of building another row.
                cache.put(object, (n_2) realmObject);
            }
        }
        return realmObject;
    }

    /**
     * Copies a managed ReportData into a plain ReportData, returning null when realmObject is null
     * or currentDepth exceeds maxDepth. The cache maps each source to the depth and copy it was
     * made with. A copy cached at the same or a shallower depth is returned as is. A copy reached
     * again at a shallower depth is refilled and its depth lowered. For example, a copy cached at
     * depth 2 and seen at depth 1 is filled again and recorded at depth 1.
     */
    public static ReportData createDetachedCopy(ReportData realmObject, int currentDepth, int maxDepth, Map<c0, n_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        n_2.a<c0> cachedObject = cache.get(realmObject);
        ReportData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ReportData();
            // The empty copy is cached before its fields are filled, so the cache entry exists
            // from the start.
            cache.put(realmObject, new n_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a){
                return (ReportData) cachedObject.b;
            }
            unmanagedObject = (ReportData) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // All five columns hold plain values, so each one is copied directly and maxDepth never
        // limits them.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$totalAnsweredQuestions(realmObject.realmGet$totalAnsweredQuestions());
        unmanagedObject.realmSet$totalAttemptedQuestions(realmObject.realmGet$totalAttemptedQuestions());
        unmanagedObject.realmSet$averagePercentage(realmObject.realmGet$averagePercentage());
        unmanagedObject.realmSet$totalQuestions(realmObject.realmGet$totalQuestions());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("short")
    public int hashCode() {
        // Combines the realm string e.c.c, the table name and the row index with the 17/31 scheme.
        // The last term folds the 64-bit index into an int by XOR-ing its high and low halves, so
        // index 5 contributes 5. Proxies that are equal under equals share all three inputs and
        // therefore share a hash.
        String realmName = proxyState.e.c.c;
        String tableName = proxyState.c.o().i();
        long rowIndex = proxyState.c.y();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly this proxy class can be equal; a plain ReportData holding the
        // same values is not.
        if (o == null || ReportDataRealmProxy.class != o.getClass()) return false;
        ReportDataRealmProxy aReportData = (ReportDataRealmProxy)o;

        String path = proxyState.e.c.c;
        String otherPath = aReportData.proxyState.e.c.c;
        // Null strings are treated as equal only to null, here and for the table name below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.o().i();
        String otherTableName = aReportData.proxyState.c.o().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when the realm string, the table name and the row index all
        // match.
        if (proxyState.c.y() != aReportData.proxyState.c.y()) return false;

        return true;
    }

    @Override
    @SuppressWarnings("short")
    public void e() {
        if (this.proxyState != null) {
            return;
        }
        final i.b.a.c_2 objectContext = (i.b.a.c_2) i.b.a.i_3.get();
        this.columnInfo = (ReportDataColumnInfo) objectContext.c;
        this.proxyState = new u<ReportData>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    @Override
    public u<?> d() {
        return proxyState;
    }

    @Override
    public Long realmGet$id() {
        // Calls e.j() on the owning realm before touching the row. A null id is detected with r()
        // before the long value is read, so a missing key comes back as null instead of a number.
        proxyState.e.j();
        if (proxyState.c.r(columnInfo.idIndex)) {
            return null;
        }
        return proxyState.c.f(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Long value) {
        // While proxyState.b is set the call is ignored. Otherwise it always throws after e.j(),
        // so the primary key cannot be changed once the row exists.
        if (proxyState.b) {
            // default value of the primary key field.
            return;
        }
        proxyState.e.j();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$totalAnsweredQuestions() {
        proxyState.e.j();
        // Reads the long stored in this column and narrows it to int; the other three counter
        // getters work the same way.
        return (int) proxyState.c.f(columnInfo.totalAnsweredQuestionsIndex);
    }

    @Override
    public void realmSet$totalAnsweredQuestions(int value) {
        // When proxyState.b is set, the value is written only if proxyState.f is true, through the
        // table's n() with the row index and a final true. Otherwise e.j() runs first and the
        // value goes straight to the row through l().
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            p_2 row = proxyState.c;
            row.o().n(columnInfo.totalAnsweredQuestionsIndex, row.y(), value, true);
            return;
        }
        proxyState.e.j();
        proxyState.c.l(columnInfo.totalAnsweredQuestionsIndex, value);
    }

    @Override
    public int realmGet$totalAttemptedQuestions() {
        proxyState.e.j();
        return (int) proxyState.c.f(columnInfo.totalAttemptedQuestionsIndex);
    }

    @Override
    public void realmSet$totalAttemptedQuestions(int value) {
        // Follows the same two-path write as realmSet$totalAnsweredQuestions, applied to the
        // attempted-questions column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            p_2 row = proxyState.c;
            row.o().n(columnInfo.totalAttemptedQuestionsIndex, row.y(), value, true);
            return;
        }
        proxyState.e.j();
        proxyState.c.l(columnInfo.totalAttemptedQuestionsIndex, value);
    }

    @Override
    public int realmGet$averagePercentage() {
        proxyState.e.j();
        return (int) proxyState.c.f(columnInfo.averagePercentageIndex);
    }

    @Override
    public void realmSet$averagePercentage(int value) {
        // Follows the same two-path write, using averagePercentageIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            p_2 row = proxyState.c;
            row.o().n(columnInfo.averagePercentageIndex, row.y(), value, true);
            return;
        }
        proxyState.e.j();
        proxyState.c.l(columnInfo.averagePercentageIndex, value);
    }

    @Override
    public int realmGet$totalQuestions() {
        proxyState.e.j();
        return (int) proxyState.c.f(columnInfo.totalQuestionsIndex);
    }

    @Override
    public void realmSet$totalQuestions(int value) {
        // Follows the same two-path write, using totalQuestionsIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            p_2 row = proxyState.c;
            row.o().n(columnInfo.totalQuestionsIndex, row.y(), value, true);
            return;
        }
        proxyState.e.j();
        proxyState.c.l(columnInfo.totalQuestionsIndex, value);
    }

    @Override
    public String toString() {
        // An invalid proxy returns a fixed marker instead of reading its columns, which would go
        // through the getters.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ReportData = proxy[");
        stringBuilder.append("{id:");
        // A null id is printed as the text null; the four int columns are printed as numbers,
        // giving text like ReportData = proxy[{id:7},{totalAnsweredQuestions:3},...].
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAnsweredQuestions:");
        stringBuilder.append(realmGet$totalAnsweredQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAttemptedQuestions:");
        stringBuilder.append(realmGet$totalAttemptedQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{averagePercentage:");
        stringBuilder.append(realmGet$averagePercentage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalQuestions:");
        stringBuilder.append(realmGet$totalQuestions());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
