/*
 * An activity that shows the location example layout and closes when either the close icon or the
 * main view is tapped. Both clicks are wired through ButterKnife.
 */
package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;

public class LocExampleDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loc_example);
        // Binding has to follow setContentView so that the annotated views exist to be found.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ic_dialog_close)
    void onClose() {
        finish();
    }

    @OnClick(R.id.main)
    void onClose2() {
        finish();
    }
}
