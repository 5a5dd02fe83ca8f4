package app.callbacks;

import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.Modal.CourseInfoResponse;

/**
 * Subclassing with a concrete type argument keeps CourseInfoResponse.CourseInfoData in the generic
 * superclass, where reflection can read it at runtime.
 */
public class CourseInfoTypeToken extends g.h.c.b0.a<CourseInfoResponse.CourseInfoData> {

    public CourseInfoTypeToken(AdvancedCourseActivity activity) {
    }
}
