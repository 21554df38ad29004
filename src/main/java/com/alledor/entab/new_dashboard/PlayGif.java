/*
 * Activity that only shows the activity_play_gif layout, with no other setup.
 */
package com.alledor.entab.new_dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

public class PlayGif extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gif);


    }
}
