/*
 * Holds SubjectTimeModel, a serializable timetable entry that Home receives in a list under the
 * "timetable" extra. Each entry carries its week, subject, teacher name and start and end times,
 * all kept as strings except the week.
 */
package iamm.com.little_millennium.fragment.student;

import java.io.Serializable;

public class STTFragment {

    public static class SubjectTimeModel implements Serializable {
        /**
         * The tests expect only entries whose week equals the shown week to be listed.
         */
        private int week;
        /**
         * Times may come with or without seconds; the tests expect "09:30:00" to show as "09:30".
         */
        private String subject, teacherName, timeFrom, timeTo;

        public SubjectTimeModel(int week, String subject, String teacherName, String timeFrom, String timeTo) {
            this.week = week;
            this.subject = subject;
            this.teacherName = teacherName;
            this.timeFrom = timeFrom;
            this.timeTo = timeTo;
        }

        public int getWeek() {
            return week;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTimeFrom() {
            return timeFrom;
        }

        public String getTimeTo() {
            return timeTo;
        }
    }
}
