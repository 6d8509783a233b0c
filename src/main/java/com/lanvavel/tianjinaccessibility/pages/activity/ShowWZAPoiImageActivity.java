/*
 * Full-screen image pager for one facility record. The intent supplies the record, the page to
 * open and the way each entry becomes a loadable address. Every page is a plain ImageView filled
 * by Glide. showIndex keeps the counter text in step with the selected page.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.Urls;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

/**
 * Shows the images of "wzapoi" (its tpmc, ';'-separated) one page each, from page "index", with
 * an "n/N" indicator. Type 1 entries are full URLs or local paths; otherwise they are file names on
 * the image server. A tap closes the viewer.
 */
public class ShowWZAPoiImageActivity extends BaseActivity {

    /**
     * Filled once in onCreate and read by the adapter and the counter, so its length is the page
     * count.
     */
    private String[] mImages;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        WzaPoiInfo info = (WzaPoiInfo) getIntent().getSerializableExtra("wzapoi");
        final boolean isFullPath = getIntent().getIntExtra("type", 0) == 1;
        // String.split always returns at least one element, so an empty tpmc still yields one page
        // with an empty entry.
        mImages = info.getTpmc().split(";");
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView that instantiateItem returns, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowWZAPoiImageActivity.this);
                // For any type other than 1, the entry is appended to the server prefix constant;
                // for type 1 it is loaded as it stands.
                String image = isFullPath ? mImages[position] : Urls.WZA_SMALL_IMG_URL_1500 + mImages[position];
                Glide.with(ShowWZAPoiImageActivity.this).load(image).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are created and dropped as the user swipes, so the view must be removed
                // here to avoid piling up in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
        // Called directly because opening on the first page fires no page change, which would
        // leave the counter empty.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is zero-based, so page 0 of 3 images reads "1/3".
        tvIndex.setText((position + 1) + "/" + mImages.length);
    }
}
