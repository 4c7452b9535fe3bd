/*
 * Runs a full-height bottom sheet where the user picks a route's start and end places, storing
 * both in a MainMapViewModel shared with the host activity. Tapping either field opens
 * SearchPlaceLocDialog. Its selection comes back over the event bus and goes through clickPlace,
 * the same path as a tap on a cached suggestion in the list. The isSearchFromPlaceLoc flag decides
 * whether a pick fills the start or the end. After a valid end is chosen, PLACE_SEARCH_CLICK_ITEM
 * is posted and the sheet closes.
 */
package com.vn.quanonex.mapviet.main.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.BaseBottomSheetDialog
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.main.MainMapViewModel
import com.vn.quanonex.mapviet.main.adapter.PlacesAutoCompleteAdapter
import com.vn.quanonex.mapviet.utils.AppLogger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SearchBothFromToPlaceLocDialog : BaseBottomSheetDialog(), PlacesAutoCompleteAdapter.ClickListener {
    override fun clickPlace(place: PlaceAutocomplete?) {
        // A start pick is stored and cached, and the flag is cleared so the next pick, from the
        // list or the bus, fills the end.
        if (isSearchFromPlaceLoc) {
            viewModel.setStartPlaceLoc(PlaceLocation(place))
            viewModel.savePlaceAutoCompleteToCached(place)
            setStartText(place?.placeAddress)
            isSearchFromPlaceLoc = false
        } else {
            val endPlaceTmp = PlaceLocation(place)
            // An end whose coordinates match the start's, as judged by MyUtil.isSameLocations, is
            // rejected. The flag stays false, so the user can simply pick another end.
            if (MyUtil.isSameLocations(endPlaceTmp.latLng(), viewModel.getStartPlaceLoc()?.latLng())) {
                showToastErrorLong(R.string.start_place_same_end_place)
                return
            }
            viewModel.savePlaceAutoCompleteToCached(place)
            viewModel.setEndPlaceLoc(endPlaceTmp)
            // The event is posted and the sheet dismissed only once an end that differs from the
            // start has been stored.
            eventBusPost(MessageTypeEventBus.PLACE_SEARCH_CLICK_ITEM)
            dismiss()
        }
    }

    @BindView(R.id.edt_search_from)
    lateinit var edt_search_from: TextView


    @BindView(R.id.edt_search_to)
    lateinit var edt_search_to: TextView


    @BindView(R.id.rv_suggess)
    lateinit var rv_suggess: RecyclerView

    /**
     * Created in initViews, which onCreateView calls before onActivityCreated, so the cache
     * observer below already finds it set.
     */
    var adapter: PlacesAutoCompleteAdapter? = null
    /**
     * Scoped to the host activity through ViewModelProviders.of(activity), so the start and end
     * set here are seen by anything else using that activity's MainMapViewModel.
     */
    lateinit var viewModel: MainMapViewModel
    /**
     * True means the next pick fills the start field; false means it fills the end field.
     */
    var isSearchFromPlaceLoc = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_both_from_to_place_loc_dialog, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        initViews()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init view model
        viewModel = ViewModelProviders.of(activity!!).get(MainMapViewModel::class.java)

        // get place search suggess from cache
        viewModel.getPlacesSuggessFromCached()
        // The observer is tied to this fragment's lifecycle. A null or empty list leaves the
        // adapter's data unchanged.
        viewModel.observePlaceSuggessCached().observe(this, object : Observer<List<PlaceAutocomplete>?> {
            override fun onChanged(t: List<PlaceAutocomplete>?) {
                if (!(t ?: emptyList()).isEmpty()) {
                    adapter?.setCacheDataList(t)
                }
            }
        })

        // if current location is known, use it as start place and set UI text
        if (viewModel.currentLocation != null) {
            setStartText(R.string.your_location)
            viewModel.setCurrentIsStartPlaceLoc()
            // The start is already filled from the current location, so the first pick goes to the
            // end.
            isSearchFromPlaceLoc = false
        } else {
            isSearchFromPlaceLoc = true
            // The null cast selects the String overload, which shows the "from" hint in the
            // secondary text colour.
            setStartText(null as String?)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every observer registered with this fragment as lifecycle owner.
        viewModel.observePlaceSuggessCached().removeObservers(this)
    }

    override fun initViews() {
        adapter = PlacesAutoCompleteAdapter(context)
        adapter?.setClickListener(this)
        rv_suggess.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    @OnClick(R.id.edt_search_from)
    fun edt_search_from() {
        // The flag is set before the search dialog opens, so the selection that returns over the
        // bus fills the start field.
        isSearchFromPlaceLoc = true
        if (activity is BaseActivity) {
            (activity as BaseActivity).showDialog(SearchPlaceLocDialog.newInstance(isSearchFromPlaceLoc), "SearchPlaceLocDialog")
        }
    }

    @OnClick(R.id.edt_search_to)
    fun edt_search_to() {
        // Same as for the start field, but the returning selection fills the end.
        isSearchFromPlaceLoc = false
        if (activity is BaseActivity) {
            (activity as BaseActivity).showDialog(SearchPlaceLocDialog.newInstance(isSearchFromPlaceLoc), "SearchPlaceLocDialog")
        }
    }

    @OnClick(R.id.btn_back)
    fun btn_back() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // design_bottom_sheet is the container view of the support library's bottom sheet.
            // Giving it MATCH_PARENT height and a peek height equal to the screen height makes the
            // sheet open fully expanded.
            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as View
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels)
            view?.requestLayout()
        }
        // Bus events, including selections from SearchPlaceLocDialog, are handled only between
        // this registration and the one in onStop.
        registerEvenBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEvenBus()
    }

    //    even bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageFromEventBus(messageEventBus: MessageEventBus) {
        AppLogger.d("$TAG: messageFromEventBus: ${messageEventBus.type}")
        when (messageEventBus.type) {
            MessageTypeEventBus.SEARCH_PLACE_LOCATION_SELECT -> {
                // The selection is routed through clickPlace, so the current flag decides whether
                // it becomes the start or the end.
                clickPlace(messageEventBus.`object` as PlaceAutocomplete?)
            }

            MessageTypeEventBus.CURRENT_LOCATION_IS_START_PLACE -> {
                // The same effect as a known current location at startup: the start becomes "your
                // location" and the end is searched next.
                viewModel.setCurrentIsStartPlaceLoc()
                setStartText(R.string.your_location)
                isSearchFromPlaceLoc = false
            }
            else -> {}
        }
    }

    fun setStartText(textId: Int) {
        // Ids of zero or below count as no text. For example, setStartText(0) shows the "from"
        // hint.
        if (textId <= 0) setStartText(null as String?) else setStartText(getString(textId))
    }

    fun setText(edtAddress: TextView, textId: Int, hintTextId: Int) {
        if (textId <= 0) setText(edtAddress, null as String?, hintTextId) else setText(edtAddress, getString(textId), hintTextId)
    }

    fun setText(edtAddress: TextView, text: String?, hintTextId: Int) {
        // Null or empty text shows the hint resource in the dark_text_second colour; any other
        // text is shown in black.
        if ((text ?: "").isEmpty()) {
            edtAddress.setText(hintTextId)
            edtAddress.setTextColor(ContextCompat.getColor(context!!, R.color.dark_text_second))
        } else {
            edtAddress.setText(text)
            edtAddress.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        }
    }

    fun setStartText(text: String?) {
        setText(edt_search_from, text, R.string.search_map_address_from)
    }

    fun setEndText(textId: Int) {
        // Follows the same id rule as setStartText, but for the end field.
        if (textId <= 0) setEndText(null as String?) else setEndText(getString(textId))
    }

    fun setEndText(text: String?) {
        setText(edt_search_to, text, R.string.search_map_address_end)
    }
}
