package TView_2_0;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Holds the date of the given calendar; toString gives it as MM/DD/YYYY.
 */
public final class DateStamp implements Serializable {
    private int year;
    private int month;
    private int day;


    /** Constructor */
    public DateStamp(Calendar cal) {
        year = cal.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added and January becomes 1.
        month = cal.get( Calendar.MONTH ) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Returns a formatted date string */
    @Override
    public final String toString() {
        String date = "";
        // Month and day are padded to two digits, so month 3 and day 5 become "03/05/" followed by
        // the year.
        if ( month < 10 ) {
            date += "0";
        }
        date += month + "/";
        if ( day < 10 ) {
            date += "0";
        }
        date += day + "/" + year;

        return date;
    }
}
