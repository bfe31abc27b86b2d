package com.quadaren.fridae.utils.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import java.io.File;

import app.common.AppUtils;

/**
 * Shows one picture full screen: the String extra "imagePath" is a file path when the boolean extra
 * "isFile" is true, otherwise a URL; a non-empty "imageThumbPath" URL shows until it has loaded.
 * A tap on the picture closes the screen.
 */
public class ImageViewFullScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fullscreen);
        ImageView imageView = findViewById(R.id.img_full_screen);
        imageView.setOnClickListener(v -> finish());

        String imagePath = getIntent().getStringExtra("imagePath");
        String imageThumbPath = getIntent().getStringExtra("imageThumbPath");
        boolean isFile = getIntent().getBooleanExtra("isFile", false);
        if (AppUtils.isEmptyValue(imagePath)) {
            return;
        }

        RequestBuilder<Drawable> request = isFile
                ? Glide.with(this).load(new File(imagePath))
                : Glide.with(this).load(imagePath);
        if (!AppUtils.isEmptyValue(imageThumbPath)) {
            request = request.thumbnail(Glide.with(this).load(imageThumbPath));
        }
        request.fitCenter().into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }
}
