/*
 * Card showing a destination address with a button that posts an event bus request for directions
 * from the current location to that place. setPlaceToDetail stores the place and updates the
 * label. The button sends whatever place is stored at click time, possibly null, as the event
 * payload. Child views are looked up by id in init rather than through bound fields, so they exist
 * only after the attribute constructor runs.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete;

import org.greenrobot.eventbus.EventBus;

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus;
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus;

public class PlaceAddressView extends RelativeLayout {
    ImageView imageView;
    TextView tv_to_address_from_current;
    TextView tv_estimate_from_current;

    /**
     * Last place given to setPlaceToDetail; sent as the payload of the directions event.
     */
    PlaceAutocomplete toPlace;

    /**
     * Leaves the child views unset, so setPlaceToDetail needs an instance built with the attribute
     * constructor.
     */
    public PlaceAddressView(Context context) {
        super(context);
    }

    public PlaceAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }

    public void setPlaceToDetail(PlaceAutocomplete place) {
        toPlace = place;
        if (place != null) {
            tv_to_address_from_current.setText(place.getPlaceAddress());
        } else {
            // A null place clears the label while still replacing the stored place.
            tv_to_address_from_current.setText(null);
        }
    }

    private void init() {
        imageView = findViewById(R.id.imv);
        tv_to_address_from_current = findViewById(R.id.tv_to_address_from_current);
        tv_estimate_from_current = findViewById(R.id.tv_estimate_from_current);
        // The lambda reads toPlace when clicked, so later calls to setPlaceToDetail change what is
        // posted.
        findViewById(R.id.btn_direction_from_current_location).setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.DIRECTION_FROM_CURRENT_TO_PLACE_ADDRESS, toPlace));
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.direction_from_current_location_layout;
    }

    /**
     * Posts to the default bus; subscribers receive a MessageEventBus carrying the type and data.
     */
    protected void eventBusPost(MessageTypeEventBus type, Object data) {
        EventBus.getDefault().post(new MessageEventBus(type, data));
    }
}
