// Stand-in for Realm (not served here): the accessor interface the generated file
// ReportDataRealmProxy implements.
package app.data.model;

/**
 * Getter and setter pair for each persisted ReportData field.
 */
public interface ReportDataRealmProxyInterface {

    public Long realmGet$id();

    public void realmSet$id(Long value);

    public int realmGet$totalAnsweredQuestions();

    public void realmSet$totalAnsweredQuestions(int value);

    public int realmGet$totalAttemptedQuestions();

    public void realmSet$totalAttemptedQuestions(int value);

    public int realmGet$averagePercentage();

    public void realmSet$averagePercentage(int value);

    public int realmGet$totalQuestions();

    public void realmSet$totalQuestions(int value);
}
