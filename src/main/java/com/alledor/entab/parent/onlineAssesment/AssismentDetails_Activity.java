/*
 * Detail screen that shows one server image in a single ImageView. It reads a relative path from
 * the "PATH" intent extra, prefixes Singlton's BaseUrl and hands the result to Picasso. A back
 * text-button drawn with an icon font finishes the activity with the same slide animation used on
 * entry.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

public class AssismentDetails_Activity extends Activity {
    String imagePath = "";

    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment_details_);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        // setStatusBarColor exists from API 21. The window must draw system bar backgrounds and
        // have the translucent flag cleared for the colour to show. The keyboard-hidden mode is
        // set inside this block too, so it applies only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = AssismentDetails_Activity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(AssismentDetails_Activity.this, R.color.stts_green));

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        ImageView imageView = (ImageView)findViewById(R.id.assessment_detail);

        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView bButton = (TextView) findViewById(R.id.back);
        bButton.setTypeface(font);
        bButton.setTextColor(Color.WHITE);
        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        Bundle extras = getIntent().getExtras();
        // Without extras imagePath stays "" and the bare BaseUrl is loaded; extras without a
        // "PATH" key make getString return null, which string concatenation turns into the text
        // "null".
        if (extras != null) {
            imagePath = extras.getString("PATH");
        }
        Picasso.with(this).load(Singlton.getInstance().BaseUrl + imagePath).into(imageView);

    }
}
