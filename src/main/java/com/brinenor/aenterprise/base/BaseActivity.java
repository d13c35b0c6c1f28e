package com.brinenor.aenterprise.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens: init() runs inside onCreate, before the screen's own set-up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window and any restored state exist when init() runs.
        init();
    }

    protected abstract void init();
}
