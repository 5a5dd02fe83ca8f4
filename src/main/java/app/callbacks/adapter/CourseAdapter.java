/*
 * Expandable list adapter that maps each CourseData to a group row, and the list that coursePdfs
 * holds for that course to its child rows. Both kinds of row are built from recycled views and get
 * a fresh click handler on every bind, so taps always refer to the current position. All actions
 * go to the CourseClickListener; the adapter itself never expands groups or opens chapters.
 */
package app.callbacks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.click.CourseClickListener;

import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.R;

import java.util.HashMap;
import java.util.List;

/**
 * Courses as groups and their chapter PDFs as children. Taps go to the listener: a course row
 * toggles its group, a chapter row opens the chapter, or the buy prompt when the course is locked.
 */
public class CourseAdapter extends BaseExpandableListAdapter {

    public final Context context;
    /**
     * Not final, so the data can be swapped on the adapter; the counts below read these fields on
     * every call.
     */
    public List<CourseData> courses;
    /**
     * Keys are the CourseData objects from courses, so lookups depend on CourseData's equals and
     * hashCode.
     */
    public HashMap<CourseData, List<CoursePDFData>> coursePdfs;
    public final CourseClickListener listener;
    /**
     * 1 for the basic course list, 2 for the advanced one; picks the course icon.
     */
    public final int courseType;

    public CourseAdapter(Context context, List<CourseData> courses,
                         HashMap<CourseData, List<CoursePDFData>> coursePdfs,
                         CourseClickListener listener, int courseType) {
        this.context = context;
        this.courses = courses;
        this.coursePdfs = coursePdfs;
        this.listener = listener;
        this.courseType = courseType;
    }

    @Override
    public int getGroupCount() {
        // A null course list shows as an empty list instead of failing.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CoursePDFData> pdfs = coursePdfs.get(courses.get(groupPosition));
        // A course with no entry in the map has zero chapters.
        return pdfs == null ? 0 : pdfs.size();
    }

    @Override
    public CourseData getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    @Override
    public CoursePDFData getChild(int groupPosition, int childPosition) {
        return coursePdfs.get(courses.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        // Only a missing convertView is inflated; a recycled row is reused, and every field below
        // is set again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_group_item, parent, false);
        }
        CourseData course = getGroup(groupPosition);
        ImageView icon = view.findViewById(R.id.courseIcon);
        TextView titleKorean = view.findViewById(R.id.courseTitleKorean);
        TextView titleNepali = view.findViewById(R.id.courseTitleNepali);
        // Any type other than 1 gets the advanced icon.
        icon.setImageResource(courseType == 1 ? R.drawable.ic_basic_course : R.drawable.ic_advanced_course);
        titleKorean.setText(course.getTitleInKorean());
        titleNepali.setText(course.getTitleInNepali());
        // The row handles its own click and passes its position to toggleGroup, rather than
        // relying on the list's group click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleGroup(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_child_item, parent, false);
        }
        final CourseData course = getGroup(groupPosition);
        final CoursePDFData pdf = getChild(groupPosition, childPosition);
        TextView chapterTitle = view.findViewById(R.id.chapterTitle);
        String title = pdf.getTitle();
        // An untitled chapter is named from its position; for example, childPosition 2 shows
        // "Chapter 3".
        chapterTitle.setText(title != null && !title.isEmpty() ? title : "Chapter " + (childPosition + 1));
        // Chapters of a locked course are dimmed; tapping them shows the buy prompt instead.
        chapterTitle.setAlpha(course.isEnabled() ? 1f : 0.5f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.isEnabled()) {
                    // The chapter number is 1-based, the same numbering as the fallback title; for
                    // example, the first child sends 1 with its PDF id.
                    listener.openCourseInfo(childPosition + 1, pdf.getId());
                } else {
                    // false is passed, so the listener shows the buy prompt for a locked course.
                    listener.showLoginPrompt(false);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
