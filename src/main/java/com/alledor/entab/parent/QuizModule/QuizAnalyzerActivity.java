/*
 * Shows the activity_quiz_analyzer layout and does nothing else; it holds no state and makes no
 * requests.
 */
package com.alledor.entab.parent.QuizModule;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

public class QuizAnalyzerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_analyzer);
    }
}
