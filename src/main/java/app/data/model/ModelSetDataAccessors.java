/*
 * Declares a getter and setter pair for each field of a set record, from id to reportDTO.
 * ModelSetDataRealmProxy implements every pair by reading and writing the matching column of a
 * realm row.
 */
package app.data.model;

import com.talsalin.eps.Modal.ReportData;

public interface ModelSetDataAccessors {

    public Long realmGet$id();

    public void realmSet$id(Long value);

    public Long realmGet$setCategoryId();

    public void realmSet$setCategoryId(Long value);

    public String realmGet$title();

    public void realmSet$title(String value);

    /**
     * Primitive int, so this field can never be null, unlike the boxed Long and Integer fields
     * such as id, setCategoryId and time.
     */
    public int realmGet$numQuestions();

    public void realmSet$numQuestions(int value);

    public String realmGet$utcCreationDate();

    public void realmSet$utcCreationDate(String value);

    public String realmGet$utcLastUpdatedDate();

    public void realmSet$utcLastUpdatedDate(String value);

    public String realmGet$releaseDate();

    public void realmSet$releaseDate(String value);

    /**
     * Primitive boolean, so a stored value is always present.
     */
    public boolean realmGet$enabled();

    public void realmSet$enabled(boolean value);

    public String realmGet$audioUrl();

    public void realmSet$audioUrl(String value);

    public String realmGet$author();

    public void realmSet$author(String value);

    public String realmGet$subTitle();

    public void realmSet$subTitle(String value);

    public Integer realmGet$time();

    public void realmSet$time(Integer value);

    public ReportData realmGet$reportDTO();

    public void realmSet$reportDTO(ReportData value);
}
