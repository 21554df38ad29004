/*
 * Opens a full-screen Material date picker over a transparent window and returns the chosen day to
 * the caller as a formatted string. Positive selection formats the picked UTC milliseconds as day,
 * short month name and year, puts the result in the "data" extra with RESULT_OK, and finishes. The
 * negative button finishes without calling setResult, so the caller receives the default canceled
 * result.
 */
package com.alledor.entab.new_dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CustomCalenderActivity extends AppCompatActivity {

    Activity activity;
    String parsedDate;
    String Dmonth,Dday;
    final String tag = "MyCalendarActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must come before setContentView: the title feature must be requested before content
        // is set, and the transparent background leaves only the picker visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.newcustomcalender);


        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText("SELECT A DATE");
        final MaterialDatePicker materialDatePicker = builder.build();
        materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
        // Not cancelable, so tapping outside or pressing back does not dismiss the picker; the
        // user must choose one of its buttons.
        materialDatePicker.setCancelable(false);
        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Object selection) {

                Log.d("selection", selection.toString());
                // The picker returns midnight UTC of the chosen day in milliseconds; formatting in
                // UTC keeps that day, whereas the device zone west of UTC would show the previous
                // day.
                long timestamp = Long.parseLong(selection.toString());
                // Three y letters still print the full year, because SimpleDateFormat shortens
                // only a two-letter year pattern, and month names follow the device's default
                // locale.
                SimpleDateFormat utcFormat = new SimpleDateFormat("dd-MMM-yyy");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedDate = utcFormat.format(new Date(timestamp));
                Log.d("TAG", "formattedDate" + formattedDate);

                parsedDate = formattedDate;

                if (parsedDate != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", parsedDate);
                    CustomCalenderActivity.this.setResult(RESULT_OK, intent);
                    CustomCalenderActivity.this.finish();
                }
                else
                CustomCalenderActivity.this.finish();
            }
        });

        // Dismisses the picker before finishing so no dialog is left attached to the closing
        // activity.
        materialDatePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDatePicker.dismiss();
                CustomCalenderActivity.this.finish();

            }
        });


    }

    @Override
    public void onDestroy() {
        Log.d(tag, "Destroying View ...");
        finish();
        super.onDestroy();
    }

}
