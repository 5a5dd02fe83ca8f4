/*
 * Gson TypeToken that captures the generic type CourseInfoResponse.CourseInfoData for
 * deserialization; both constructors ignore the activity they receive and store nothing.
 */
package app.callbacks;

import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.Modal.CourseInfoResponse;

public class CourseInfoTypeToken extends TypeToken<CourseInfoResponse.CourseInfoData> {

    public CourseInfoTypeToken(AdvancedCourseActivity activity) {
    }

    public CourseInfoTypeToken(BasicCourseActivity activity) {
    }
}
