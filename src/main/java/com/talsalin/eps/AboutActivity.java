/*
 * Inflates activity_about, binds its back row and terms text through ButterKnife, and attaches two
 * click listeners: back calls finish and the terms text starts TermsOfUseActivity. It keeps no
 * state beyond the bound views.
 */
package com.talsalin.eps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * About screen, opened from MoreInfoActivity: back closes it, and the terms link opens
 * TermsOfUseActivity.
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.termsofuse)
    public TextView termsOfUse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView because ButterKnife looks the ids up in the decor
        // view; the fields stay null until then.
        ButterKnife.bind(this, getWindow().getDecorView());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, TermsOfUseActivity.class));
            }
        });
    }
}
