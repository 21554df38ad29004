/*
 * Activity that only shows the activity_play layout and looks up its gifview image without
 * configuring it further.
 */
package com.alledor.entab.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

public class Play extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);
        ImageView imageView =(ImageView) findViewById(R.id.gifview);

    }
}
