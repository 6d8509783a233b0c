package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
