package com.alledor.entab.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog that opens on the "year", "month" (0-based) and "day" arguments, today
 * when they are missing, and hands the picked date to the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener onDateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        onDateSet = onDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int year = args.getInt("year", today.get(Calendar.YEAR));
        int month = args.getInt("month", today.get(Calendar.MONTH));
        int day = args.getInt("day", today.get(Calendar.DAY_OF_MONTH));
        return new DatePickerDialog(requireActivity(), onDateSet, year, month, day);
    }
}
