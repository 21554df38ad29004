package com.alledor.entab.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.fragment.WebViewFragment;

/**
 * Shows one of the school's web utilities (fee payment and the other portal links of the Utility
 * menu) full screen. The caller passes the link as "ID" and its caption as "Caption"; the page is
 * the same WebViewFragment the parent drawer shows for these links.
 */
public class WebFeeUtility extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the page itself.
        if (savedInstanceState == null && getIntent().getStringExtra("ID") != null) {
            showPage(getIntent().getStringExtra("ID"), getIntent().getStringExtra("Caption"));
        }
    }

    /** Opens link in the web page fragment, with caption replacing "ParentPortal" in it. */
    protected void showPage(String link, String caption) {
        Bundle bnd = new Bundle();
        bnd.putString("ID", link);
        bnd.putString("Caption", caption);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bnd);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
