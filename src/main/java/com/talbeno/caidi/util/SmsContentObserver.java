/*
 * On each change in the SMS provider, reads only the body of the newest inbox message, sorted by
 * date descending. It writes the first standalone run of 4 to 6 digits into the given field and
 * leaves the field alone when none is found.
 */
package com.talbeno.caidi.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and puts the verification code of the newest message into the code field.
 */
public class SmsContentObserver extends ContentObserver {
    /**
     * The lookarounds reject digits inside longer numbers: "code 5821." gives "5821", but
     * "1234567" gives no match.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final Activity activity;
    private final EditText codeView;

    public SmsContentObserver(Handler handler, Activity activity, EditText codeView) {
        super(handler);
        this.activity = activity;
        this.codeView = codeView;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    // ContentObserver delivers onChange through the Handler given to the
                    // constructor, so the field is updated on that handler's thread.
                    codeView.setText(matcher.group());
                }
            }
        } catch (SecurityException e) {
            // No permission to read SMS: the user types the code.
        } finally {
            // The cursor is closed in finally, so it is released even when reading it fails or no
            // code is found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
