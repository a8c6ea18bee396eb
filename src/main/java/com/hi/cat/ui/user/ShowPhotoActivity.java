/*
 * Displays a serialized list of UserPhoto items in a ViewPager, starting at the index from the
 * intent, with a one-based "current/total" counter. Photo taps go to ShowPhotoCloseListener and
 * page changes go to ShowPhotoPageListener, and both are given this activity.
 */
package com.hi.cat.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hi.cat.base.BaseActivity;
import com.hi.xchat_core.user.bean.UserPhoto;
import com.online.rapworld.R;

import java.util.ArrayList;

/**
 * 全屏查看相册，点图片关闭
 */
public class ShowPhotoActivity extends BaseActivity {

    TextView countView;
    PhotoAdapter photoAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // The caller must put the list in the "photoList" extra as a Serializable ArrayList,
        // because this cast is unchecked.
        ArrayList<UserPhoto> photos = (ArrayList<UserPhoto>) getIntent().getSerializableExtra("photoList");
        int position = getIntent().getIntExtra("position", 0);
        countView = findViewById(R.id.tv_count);
        ViewPager viewPager = findViewById(R.id.view_pager);
        photoAdapter = new PhotoAdapter(this, photos);
        photoAdapter.setOnPhotoClickListener(new ShowPhotoCloseListener(this));
        viewPager.setAdapter(photoAdapter);
        viewPager.addOnPageChangeListener(new ShowPhotoPageListener(this));
        viewPager.setCurrentItem(position, false);
        // Sets the counter for the starting page; for example, position 2 of 5 photos shows "3/5".
        countView.setText((position + 1) + "/" + photoAdapter.getCount());
    }

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }
}
