/*
 * Static helpers for screens. They convert server date and time strings into display strings, show
 * and hide a spinner dialog, and set or read view text with null handling. They also load images
 * through Picasso with a placeholder. Each conversion parses with a server format and formats with
 * a display format. It returns the input unchanged when parsing fails, including when the input is
 * null.
 */
package apps.webmazix.zetalents_new.all.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SUtil {

    /**
     * Uses HH (0-23), as the server sends its hours with no AM/PM field.
     */
    public static  SimpleDateFormat serverDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
    public static  SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    public static  SimpleDateFormat serverTimeFormat = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
    /**
     * Unlike the other formats, this one uses the device's default locale.
     */
    public static  SimpleDateFormat targetDate = new SimpleDateFormat("dd/MM/yyyy");
    public static  SimpleDateFormat displayDateformat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
    /**
     * hh with a gives a 12-hour clock with an AM/PM marker, in contrast to the server's 24-hour
     * HH.
     */
    public static  SimpleDateFormat displayDateTimeformat = new SimpleDateFormat("dd-MM-yyyy hh:mm a",Locale.ENGLISH);
    public static  SimpleDateFormat displayTimeformat = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);


    /**
     * Reorders a year-month-day string into day-month-year with dashes.
     */
    public static String getDateFromServerDate(String date) {
        String data = date;
        try {
            // parse(String) reads from the start and ignores leftover text, so a full date-time
            // string also parses here and keeps only its date.
            Date server_formate_date = serverDateFormat.parse(data);
            data = displayDateformat.format(server_formate_date);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            // Returning from finally makes the method always return data. That is the formatted
            // text on success, or the original string after any exception.
            return data;
        }
    }

    /**
     * Returns null if building or showing the dialog throws; hideProgressDialog accepts that null.
     * Cancelable is cleared only after show, so a failure in show leaves it at its default.
     */
    public static ProgressDialog showProgressDailog(Context ctx, String message) {
        ProgressDialog pDialog = null;
        try {
            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(message);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            pDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pDialog;
    }

    public static ProgressDialog showProgressDailog(Context ctx) {
        ProgressDialog pDialog = null;
        try {
            pDialog = new ProgressDialog(ctx);
            // Same as the overload above, but the message comes from the loading string resource.
            pDialog.setMessage(ctx.getString(R.string.loading));
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            pDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pDialog;
    }

    public static void hideProgressDialog(ProgressDialog pDialog) {
        try {
            // Dismisses only a dialog that exists and is still showing; any exception from dismiss
            // is printed and swallowed.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setText(TextView textView, String value) {
        // The literal text "null" in any letter case is treated as missing and shown as an empty
        // string.
        if (value != null&&!value.equalsIgnoreCase("null")) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }
    public static void setTextnotavailable(TextView textView, String value) {
        // A null or empty value shows "N/A", while the text "null" is shown as it is, unlike in
        // setText.
        if (value != null&&!value.isEmpty()&&!value.equalsIgnoreCase("")) {
            textView.setText(value);
        } else {
            textView.setText("N/A");
        }
    }

    public static String checkNull(String value) {
        // Same rule as setText: null or any-case "null" becomes an empty string.
        if (value != null&&!value.equalsIgnoreCase("null")) {
            return value;
        }
        return "";
    }

    public static String getText(EditText editText) {
        String value = "";
        if (editText != null) {
            // Leading and trailing whitespace is trimmed, and a null EditText gives an empty
            // string.
            value = editText.getText().toString().trim();
        }
        return value;
    }

    public static void setText(EditText editText, String value) {
        if (value != null&&!value.equalsIgnoreCase("null")) {
            editText.setText(value);
        } else {
            editText.setText("");
        }
    }

    public static void setText(EditText editText, Double value) {
        if (value != null) {
            // Uses Java's double formatting, so 2.5 shows as "2.5" and 3.0 as "3.0".
            editText.setText(String.valueOf(value));
        } else {
            editText.setText("");
        }
    }



    public static void loadImage(Context mContext, String url, ImageView imageView, int width, int height) {
        System.out.println("IMAGE URL IS= " + url);
        // A non-empty URL is fetched, resized to width by height and center-cropped, with the
        // default placeholder shown while loading. A null or empty URL loads the placeholder
        // itself at the same size.
        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).resize(width, height).centerCrop().
                    placeholder(R.drawable.default_placeholder).into(imageView);
        } else {
            Picasso.with(mContext).load(R.drawable.default_placeholder)
                    .resize(width, height).centerCrop().into(imageView);
        }
    }
    /**
     * Takes height before width, the reverse of the overload above, but still passes width first
     * to resize. The caller's placeholder is used both while loading and when the URL is missing.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int placeholder, int height, int width) {
        System.out.println("IMAGE URL IS= " + url);
        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).resize(width, height).centerCrop().
                    placeholder(placeholder).into(imageView);
        } else {
            Picasso.with(mContext).load(placeholder)
                    .resize(width, height).centerCrop().into(imageView);
        }
    }

    /**
     * Turns the 24-hour server time into the 12-hour display form, so a time part of 14:30:00
     * becomes 02:30 PM after the day-month-year date.
     */
    public static String getDateTimeFromServerDateTime(String date) {
        String data = date;
        try {
            Date server_formate_date = serverDateTimeFormat.parse(data);
            data = displayDateTimeformat.format(server_formate_date);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            return data;
        }
    }

    /**
     * Keeps only the time of a full server date-time, for example 09:05:00 becomes 09:05 AM.
     */
    public static String getTimeFromServerDateTime(String date) {
        String data = date;
        try {
            Date server_formate_date = serverDateTimeFormat.parse(data);
            data = displayTimeformat.format(server_formate_date);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            return data;
        }
    }
    /**
     * Needs the full date-time pattern to parse, then drops the time and keeps the day-month-year
     * date.
     */
    public static String getDateFromServerDateTime(String date) {
        String data = date;
        try {
            Date server_formate_date = serverDateTimeFormat.parse(data);
            data = displayDateformat.format(server_formate_date);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            return data;
        }
    }

    /**
     * Parses a bare 24-hour time: 14:05:00 gives "02:05 PM" and 00:15:00 gives "12:15 AM".
     */
    public static String getTimeFromServerTime(String time) {
        String data = time;
        try {
            Date server_formate_time = serverTimeFormat.parse(data);
            data = displayTimeformat.format(server_formate_time);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            return data;
        }
    }
}
