/*
 * A bottom-sheet dialog for choosing a place. Typing in the search field filters autocomplete
 * suggestions. Tapping a suggestion, the current-location row or back closes the sheet. A boolean
 * argument, set by newInstance and read in onCreate, marks the field as the start or the
 * destination search and sets its icon, hint and whether the current-location row shows. Cached
 * suggestions come from the activity-scoped MainMapViewModel and feed the adapter, and choices
 * reach other screens through event-bus posts made before dismissing.
 */
package com.vn.quanonex.mapviet.main.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.BaseBottomSheetDialog
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.main.MainMapViewModel
import com.vn.quanonex.mapviet.main.adapter.PlacesAutoCompleteAdapter
import com.vn.quanonex.mapviet.utils.ViewUtil

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

/**
 * Bundle key written by newInstance and read back in onCreate.
 */
const val IS_SEARCH_FROM_PLACE = "IS_SEARCH_FROM_PLACE"

open class SearchPlaceLocDialog : BaseBottomSheetDialog(), PlacesAutoCompleteAdapter.ClickListener{
    /**
     * Called by the adapter when a row is tapped; it goes through the open handlePlaceSelect so a
     * subclass can change what a selection does.
     */
    override fun clickPlace(place: PlaceAutocomplete?) {
        handlePlaceSelect(place)
    }

    @BindView(R.id.edt_search_to_place)
    lateinit var edt_search_to_place: EditText
    @BindView(R.id.rv_suggess)
    lateinit var rv_suggess: RecyclerView
    @BindView(R.id.btn_clear)
    lateinit var btn_clear: ImageButton
    @BindView(R.id.lnl_current_location)
    lateinit var lnl_current_location: ViewGroup

    var adapter: PlacesAutoCompleteAdapter? = null
    /**
     * Defaults to true, so a dialog created without arguments acts as the start-place search.
     */
    var isSearchFromPlaceLoc = true
    lateinit var viewModel: MainMapViewModel

    // Shows the clear button while there is text and filters the suggestions
    private val filterAddressWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                btn_clear.visibility = View.VISIBLE
            } else {
                btn_clear.visibility = View.GONE
            }
            // The filter also runs on empty text, so clearing the field refilters the list; before
            // initViews creates the adapter this does nothing.
            adapter?.filter?.filter(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isSearchFromPlace: Boolean) =
                SearchPlaceLocDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean(IS_SEARCH_FROM_PLACE, isSearchFromPlace)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to true, the same as the field default.
            isSearchFromPlaceLoc = it.getBoolean(IS_SEARCH_FROM_PLACE, true)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_to_place_loc_dialog, container, false)
        // Binding must happen before initViews, which reads the lateinit views and would throw if
        // they were still unset.
        mUnbinder = ButterKnife.bind(this, view)
        initViews()
        return view
    }

    override fun initViews() {
        edt_search_to_place.addTextChangedListener(filterAddressWatcher)
        if (isSearchFromPlaceLoc) {
            ViewUtil.setDrawableLeft(edt_search_to_place, R.drawable.ic_current_location_2)
            edt_search_to_place.setHint(R.string.search_map_address_from)
        } else {
            ViewUtil.setDrawableLeft(edt_search_to_place, R.drawable.ic_destination_red_2)
            edt_search_to_place.setHint(R.string.search_map_address)
        }

        adapter = PlacesAutoCompleteAdapter(context)
        adapter?.setClickListener(this)
        rv_suggess.adapter = adapter
        adapter?.notifyDataSetChanged()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity shares one MainMapViewModel with the host screen; activity!!
        // throws if the fragment is detached.
        viewModel = ViewModelProviders.of(activity!!).get(MainMapViewModel::class.java)

        // The row shows only for a start-place search with a known location. A destination search
        // hides it even when a location exists.
        when {
            (isSearchFromPlaceLoc && viewModel.currentLocation != null) -> lnl_current_location.visibility = View.VISIBLE
            else -> lnl_current_location.visibility = View.GONE
        }

        // The cached suggestions are requested first, then observed with the fragment as lifecycle
        // owner.
        viewModel.getPlacesSuggessFromCached()
        viewModel.observePlaceSuggessCached().observe(this, Observer {
            adapter?.setCacheDataList(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer was registered against the fragment, not its view, so it is removed here to
        // keep a recreated view from adding a second one.
        viewModel.observePlaceSuggessCached().removeObservers(this)
    }

    open fun handlePlaceSelect(place: PlaceAutocomplete?){
        // The post is made before dismiss so the selection is sent while the dialog is still
        // attached.
        eventBusPost(MessageTypeEventBus.SEARCH_PLACE_LOCATION_SELECT, place)
        dismiss()
    }

    @OnClick(R.id.btn_current_location)
    open fun btn_current_location() {
        eventBusPost(MessageTypeEventBus.CURRENT_LOCATION_IS_START_PLACE)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        if(dialog!=null){
            val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet)
            // Full-height layout plus a peek height equal to the screen height opens the sheet
            // fully expanded.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = resources.displayMetrics.heightPixels

            view?.requestLayout()
        }
    }

    @OnClick(R.id.btn_back)
    fun btn_back() {
        dismiss()
    }

    @OnClick(R.id.btn_clear)
    fun btn_clear() {
        // Clearing fires the text watcher, which hides this button and refilters the list.
        edt_search_to_place.text.clear()
    }
}
