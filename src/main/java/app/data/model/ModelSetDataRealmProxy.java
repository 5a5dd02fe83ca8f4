/*
 * Exposes a ModelSetData whose field values live in a realm table row rather than in Java fields.
 * Every realmGet$ first checks the realm through proxyState.realm.checkIfValid, then reads the
 * column whose index ModelSetDataColumnInfo resolved by name; every realmSet$ writes that column
 * back. The columnInfo and proxyState fields are shared by all accessors and are filled by
 * realm$injectObjectContext, which must have run before the constructor body or any accessor.
 * Setters take a separate path while proxyState.underConstruction is set. Identity in equals and
 * hashCode is the realm path, table name and row index, not the field values.
 */
package app.data.model;

import app.data.model.internal.ColumnInfo;
import app.data.model.internal.RealmObjectProxy;
import app.data.model.internal.RealmProxyMediator;
import app.data.model.internal.Row;

import com.talsalin.eps.Modal.ModelSetData;
import com.talsalin.eps.Modal.ReportData;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.List;

public class ModelSetDataRealmProxy extends ModelSetData
        implements RealmObjectProxy, ModelSetDataAccessors {

    /**
     * Maps each ModelSetData field name to its column index in the realm schema, resolved once
     * when this info is built and then reused by every accessor of the proxy.
     */
    public static final class ModelSetDataColumnInfo extends ColumnInfo {
        public long idIndex;
        public long setCategoryIdIndex;
        public long titleIndex;
        public long numQuestionsIndex;
        public long utcCreationDateIndex;
        public long utcLastUpdatedDateIndex;
        public long releaseDateIndex;
        public long enabledIndex;
        public long audioUrlIndex;
        public long authorIndex;
        public long subTitleIndex;
        public long timeIndex;
        public long reportDTOIndex;
        public long maxColumnIndex;

        /**
         * Looks up the ModelSetData object schema and records one index per field. The 13 passed
         * to super matches the 13 addColumnDetails calls, so adding a field means changing this
         * count, the calls, copy and createExpectedObjectSchemaInfo together.
         */
        public ModelSetDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(13,true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ModelSetData");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.setCategoryIdIndex = addColumnDetails("setCategoryId", "setCategoryId", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.numQuestionsIndex = addColumnDetails("numQuestions", "numQuestions", objectSchemaInfo);
            this.utcCreationDateIndex = addColumnDetails("utcCreationDate", "utcCreationDate", objectSchemaInfo);
            this.utcLastUpdatedDateIndex = addColumnDetails("utcLastUpdatedDate", "utcLastUpdatedDate", objectSchemaInfo);
            this.releaseDateIndex = addColumnDetails("releaseDate", "releaseDate", objectSchemaInfo);
            this.enabledIndex = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.audioUrlIndex = addColumnDetails("audioUrl", "audioUrl", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", "author", objectSchemaInfo);
            this.subTitleIndex = addColumnDetails("subTitle", "subTitle", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
            this.reportDTOIndex = addColumnDetails("reportDTO", "reportDTO", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies every index from src to dst. Both arguments must be ModelSetDataColumnInfo
         * instances or the casts throw ClassCastException, and a field left out here would keep
         * dst's old index.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst){
            final ModelSetDataColumnInfo srcInfo = (ModelSetDataColumnInfo) src;
            final ModelSetDataColumnInfo dstInfo = (ModelSetDataColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.setCategoryIdIndex = srcInfo.setCategoryIdIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.numQuestionsIndex = srcInfo.numQuestionsIndex;
            dstInfo.utcCreationDateIndex = srcInfo.utcCreationDateIndex;
            dstInfo.utcLastUpdatedDateIndex = srcInfo.utcLastUpdatedDateIndex;
            dstInfo.releaseDateIndex = srcInfo.releaseDateIndex;
            dstInfo.enabledIndex = srcInfo.enabledIndex;
            dstInfo.audioUrlIndex = srcInfo.audioUrlIndex;
            dstInfo.authorIndex = srcInfo.authorIndex;
            dstInfo.subTitleIndex = srcInfo.subTitleIndex;
            dstInfo.timeIndex = srcInfo.timeIndex;
            dstInfo.reportDTOIndex = srcInfo.reportDTOIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Column indices used by every accessor; assigned from the object context in
     * realm$injectObjectContext.
     */
    public ModelSetDataColumnInfo columnInfo;
    /**
     * Holds the realm, the backing row, the construction flag and the default-value and
     * excluded-field settings that every accessor consults.
     */
    public ProxyState<ModelSetData> proxyState;
    /**
     * Built once when the class loads, describing the 13 properties the ModelSetData table is
     * expected to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Requires proxyState to be set already, as realm$injectObjectContext does; otherwise this
     * dereference throws NullPointerException. It marks construction finished on the shared state
     * that the setters check.
     */
    public ModelSetDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new ProxyState and copies the realm, row, acceptDefaultValue and excludeFields
     * into it from the current object context. The early return makes a second call a no-op, so an
     * existing state is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The cast assumes the context carries a ModelSetDataColumnInfo; any other ColumnInfo
        // subtype throws ClassCastException here.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ModelSetDataColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<ModelSetData>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * A null cell yields null; otherwise the stored long is boxed and returned.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Any value, even one equal to the current id, ends in RealmException once construction is
     * over. checkIfValid runs first, so an invalid realm is reported before the key error.
     */
    public void realmSet$id(Long value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field and should never be set.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Nullable Long column: a null cell yields null rather than zero.
     */
    public Long realmGet$setCategoryId() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.setCategoryIdIndex)) {
            return null;
        }
        return proxyState.row.getLong(columnInfo.setCategoryIdIndex);
    }

    /**
     * This is the pattern the other scalar setters share. During construction a value is dropped
     * when acceptDefaultValue is false; otherwise it is written through the row's table with the
     * trailing true flag. After construction the realm is validated and the value is written to
     * the row, with null mapped to setNull.
     */
    public void realmSet$setCategoryId(Long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.setCategoryIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.setCategoryIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.setCategoryIdIndex);
        } else {
            proxyState.row.setLong(columnInfo.setCategoryIdIndex, value);
        }
    }

    /**
     * Returns the stored string as is, null included; no conversion is applied.
     */
    public String realmGet$title() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    public void realmSet$title(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.titleIndex);
        } else {
            proxyState.row.setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * The column is read as a long and narrowed to int, so a stored value outside the int range
     * wraps; for example, 4294967297 comes back as 1.
     */
    public int realmGet$numQuestions() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.numQuestionsIndex);
    }

    /**
     * A primitive int cannot be null, so unlike the boxed setters there is no setNull branch; the
     * value widens to long for storage.
     */
    public void realmSet$numQuestions(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.numQuestionsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.numQuestionsIndex, value);
    }

    public String realmGet$utcCreationDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.utcCreationDateIndex);
    }

    /**
     * Same construction-time and null handling as realmSet$title, applied to the utcCreationDate
     * column.
     */
    public void realmSet$utcCreationDate(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.utcCreationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.utcCreationDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.utcCreationDateIndex);
        } else {
            proxyState.row.setString(columnInfo.utcCreationDateIndex, value);
        }
    }

    public String realmGet$utcLastUpdatedDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.utcLastUpdatedDateIndex);
    }

    public void realmSet$utcLastUpdatedDate(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.utcLastUpdatedDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.utcLastUpdatedDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.utcLastUpdatedDateIndex);
        } else {
            proxyState.row.setString(columnInfo.utcLastUpdatedDateIndex, value);
        }
    }

    public String realmGet$releaseDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.releaseDateIndex);
    }

    public void realmSet$releaseDate(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.releaseDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.releaseDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.releaseDateIndex);
        } else {
            proxyState.row.setString(columnInfo.releaseDateIndex, value);
        }
    }

    /**
     * Non-nullable boolean column, read directly with no null check.
     */
    public boolean realmGet$enabled() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.enabledIndex);
    }

    /**
     * No null branch is needed because the primitive parameter always carries a value.
     */
    public void realmSet$enabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.enabledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.enabledIndex, value);
    }

    /**
     * Returns the stored string as is; a null cell gives null.
     */
    public String realmGet$audioUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.audioUrlIndex);
    }

    public void realmSet$audioUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.audioUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.audioUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.audioUrlIndex);
        } else {
            proxyState.row.setString(columnInfo.audioUrlIndex, value);
        }
    }

    public String realmGet$author() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.authorIndex);
    }

    public void realmSet$author(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.authorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.authorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.authorIndex);
        } else {
            proxyState.row.setString(columnInfo.authorIndex, value);
        }
    }

    public String realmGet$subTitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.subTitleIndex);
    }

    public void realmSet$subTitle(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.subTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subTitleIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.subTitleIndex);
        } else {
            proxyState.row.setString(columnInfo.subTitleIndex, value);
        }
    }

    /**
     * Nullable Integer kept in an integer column: a null cell gives null, and any other value is
     * the stored long narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$time() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.timeIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.timeIndex);
    }

    /**
     * A non-null Integer is unboxed and widened to long for setLong, so 7 is stored as 7L; null
     * goes through setNull instead.
     */
    public void realmSet$time(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.timeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.timeIndex);
        } else {
            proxyState.row.setLong(columnInfo.timeIndex, value);
        }
    }

    /**
     * Follows the link column to a ReportData row. A null link yields null; otherwise the target
     * row index fetches that row from the ReportData table, and the schema mediator returns a
     * ReportData over it with an empty exclude list.
     */
    public ReportData realmGet$reportDTO() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.reportDTOIndex)) {
            return null;
        }
        BaseRealm realm = proxyState.realm;
        long linkIndex = proxyState.row.getLink(columnInfo.reportDTOIndex);
        List<String> excludeFields = Collections.emptyList();
        UncheckedRow linkedRow = realm.getSchema().getTable(ReportData.class).getUncheckedRow(linkIndex);
        RealmProxyMediator mediator = realm.configuration.schemaMediator;
        RealmSchema schema = realm.getSchema();
        // The schema's column indices must be initialised before getColumnInfo is read for
        // ReportData.
        schema.checkIndicesIsInitialized();
        return mediator.newInstance(ReportData.class, realm, linkedRow, schema.columnIndices.getColumnInfo(ReportData.class), false, excludeFields);
    }

    /**
     * Unlike the scalar setters, this one also honours excludeFields during construction. Only
     * after both checks does it copy an unmanaged ReportData into the realm, so the link can point
     * at a stored row.
     */
    public void realmSet$reportDTO(ReportData value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("reportDTO")) {
                return;
            }
            // unmanaged objects are copied into the realm before they are linked
            if (value != null && !RealmObject.isManaged(value)) {
                // The cast requires proxyState.realm to be a Realm; any other BaseRealm subtype
                // throws ClassCastException here.
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.reportDTOIndex);
                return;
            }
            // The value is checked through proxyState before its row index is used as the link
            // target.
            proxyState.checkValidObject(value);
            Table table = row.getTable();
            long rowIndex = row.getIndex();
            // The link stores the target's row index, read from the value's own proxy state, so
            // the value must implement RealmObjectProxy.
            long targetIndex = ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex();
            table.a();
            // Writes the link through the table's native handle, passing the same trailing true
            // flag as the other construction-time writes.
            Table.nativeSetLink(table.b, columnInfo.reportDTOIndex, rowIndex, targetIndex, true);
            return;
        }
        // No copy is made on this path: the value goes straight to checkValidObject and to the
        // cast to RealmObjectProxy.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.reportDTOIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The target row index again comes from the value's proxy state, as on the construction
        // path.
        proxyState.row.setLink(columnInfo.reportDTOIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Declares 13 properties in the same order as the column info. Only id has its first two flags
     * set, and only numQuestions and enabled, the primitive-typed fields, have the third flag set.
     * reportDTO is added through a separate call as an OBJECT link to ReportData.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("ModelSetData", 13, 0);
        builder.b("id", RealmFieldType.INTEGER, true, true, false);
        builder.b("setCategoryId", RealmFieldType.INTEGER, false, false, false);
        builder.b("title", RealmFieldType.STRING, false, false, false);
        builder.b("numQuestions", RealmFieldType.INTEGER, false, false, true);
        builder.b("utcCreationDate", RealmFieldType.STRING, false, false, false);
        builder.b("utcLastUpdatedDate", RealmFieldType.STRING, false, false, false);
        builder.b("releaseDate", RealmFieldType.STRING, false, false, false);
        builder.b("enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("audioUrl", RealmFieldType.STRING, false, false, false);
        builder.b("author", RealmFieldType.STRING, false, false, false);
        builder.b("subTitle", RealmFieldType.STRING, false, false, false);
        builder.b("time", RealmFieldType.INTEGER, false, false, false);
        builder.a("reportDTO", RealmFieldType.OBJECT, "ReportData");
        return builder.c();
    }

    /**
     * Renders each field as {name:value}, for example ModelSetData =
     * proxy[{id:5},{setCategoryId:null},...]. An object that RealmObject.isValid rejects gives
     * Invalid object without the row being read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ModelSetData = proxy[");
        stringBuilder.append("{id:");
        // str is the fallback text for null values. Each nullable getter runs twice, once for the
        // test and once for the value.
        String str = "null";
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setCategoryId:");
        stringBuilder.append(realmGet$setCategoryId() != null ? realmGet$setCategoryId() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numQuestions:");
        stringBuilder.append(realmGet$numQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{utcCreationDate:");
        stringBuilder.append(realmGet$utcCreationDate() != null ? realmGet$utcCreationDate() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{utcLastUpdatedDate:");
        stringBuilder.append(realmGet$utcLastUpdatedDate() != null ? realmGet$utcLastUpdatedDate() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{releaseDate:");
        stringBuilder.append(realmGet$releaseDate() != null ? realmGet$releaseDate() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioUrl:");
        stringBuilder.append(realmGet$audioUrl() != null ? realmGet$audioUrl() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{author:");
        stringBuilder.append(realmGet$author() != null ? realmGet$author() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subTitle:");
        stringBuilder.append(realmGet$subTitle() != null ? realmGet$subTitle() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reportDTO:");
        // The linked report is not expanded; only its type name ReportData or null is printed.
        // That is why str, the shared null text, is reassigned only at this last field.
        if (realmGet$reportDTO() != null) {
            str = "ReportData";
        }
        stringBuilder.append(str);
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared state; realmSet$reportDTO reads a linked object's row index through this
     * method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its contents: the realm path, the table name and the
     * row index, combined with the usual 17 and 31 multipliers.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits; for index 5 the high half is zero, so 5 is
        // added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have exactly this class and point at the same row of
     * the same table, in realms with the same canonical path. Field values are not compared, which
     * keeps this consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain ModelSetData or any subclass never equals a proxy, even with identical values.
        if (o == null || ModelSetDataRealmProxy.class != o.getClass()) return false;

        ModelSetDataRealmProxy aModelSetData = (ModelSetDataRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aModelSetData.proxyState.realm.configuration.canonicalPath;
        // Null-safe comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aModelSetData.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.row.getIndex() == aModelSetData.proxyState.row.getIndex();
    }
}
