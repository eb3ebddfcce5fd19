/*
 * Lists one week's timetable entries in a RecyclerView, each row showing subject, teacher name and
 * a start-to-end time range over a random background colour from Home.colors. The constructor and
 * changeWeek both copy the entries whose week matches into the adapter's own list, leaving the
 * caller's list untouched. changeWeek then redraws everything. Times arrive as HH:mm:ss strings
 * and are shown as HH:mm.
 */
package iamm.com.little_millennium.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iamm.com.little_millennium.Home;
import iamm.com.little_millennium.R;
import iamm.com.little_millennium.fragment.student.STTFragment;
import iamm.com.little_millennium.utils.FontMaker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.WeekDayHolder> {
    /**
     * Holds only the entries for the current week; cleared and refilled by changeWeek.
     */
    List<STTFragment.SubjectTimeModel> timeTable = new ArrayList<>();
    private Context context;
    /**
     * Output format for display; the HH:mm:ss format below parses the incoming times.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss", Locale.US);
    String isTeacherSubject;

    public WeekDayAdapter(Context context, List<STTFragment.SubjectTimeModel> day_week, int week, String teacher) {
        for (STTFragment.SubjectTimeModel sm : day_week) {
            // Equal week numbers give equal strings, so this keeps the same entries as the int
            // comparison in changeWeek.
            if (String.valueOf(week).equals(String.valueOf(sm.getWeek())))
                timeTable.add(sm);
        }
        this.context = context;
        this.isTeacherSubject = teacher;
    }

    @NonNull
    @Override
    public WeekDayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WeekDayHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_weekday, viewGroup, false));
    }

    public void changeWeek(List<STTFragment.SubjectTimeModel> day_weekNew, int weeks) {
        timeTable.clear();
        for (STTFragment.SubjectTimeModel sm : day_weekNew) {
            if (weeks == sm.getWeek())
                timeTable.add(sm);
        }
        // A full refresh, since the number of rows and every row's contents may change with the
        // week.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WeekDayHolder weekDayHolder, int i) {
        weekDayHolder.tx_subject.setText(timeTable.get(i).getSubject());
        // The name is shown only when both subject and teacher name are present; otherwise it is
        // blanked so a reused row does not keep an earlier name.
        if (timeTable.get(i).getSubject() != null && timeTable.get(i).getTeacherName() != null) {
            weekDayHolder.tx_teacher_name.setText(timeTable.get(i).getTeacherName());
        } else {
            weekDayHolder.tx_teacher_name.setText("");
        }

        // A random colour from Home.colors is picked on each bind, so it changes on rebind.
        weekDayHolder.parent_weekday.setBackgroundColor(ContextCompat.getColor(context, Home.colors[new Random().nextInt(Home.colors.length)]));
        try {
            // Both times are parsed as HH:mm:ss and reformatted, so 09:30:00 and 10:15:00 show as
            // 09:30 - 10:15; if either fails to parse, the time text is left blank.
            weekDayHolder.tx_time.setText(simpleDateFormat.format(simpleDate.parse(timeTable.get(i).getTimeFrom()))
                    .concat(" - ")
                    .concat(simpleDateFormat.format(simpleDate.parse(timeTable.get(i).getTimeTo()))));
        } catch (ParseException e) {
            weekDayHolder.tx_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return timeTable.size();
    }

    class WeekDayHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout parent_weekday;
        private TextView tx_subject, tx_time, tx_teacher_name;

        public WeekDayHolder(@NonNull View dayWeek) {
            super(dayWeek);
            parent_weekday = dayWeek.findViewById(R.id.parent_weekday);
            tx_subject = dayWeek.findViewById(R.id.tx_subject);
            tx_time = dayWeek.findViewById(R.id.tx_time);
            tx_teacher_name = dayWeek.findViewById(R.id.tx_teacher_name);
            // Fonts are applied once per holder, not on each bind.
            FontMaker.getInstance(context).MFont(tx_teacher_name, 3);
            FontMaker.getInstance(context).MFont(tx_subject, 3);
            FontMaker.getInstance(context).MFont(tx_time, 3);
        }
    }
}
