/*
 * An alert dialog that hosts a DatePicker inflated from its own layout and passes the chosen date
 * to a DatePickerDialog.OnDateSetListener when OK is pressed. Every constructor inflates the
 * picker through init. showDatePicker must then be called to set the OK button, the listener and
 * the starting date, and it shows the dialog.
 */
package com.alledor.entab.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

public class MyDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,DatePicker.OnDateChangedListener {

    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private DatePicker mDatePicker;

    public MyDatePickerDialog(Context context) {
        super(context);
        init();

    }

    protected MyDatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();

    }

    protected MyDatePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();

    }

    /**
     * Inflates with a null parent because setView attaches the view to the dialog.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // the datePicker is loaded from layout's xml.
        View view = inflater.inflate(R.layout.datepickerdialog_layout,null);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        setView(view);
    }
    /**
     * Sets the OK button and listener, starts the picker at the given date, or at today when the
     * date is null, and shows the dialog. Months are zero-based in both Calendar and DatePicker,
     * so they pass through unchanged.
     */
    public void showDatePicker(DatePickerDialog.OnDateSetListener onDateSetListener, Calendar date) {

        setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
        mDateSetListener = onDateSetListener;

        // now set the Date to MyDatePickerDialog
        if (date == null) date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DATE);

        // Passing this as the listener routes each picker change to onDateChanged.
        mDatePicker.init(year, month, day, this);


        this.show();
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // OK reports the picker's current year, zero-based month and day to the listener. The
        // negative branch cancels the dialog if such a button is set.
        switch (arg1) {
            // OK button
            case BUTTON_POSITIVE:
                if (mDateSetListener != null) {
                    // the following clearFocus() calling make that
                    // onValueChange will be called if a user types some value in edit text
                    // and click OK button without typing Enter key
                    mDatePicker.clearFocus();
                    if (mDateSetListener != null) {
                        mDateSetListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                                mDatePicker.getDayOfMonth());
                    }
                }
                break;

            // Cancel button
            case BUTTON_NEGATIVE:
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Re-initialises the picker with the date just chosen and keeps this dialog as its change
        // listener.
        mDatePicker.init(year,monthOfYear,dayOfMonth,this);
    }
}
