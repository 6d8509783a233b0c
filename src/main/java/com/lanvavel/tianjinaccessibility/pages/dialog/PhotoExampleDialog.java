package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanvavel.tianjinaccessibility.R;

/**
 * The photo example page, an Activity used as a dialog like LocExampleDialog. Tapping the close
 * icon or the root view finishes it.
 */
public class PhotoExampleDialog extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_example);
        findViewById(R.id.ic_dialog_close).setOnClickListener(this);
        findViewById(R.id.main).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
