package com.alledor.entab.parent.onlineAssesment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing of its own. All behaviour comes from AppCompatActivity.
 */
public class SetsSelection_assesment extends AppCompatActivity {
}
