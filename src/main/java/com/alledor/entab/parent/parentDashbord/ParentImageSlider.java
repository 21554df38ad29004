/*
 * Supplies pages to a ViewPager, one per entry of imagesArray. Each page inflates content_custom,
 * sets that entry as the ImageView's background resource and is added to the container, and
 * destroyItem removes it again. The page view itself serves as the key object returned by
 * instantiateItem, which is why isViewFromObject compares by identity.
 */
package com.alledor.entab.parent.parentDashbord;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alledor.entab.ui.R;

public class ParentImageSlider extends PagerAdapter {

    private Activity activity;
    private Integer[] imagesArray;
    private String[] namesArray;

    public ParentImageSlider(Activity activity, Integer[] imagesArray, String[] namesArray) {
        this.activity = activity;
        this.imagesArray = imagesArray;
        this.namesArray = namesArray;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = activity.getLayoutInflater().inflate(R.layout.content_custom, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Positions run from 0 to getCount() - 1, so every entry must be a valid drawable id; a
        // null Integer throws when it is unboxed here.
        imageView.setBackgroundResource(imagesArray[position]);
        // The page has to be added to the container here, because destroyItem later removes this
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {

        return imagesArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
