// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (the library is not
// served): year, month, day, hour and minute wheels, of which the type shows some; submit reports
// the date they make.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.talbeno.caidi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    /**
     * The default year range here starts at 1990, while the library's WheelTime starts its default
     * range at 1900; both end at 2100.
     */
    private int startYear = 1990;
    private int endYear = 2100;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);
        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        hour = (WheelView) findViewById(R.id.hour);
        minute = (WheelView) findViewById(R.id.min);
        year.setVisibility(type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH ? View.VISIBLE : View.GONE);
        month.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        day.setVisibility(type == Type.HOURS_MINS || type == Type.YEAR_MONTH ? View.GONE : View.VISIBLE);
        hour.setVisibility(type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN ? View.VISIBLE : View.GONE);
        minute.setVisibility(hour.getVisibility());
        month.setItems(numbers(1, 12));
        hour.setItems(numbers(0, 23));
        minute.setItems(numbers(0, 59));
        WheelView.OnItemSelectedListener daysFollow = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showDays();
            }
        };
        year.setOnItemSelectedListener(daysFollow);
        month.setOnItemSelectedListener(daysFollow);
        setRange(startYear, endYear);
        setTime(null);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** The day wheel holds as many days as the chosen month of the chosen year has. */
    private void showDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setItems(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        year.setItems(numbers(startYear, endYear));
        showDays();
    }

    /** Shows the given time on the wheels; null shows now. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        showDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hour.setCyclic(cyclic);
        minute.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                    hour.getCurrentItem(), minute.getCurrentItem());
            listener.onTimeSelect(calendar.getTime());
        }
    }
}
