/*
 * Badge view that shows a speed-limit number. Unlike the limit text in ActionsInMapView, it hides
 * or shows the whole view. Only the attribute constructor inflates the layout and assigns the text
 * view.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;

/**
 * Round speed-limit badge. Its initial visibility is left to the layout that includes it.
 */
public class LimitVantocView extends RelativeLayout {
    TextView tv_limit_vantoc_value;

    public LimitVantocView(Context context) {
        super(context);
    }

    public LimitVantocView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }

    public void setLimitVantoc(int limit) {
        // Shown as a plain integer; for example, 60 displays "60".
        tv_limit_vantoc_value.setText(String.valueOf(limit));
    }

    public void showLimitVanTocUi(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space in its parent.
        setVisibility(isShow ? VISIBLE : GONE);
    }

    private void init() {
        tv_limit_vantoc_value = findViewById(R.id.tv_limit_vantoc_value);
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.limit_vantoc_layout;
    }
}
