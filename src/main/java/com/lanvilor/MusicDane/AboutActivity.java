/*
 * Builds the about screen from PlayerState.about, which holds what the server settings supplied.
 * It reads the map once at creation and does not refresh.
 */
package com.lanvilor.MusicDane;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Map;

import app.utils.ImageLoader;
import app.utils.PlayerState;

/**
 * The app's about page: the about lines loaded from the server settings, one "key: value" a line.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        new ImageLoader(this).setupStatusBar(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.about_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StringBuilder text = new StringBuilder();
        if (PlayerState.about != null) {
            // Entries are joined in the map's insertion order, with a newline only between them,
            // so there is no trailing newline.
            for (Map.Entry<String, String> entry : PlayerState.about.entrySet()) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(entry.getKey()).append(": ").append(entry.getValue());
            }
        }
        // A null or empty map leaves the text empty, and the app name is shown instead.
        if (text.length() == 0) {
            text.append(getString(R.string.app_name));
        }
        ((TextView) findViewById(R.id.tv_about_text)).setText(text.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
