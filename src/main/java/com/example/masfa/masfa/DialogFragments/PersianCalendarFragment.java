package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.masfa.masfa.CalendarTool;
import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.SelectDateClick;
import com.example.masfa.masfa.models.IranianDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one Iranian month as a grid of days, starting at the given date's month. Picking a day
 * hands it to the caller through onDateClick and closes the dialog.
 */
@SuppressLint("ValidFragment")
public class PersianCalendarFragment extends DialogFragment {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // The Iranian week starts on Saturday.
    private static final String[] WEEK_DAY_NAMES = {"ش", "ی", "د", "س", "چ", "پ", "ج"};

    private IranianDate date;
    private SelectDateClick caller;
    private int width;
    private int shownYear, shownMonth;
    // Cells in Saturday-first order: the week day names, blanks ("") and day numbers.
    private List<String> cells = new ArrayList<>();
    private Typeface myFont;
    private TextView mTxtMonthTitle;
    private Button mBtnNextMonth, mBtnPreviousMonth;
    private GridView mGrdDays;
    private DayAdapter dayAdapter;

    @SuppressLint("ValidFragment")
    public PersianCalendarFragment(IranianDate date, SelectDateClick caller, int width) {
        this.date = date;
        this.caller = caller;
        this.width = width;
        shownYear = date.getYear();
        shownMonth = date.getMonth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_persian_calendar, container, false);
        myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Yekan.ttf");
        if (width > 0) {
            view.setMinimumWidth((int) (width * getResources().getDisplayMetrics().density));
        }

        mTxtMonthTitle = (TextView) view.findViewById(R.id.txtMonthTitle);
        mBtnNextMonth = (Button) view.findViewById(R.id.btnNextMonth);
        mBtnPreviousMonth = (Button) view.findViewById(R.id.btnPreviousMonth);
        mGrdDays = (GridView) view.findViewById(R.id.grdDays);

        mTxtMonthTitle.setTypeface(myFont);
        mBtnNextMonth.setTypeface(myFont);
        mBtnPreviousMonth.setTypeface(myFont);

        dayAdapter = new DayAdapter(inflater);
        mGrdDays.setAdapter(dayAdapter);

        mBtnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownMonth == 12) {
                    shownMonth = 1;
                    shownYear++;
                } else {
                    shownMonth++;
                }
                showMonth();
            }
        });
        mBtnPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownMonth == 1) {
                    shownMonth = 12;
                    shownYear--;
                } else {
                    shownMonth--;
                }
                showMonth();
            }
        });
        mGrdDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String cell = cells.get(dayAdapter.cellIndex(position));
                IranianDate selectedDate = new IranianDate();
                selectedDate.setYear(shownYear);
                selectedDate.setMonth(shownMonth);
                selectedDate.setDay(Integer.parseInt(cell));
                caller.onDateClick(selectedDate);
                dismiss();
            }
        });

        showMonth();
        return view;
    }

    private void showMonth() {
        mTxtMonthTitle.setText(MONTH_NAMES[shownMonth - 1] + " " + shownYear);

        cells.clear();
        for (String weekDayName : WEEK_DAY_NAMES) {
            cells.add(weekDayName);
        }
        // Leading blanks put day 1 under its week day (Saturday 0 ... Friday 6).
        int[] gregorian = CalendarTool.iranianToGregorian(shownYear, shownMonth, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(gregorian[0], gregorian[1] - 1, gregorian[2]);
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) % 7;
        for (int i = 0; i < firstWeekDay; i++) {
            cells.add("");
        }
        int monthLength = CalendarTool.getIranianMonthLength(shownYear, shownMonth);
        for (int day = 1; day <= monthLength; day++) {
            cells.add(String.valueOf(day));
        }
        while (cells.size() % 7 != 0) {
            cells.add("");
        }
        dayAdapter.notifyDataSetChanged();
    }

    private boolean isDayCell(int cellIndex) {
        return cellIndex >= 7 && cells.get(cellIndex).length() > 0;
    }

    private class DayAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        DayAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        // The grid fills left to right, so each row is mirrored to put Saturday on the right.
        int cellIndex(int position) {
            return (position / 7) * 7 + 6 - position % 7;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(cellIndex(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isDayCell(cellIndex(position));
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.persian_calendar_day, parent, false);
            }
            TextView mTxtDay = (TextView) view.findViewById(R.id.txtDay);
            int index = cellIndex(position);
            String cell = cells.get(index);
            mTxtDay.setTypeface(myFont);
            mTxtDay.setText(cell);

            boolean marked = isDayCell(index) && shownYear == date.getYear()
                    && shownMonth == date.getMonth() && Integer.parseInt(cell) == date.getDay();
            if (marked) {
                mTxtDay.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTxtDay.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            } else if (index < 7) {
                mTxtDay.setBackgroundColor(Color.TRANSPARENT);
                mTxtDay.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                mTxtDay.setBackgroundColor(Color.TRANSPARENT);
                mTxtDay.setTextColor(Color.BLACK);
            }
            return view;
        }
    }
}
