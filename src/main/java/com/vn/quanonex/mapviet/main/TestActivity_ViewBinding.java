/*
 * Connects a TestActivity to its layout. The constructor stores the RecyclerView found by id in
 * rv_accounts. It also makes clicks on the btn view call the activity's btn method, and keeps that
 * view so unbind can remove the listener. unbind clears the field and the listener once; a second
 * call throws.
 */
package com.vn.quanonex.mapviet.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View btnOnClick;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        // Searches the window's decor view, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        target.rv_accounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rv_accounts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn, "method 'btn'");
        btnOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn();
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The listener is removed after the field is cleared; btnOnClick is never null here,
        // because a failed lookup makes the constructor throw.
        target.rv_accounts = null;

        btnOnClick.setOnClickListener(null);
        btnOnClick = null;
    }
}
