/*
 * Arrival banner that shows an address and asks, via the event bus, to be hidden. The close and
 * finish buttons both post HIDE_ROUTE_ARRIVAL_NOTIFY with true, so a subscriber cannot tell which
 * one was pressed. The address label is found in init, so setAddress works only on instances built
 * with the attribute constructor.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;

import org.greenrobot.eventbus.EventBus;

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus;
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus;

public class RouteArrivalView extends RelativeLayout {
    TextView tv_address;

    public RouteArrivalView(Context context) {
        super(context);
    }

    public RouteArrivalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }

    public void setAddress(String address) {
        // Relies on tv_address set in init; it is null for instances built with the plain
        // constructor.
        tv_address.setText(address);
    }
    private void init() {
        // Both handlers post the same message, so hiding is left to whoever subscribes.
        findViewById(R.id.btn_close).setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.HIDE_ROUTE_ARRIVAL_NOTIFY, true));
        findViewById(R.id.btn_finish).setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.HIDE_ROUTE_ARRIVAL_NOTIFY, true));
        tv_address = findViewById(R.id.tv_address);
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.route_arrival_layout;
    }

    /**
     * Posts to the default bus; subscribers receive a MessageEventBus carrying the type and data.
     */
    protected void eventBusPost(MessageTypeEventBus type, Object data) {
        EventBus.getDefault().post(new MessageEventBus(type, data));
    }
}
