/*
 * Builds its only view in code: a TextView centred in the window that shows the no_file_found
 * string. It reads no intent extras.
 */
package com.welrozo.filerecovery.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.filerecovery.R;

/**
 * Shown when a scan found no album.
 */
public class NoFileActiviy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.no_file_found);
        setContentView(textView);
    }
}
