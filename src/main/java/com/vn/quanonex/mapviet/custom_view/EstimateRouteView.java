/*
 * Route panel that fills its text views from one directions leg using the MapsFactory and
 * MapHelper formatters, and that shows the current speed. Its close button only posts
 * CLOSE_ROUTE_DIRECTION_START_END on the default EventBus, and the host then hides the panel. As
 * in the other custom views, only the attribute constructor inflates the layout and assigns the
 * fields.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.data.models.map.Legs;
import com.vn.quanonex.mapviet.main.MapHelper;
import com.vn.quanonex.mapviet.utils.MapsFactory;

import org.greenrobot.eventbus.EventBus;

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus;
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus;

/**
 * Route panel with remaining time, distance, arrival time, current speed and a close button.
 */
public class EstimateRouteView extends RelativeLayout {
    TextView tv_estimate_time;
    TextView tv_estimate_distance;
    TextView tv_estimate_arrival;
    TextView tv_estimate_speed;

    /**
     * Inflates nothing, so the text view fields stay null when this constructor is used.
     */
    public EstimateRouteView(Context context) {
        super(context);
    }

    public EstimateRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }

    /**
     * Distance is in metres and duration in seconds. A leg without distance or duration counts
     * them as 0.
     */
    public void setEstimateDistanceTime(Legs leg) {
        // A null leg leaves the values already on screen.
        if (leg == null) return;
        int metres = leg.getDistance() != null ? leg.getDistance().getValue() : 0;
        int seconds = leg.getDuration() != null ? leg.getDuration().getValue() : 0;
        // For example, a leg of 12345 m and 900 s passes 900 to the time and arrival formatters
        // and 12345.0 to the distance formatter.
        tv_estimate_time.setText(MapsFactory.INSTANCE.setEstimateTime(seconds));
        tv_estimate_distance.setText(MapsFactory.INSTANCE.setEstimateDistance((double) metres));
        tv_estimate_arrival.setText(MapHelper.estimateArrivalTime(seconds));
    }

    public void setCurrentVantoc(double speedKmh) {
        // Rounded half up, so 59.5 km/h shows "60".
        tv_estimate_speed.setText(String.valueOf(Math.round(speedKmh)));
    }

    private void init() {
        tv_estimate_time = findViewById(R.id.tv_estimate_time);
        tv_estimate_distance = findViewById(R.id.tv_estimate_distance);
        tv_estimate_arrival = findViewById(R.id.tv_estimate_arrival);
        tv_estimate_speed = findViewById(R.id.tv_estimate_speed);
        // The close button needs no field, because its only job is to post the message.
        findViewById(R.id.btn_close_route).setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.CLOSE_ROUTE_DIRECTION_START_END, true));
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.estimate_route_layout;
    }

    protected void eventBusPost(MessageTypeEventBus type, Object data) {
        EventBus.getDefault().post(new MessageEventBus(type, data));
    }
}
