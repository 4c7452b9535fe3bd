/*
 * Custom bottom bar that inflates its own layout and switches among three exclusive modes: the
 * go-to-address button, the start-route button, or the current-speed panel. The two buttons only
 * post messages on the default EventBus, and the hosting screen decides what happens next.
 * MainMapActivity2 handles both message types. Subclasses can swap the layout and attribute
 * handling through the protected hooks, but the layout must still contain every id that init looks
 * up.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;

import org.greenrobot.eventbus.EventBus;

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus;
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus;

/**
 * Bottom action bar of the map: directions button, start button or current speed, plus an
 * optional speed-limit badge.
 */
public class ActionsInMapView extends RelativeLayout {
    View btn_go_address;
    View btn_start_route;
    View lnl_current_vantoc;
    TextView tv_current_vantoc;
    TextView tv_limit_speed_value;

    /**
     * Only the attribute constructor inflates the layout and assigns the fields; with this one
     * they stay null.
     */
    public ActionsInMapView(Context context) {
        super(context);
    }

    public ActionsInMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        // initAttrs runs before init, so the view fields are still unassigned when it is called.
        initAttrs(attrs);
        init();
    }

    /**
     * Each mode method sets all three views, so the result never depends on the previous mode.
     */
    public void enableGoAddressBtnAction() {
        btn_go_address.setVisibility(VISIBLE);
        btn_start_route.setVisibility(GONE);
        lnl_current_vantoc.setVisibility(GONE);
    }

    public void enableStartRouteBtnAction() {
        btn_start_route.setVisibility(VISIBLE);
        btn_go_address.setVisibility(GONE);
        lnl_current_vantoc.setVisibility(GONE);
    }

    public void displayCurrentVantoc() {
        btn_go_address.setVisibility(GONE);
        btn_start_route.setVisibility(GONE);
        lnl_current_vantoc.setVisibility(VISIBLE);
    }

    public void setCurrentVantoc(double speedKmh) {
        // Rounded half up to whole km/h; for example, 47.5 shows "48" and 47.4 shows "47".
        tv_current_vantoc.setText(String.valueOf(Math.round(speedKmh)));
    }

    public void showLimitVanTocUi(boolean isShow) {
        // Only the limit text view is toggled here, not the whole bar.
        tv_limit_speed_value.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLimitVantoc(int limit) {
        tv_limit_speed_value.setText(String.valueOf(limit));
    }

    private void init() {
        btn_go_address = findViewById(R.id.btn_go_address);
        btn_start_route = findViewById(R.id.btn_start_route);
        lnl_current_vantoc = findViewById(R.id.lnl_current_vantoc);
        tv_current_vantoc = findViewById(R.id.tv_current_vantoc);
        tv_limit_speed_value = findViewById(R.id.tv_limit_speed_value);

        btn_go_address.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.GO_TO_PICK_START_END_PLACE_LOC, true));
        btn_start_route.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.START_ROUTE_DIRECTION, true));

        // Starts in go-to-address mode with the limit hidden, whatever the layout declares.
        enableGoAddressBtnAction();
        showLimitVanTocUi(false);
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.actions_in_map_layout;
    }

    /**
     * The type and payload are wrapped in one MessageEventBus; if no subscriber is registered on
     * the default bus at that moment, nobody receives it.
     */
    protected void eventBusPost(MessageTypeEventBus type, Object data) {
        EventBus.getDefault().post(new MessageEventBus(type, data));
    }
}
