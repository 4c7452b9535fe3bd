/*
 * Side menu panel that inflates its own layout, binds the email label through ButterKnife, fills
 * it with the stored user email, and passes clicks on four menu items to a registered listener by
 * view id. Only the attribute constructor inflates and binds, so instances built with the plain
 * constructor have no children and no email label.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vn.quanonex.mapviet.R;

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager;

public class MyNavigationView extends RelativeLayout {
    private MyNavigationViewListener mListener;

    private boolean isSingleCheckItem = true;
    @BindView(R.id.tv_email_user)
    TextView tv_email_user;

    public interface MyNavigationViewListener {
        /**
         * The boolean result is ignored by onClickMenuItem, so returning true or false has no
         * effect here.
         */
        boolean onNavigationItemSelected(int itemId);
    }

    /**
     * Does not inflate, bind or run init, so tv_email_user stays null.
     */
    public MyNavigationView(Context context) {
        super(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating must come before binding so ButterKnife can find tv_email_user, and init must
        // follow binding because it reads that field.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);

        initAttrs(attrs);
        init();
    }

    private void init() {
        tv_email_user.setText(prefManager().getMyEmail());
    }

    PrefManager prefManager() {
        return PrefManager.getInstance(getContext());
    }

    public void setMyNavigationViewListener(MyNavigationViewListener listener ) {
        this.mListener = listener;
    }

    /**
     * The clicked view's id is passed on unchanged; with no listener set, clicks are dropped.
     */
    @OnClick({R.id.nav_guidle, R.id.nav_setting, R.id.nav_about_me, R.id.nav_logout})
    public void onClickMenuItem(View item) {
        if (mListener != null) {
            mListener.onNavigationItemSelected(item.getId());
        }
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    /**
     * Subclasses may return another layout, but it must still contain every bound id or binding
     * fails.
     */
    protected int getLayoutResource() {
        return R.layout.my_navigation_view;
    }
}
