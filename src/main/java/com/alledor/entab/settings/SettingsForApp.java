/*
 * Builds the settings screen. onCreateView fetches the shared "util" service, inflates the
 * settings layout and hands its root to inistilaize. inistilaize loads two asset fonts, sets the
 * footer colour and header logo from the singleton's UserTypeID, and wires two taps: the logo
 * opens a fixed web address through ACTION_VIEW, and the card calls Util.enableAutoStart with the
 * host activity.
 */
package com.alledor.entab.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

public class SettingsForApp extends Fragment {


    Typeface typeface,font_txt;
   private UtilInterface utilObj;
    CardView card_view;
    RelativeLayout main;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View v = inflater.inflate(R.layout.settings_fragment, container, false);
        // inistilaize finds every child on this inflated root, so it must run after inflation and
        // before the view is returned. getActivity() is available here because onCreateView runs
        // while the fragment is attached.
        inistilaize(v);

        return v;
    }

    public void inistilaize(View V){
        card_view=V.findViewById(R.id.card_view);
        main=V.findViewById(R.id.main);


        // createFromAsset throws if the named font file is not in the app's assets.
        font_txt = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        LinearLayout layout = V.findViewById(R.id.footer);

        ImageView img = V.findViewById(R.id.headerTextLogin11);
        // User type 3 gets its own footer colour and the logo drawable. Type 1 gets a second
        // colour with logo222. Every other value gets a third colour with logo222.
        if (Singlton.getInstance().UserTypeID == 3) {
            layout.setBackgroundColor(Color.parseColor("#008245"));
            img.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        }
        else if(Singlton.getInstance().UserTypeID==1){
            layout.setBackgroundColor(Color.parseColor("#35719E"));
            img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        }
        else {
            layout.setBackgroundColor(Color.parseColor("#0aadb2"));
            img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.schoolvendor.example"));
                // This is an implicit intent, so startActivity throws ActivityNotFoundException
                // when no installed app handles ACTION_VIEW for the address.
                startActivity(i);
            }
        });
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.enableAutoStart(getActivity());
            }
        });


    }
    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
