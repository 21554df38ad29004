/*
 * Displays the topic-selection layout when created; apart from the superclass call and inflating
 * that layout, it adds no behaviour.
 */
package com.alledor.entab.parent.QuizModule;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

public class TopicSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_selection);
    }
}
