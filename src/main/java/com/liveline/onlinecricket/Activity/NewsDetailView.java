/*
 * Shows one news story built entirely in code: an image 400 px high, then the title and the
 * description, all taken from the intent extras newsImage, newsTitle and newsDesc.
 */
package com.liveline.onlinecricket.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class NewsDetailView extends AppCompatActivity {
    public ImageView newsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        newsImage = new ImageView(this);
        layout.addView(newsImage, LinearLayout.LayoutParams.MATCH_PARENT, 400);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("newsTitle"));
        layout.addView(title);
        TextView description = new TextView(this);
        description.setText(getIntent().getStringExtra("newsDesc"));
        layout.addView(description);
        setContentView(layout);
        // Glide loads the image asynchronously, so the drawable is set some time after onCreate
        // returns.
        Glide.with(this).load(getIntent().getStringExtra("newsImage")).into(newsImage);
    }
}
