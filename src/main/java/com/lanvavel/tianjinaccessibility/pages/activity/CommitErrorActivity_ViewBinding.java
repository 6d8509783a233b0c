/*
 * Connects CommitErrorActivity's annotated fields to views found under a source view. It routes
 * clicks on the commit, back and example views to onComit, onBack and openExample through
 * debouncing listeners. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind also nulls every bound field, and a second call to unbind throws.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class CommitErrorActivity_ViewBinding implements Unbinder {
    private CommitErrorActivity target;

    private View view2131297378;
    private View view2131297306;
    private View view2131297380;

    /**
     * Binds against the activity's window decor view, so it must run after setContentView has
     * inflated the layout, as onCreate does.
     */
    public CommitErrorActivity_ViewBinding(CommitErrorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommitErrorActivity_ViewBinding(final CommitErrorActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description when the id is missing or the
        // view has the wrong type, instead of leaving the field null.
        target.facilitiesRadioGroup = Utils.findRequiredViewAsType(source, R.id.commit_error_rgs, "field 'facilitiesRadioGroup'", RadioGroup.class);
        // The commit view is both stored in view_commit and given a click handler, hence the
        // combined description.
        View view = Utils.findRequiredView(source, R.id.commit_error_commit, "field 'view_commit' and method 'onComit'");
        target.view_commit = view;
        view2131297378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComit();
            }
        });
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.commit_error_rv, "field 'imageRecyclerView'", RecyclerView.class);
        target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.commit_error_et, "field 'feedbackEdit'", EditText.class);
        target.feedbackContentView = Utils.findRequiredViewAsType(source, R.id.commit_error_tv, "field 'feedbackContentView'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.commit_error_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
        view2131297306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_error_open_example, "method 'openExample'");
        view2131297380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openExample();
            }
        });
    }

    @Override
    public void unbind() {
        CommitErrorActivity target = this.target;
        // Clearing target right after this check makes the guard reject a second unbind before
        // anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.facilitiesRadioGroup = null;
        target.view_commit = null;
        target.imageRecyclerView = null;
        target.feedbackEdit = null;
        target.feedbackContentView = null;
        target.tv_phone = null;

        view2131297378.setOnClickListener(null);
        view2131297378 = null;
        view2131297306.setOnClickListener(null);
        view2131297306 = null;
        view2131297380.setOnClickListener(null);
        view2131297380 = null;
    }
}
