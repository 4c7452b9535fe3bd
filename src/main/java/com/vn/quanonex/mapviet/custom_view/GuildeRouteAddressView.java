/*
 * Header view that inflates its layout and shows the destination address of the route in one text
 * view. Only the attribute constructor inflates the layout and assigns that view.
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
 * Header showing the destination address of the current route.
 */
public class GuildeRouteAddressView extends RelativeLayout {
    TextView tv_route_address;

    /**
     * Inflates nothing, so tv_route_address stays null with this constructor.
     */
    public GuildeRouteAddressView(Context context) {
        super(context);
    }

    public GuildeRouteAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }

    public void setRouteAddress(String address) {
        // Null is shown as empty text, so the header goes blank instead of keeping the previous
        // address.
        tv_route_address.setText(address != null ? address : "");
    }

    private void init() {
        tv_route_address = findViewById(R.id.tv_route_address);
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.guilde_route_address_layout;
    }
}
