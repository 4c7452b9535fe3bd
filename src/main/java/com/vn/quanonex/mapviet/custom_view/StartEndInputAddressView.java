/*
 * Header with start and end address fields plus back and swap buttons, where every tap posts an
 * event bus request instead of acting locally. Back, swap, change start and change end each post
 * their own type with true as data. Callers push chosen locations through setStartPlaceLoc and
 * setEndPlaceLoc, which store them and pick a label. A current location shows the your-location
 * string, and a place with data shows its address. Anything else, or an empty address, shows a
 * grey hint. The shared setText overloads colour real text black and hints dark_text_second.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.data.models.PlaceLocation;

import org.greenrobot.eventbus.EventBus;

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus;
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus;

public class StartEndInputAddressView extends RelativeLayout {
    ImageButton btn_back;
    TextView edt_search_from;
    TextView edt_search_to;
    ImageButton btn_switch_location;
    /**
     * Last locations passed to the setters; the labels are derived from them.
     */
    PlaceLocation fromPlace;
    PlaceLocation toPlace;

    public StartEndInputAddressView(Context context) {
        super(context);
    }

    public StartEndInputAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        init();
    }


    /**
     * fromPlace must be non-null because isCurrentLocation is called on it directly.
     */
    public void setStartPlaceLoc(PlaceLocation fromPlace) {
        this.fromPlace = fromPlace;
        // The current-location flag takes priority over any place data the location also holds.
        if (fromPlace.isCurrentLocation()) {
            setStartText(R.string.your_location);
        } else if (fromPlace.getPlaceData() != null) {
            setStartText(fromPlace.getPlaceData().getPlaceAddress());
        } else {
            // Passing null makes setText show the search-from hint in the secondary colour.
            setStartText(null);
        }
    }

    public void setEndPlaceLoc(PlaceLocation toPlace) {
        this.toPlace = toPlace;
        if (toPlace.isCurrentLocation()) {
            setEndText(R.string.your_location);
        } else if (toPlace.getPlaceData() != null) {
            setEndText(toPlace.getPlaceData().getPlaceAddress());
        } else {
            setEndText(null);
        }
    }

    private void init() {
        btn_back = findViewById(R.id.btn_back);
        edt_search_from = findViewById(R.id.edt_search_from);
        edt_search_to = findViewById(R.id.edt_search_to);
        btn_back = findViewById(R.id.btn_back);
        btn_switch_location = findViewById(R.id.btn_switch_location);

        btn_back.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW, true));

        btn_switch_location.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.SWITCH_START_END_PLACE_LOCATION, true));

        // The fields act as buttons: tapping one requests a new location rather than opening text
        // input here.
        edt_search_from.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.CHANGE_START_PLACE_LOCATION, true));
        edt_search_to.setOnClickListener(v ->
                eventBusPost(MessageTypeEventBus.CHANGE_END_PLACE_LOCATION, true));
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected int getLayoutResource() {
        return R.layout.start_end_address_input_view;
    }

    protected void eventBusPost(MessageTypeEventBus type, Object data) {
        EventBus.getDefault().post(new MessageEventBus(type, data));
    }

    /**
     * Resource ids are positive, so a value of 0 or below is treated as no text. For example,
     * setText(tv, 0, hintId) shows the hint.
     */
    void setText(TextView tv, int strId, int defaultId){
        if (strId <=0 ) setText(tv, null, defaultId);
        else setText(tv, getContext().getString(strId), defaultId);
    }
    void setText(TextView tv, String addr, int defaultId){
        // An empty string is treated like null. For example, "" shows defaultId in
        // dark_text_second instead of a blank black label.
        if ( addr != null && !addr.isEmpty()) {
            tv.setText(addr);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            tv.setText(defaultId);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text_second));
        }
    }

    void setStartText(int strId){
        // Unlike setEndText(int), this has no check for values of 0 or below, so it expects a
        // valid string resource id.
        setStartText(getContext().getString(strId));
    }

    void setStartText(String addr){
        setText(edt_search_from, addr, R.string.search_map_address_from);
    }

    void setEndText(int strId){
        // A value of 0 or below falls through to null, which shows the search-end hint.
        if (strId <=0 ) setEndText(null);
        else setEndText(getContext().getString(strId));
    }

    void setEndText(String addr){
        setText(edt_search_to, addr, R.string.search_map_address_end);
    }
}
