/*
 * Pager adapter that builds one page per Advertisement. Each page decodes the image from the
 * assets file named by the ad, or shows the launcher icon when the name is empty, and a non-empty
 * link makes a tap open it with ACTION_VIEW. The inflated page view is itself the key object, so
 * isViewFromObject compares by equality and destroyItem removes it directly.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pager adapter for ad images loaded from the app's assets, one page per Advertisement item.
 */
public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Advertisement> ads;
    private LayoutInflater inflater;
    private Context context;
    private static final String ACTION_DEEP_LINK_METHOD = "deep_link_method";

    public SlidingImage_Adapter(Context context, ArrayList<Advertisement> ads) {
        this.context = context;
        this.ads = ads;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    /**
     * These three fields are shared by all pages and overwritten on each instantiateItem call. For
     * that reason the click listener reads the link from its own advertise and not from imageLink.
     */
    InputStream imageStream;
    String imageLink;
    Bitmap bitmap;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

        assert imageLayout != null;
        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);
        final Advertisement advertise = ads.get(position);

        // An IOException from opening the asset is printed, and the page is still added, just
        // without an image.
        try {

            if (advertise.getName() != null && !advertise.getName().isEmpty()) {
                imageStream = context.getAssets().open(advertise.getName());
                bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                // DENSITY_NONE makes the bitmap draw at its pixel size without density scaling.
                bitmap.setDensity(Bitmap.DENSITY_NONE);
                imageView.setImageBitmap(bitmap);
                imageLink=advertise.getImage_link();


                if(imageLink!=null && !imageLink.isEmpty()){

                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertise.getImage_link()));
                            context.startActivity(intent);

                        }
                    });
                }
            }else {
                // An ad with no name shows the launcher icon and gets no click handler.
                imageView.setImageResource(R.mipmap.ic_launcher);
            }

        }catch (IOException ex) {
            ex.printStackTrace();
        }

        // Index 0 inserts the page at the front of the container's children.
        container.addView(imageLayout, 0);

        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved, so pages are rebuilt from ads after a restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
