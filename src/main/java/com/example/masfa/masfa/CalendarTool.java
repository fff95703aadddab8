package com.example.masfa.masfa;

import java.util.Calendar;

/**
 * Converts between the Gregorian and the Iranian (Jalali) calendar through Julian day numbers.
 * Iranian leap years follow the arithmetic 33-year rule: a year is leap when its remainder
 * modulo 33 is one of 1, 5, 9, 13, 17, 22, 26, 30.
 */
public class CalendarTool {

    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};

    // Julian day number of the day before 1 Farvardin of year 1, fixed by 1404/01/01 = 2025-03-21.
    private static final int IRANIAN_EPOCH = gregorianToJulianDay(2025, 3, 21) - daysBeforeIranianYear(1404) - 1;

    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    public CalendarTool() {
        // Today's date in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        int[] today = gregorianToIranian(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        iranianYear = today[0];
        iranianMonth = today[1];
        iranianDay = today[2];
    }

    public int getIranianYear() {
        return iranianYear;
    }

    public int getIranianMonth() {
        return iranianMonth;
    }

    public int getIranianDay() {
        return iranianDay;
    }

    /**
     * "yyyy-MM-dd..." (only the first 10 characters are read) to Iranian "yyyy/MM/dd".
     * For example "2026-12-17T00:00:00" gives "1405/09/26".
     */
    public String getIranianDate(String gregorian) {
        int year = Integer.parseInt(gregorian.substring(0, 4));
        int month = Integer.parseInt(gregorian.substring(5, 7));
        int day = Integer.parseInt(gregorian.substring(8, 10));
        int[] iranian = gregorianToIranian(year, month, day);
        return iranian[0] + "/" + twoDigits(iranian[1]) + "/" + twoDigits(iranian[2]);
    }

    public static boolean isIranianLeapYear(int year) {
        int remainder = ((year % 33) + 33) % 33;
        for (int leapRemainder : LEAP_REMAINDERS) {
            if (remainder == leapRemainder) {
                return true;
            }
        }
        return false;
    }

    /**
     * Months 1 to 6 have 31 days, 7 to 11 have 30, and Esfand (12) has 29, or 30 in a leap year.
     */
    public static int getIranianMonthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return isIranianLeapYear(year) ? 30 : 29;
    }

    /**
     * Returns {year, month, day} in the Iranian calendar.
     */
    public static int[] gregorianToIranian(int year, int month, int day) {
        // Days counted from 1 Farvardin of year 1, which is day 0.
        int days = gregorianToJulianDay(year, month, day) - IRANIAN_EPOCH - 1;
        int iranianYear = (int) (days / 365.2422) + 1;
        while (daysBeforeIranianYear(iranianYear) > days) {
            iranianYear--;
        }
        while (daysBeforeIranianYear(iranianYear + 1) <= days) {
            iranianYear++;
        }
        int dayOfYear = days - daysBeforeIranianYear(iranianYear);
        int iranianMonth = 1;
        while (dayOfYear >= getIranianMonthLength(iranianYear, iranianMonth)) {
            dayOfYear -= getIranianMonthLength(iranianYear, iranianMonth);
            iranianMonth++;
        }
        return new int[]{iranianYear, iranianMonth, dayOfYear + 1};
    }

    /**
     * Returns {year, month, day} in the Gregorian calendar.
     */
    public static int[] iranianToGregorian(int year, int month, int day) {
        int days = daysBeforeIranianYear(year) + day - 1;
        for (int m = 1; m < month; m++) {
            days += getIranianMonthLength(year, m);
        }
        return julianDayToGregorian(days + IRANIAN_EPOCH + 1);
    }

    // Number of days from 1 Farvardin of year 1 to 1 Farvardin of the given year.
    private static int daysBeforeIranianYear(int year) {
        int years = year - 1;
        int leapYears = (years / 33) * LEAP_REMAINDERS.length;
        for (int leapRemainder : LEAP_REMAINDERS) {
            if (leapRemainder <= years % 33) {
                leapYears++;
            }
        }
        return 365 * years + leapYears;
    }

    // Julian day number of a (proleptic) Gregorian date.
    private static int gregorianToJulianDay(int year, int month, int day) {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    private static int[] julianDayToGregorian(int julianDay) {
        int a = julianDay + 32044;
        int b = (4 * a + 3) / 146097;
        int c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461;
        int e = c - 1461 * d / 4;
        int m = (5 * e + 2) / 153;
        int day = e - (153 * m + 2) / 5 + 1;
        int month = m + 3 - 12 * (m / 10);
        int year = 100 * b + d - 4800 + m / 10;
        return new int[]{year, month, day};
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
