/*
 * Shows a full-height bottom-sheet dialog where the user types a destination, filters place
 * suggestions as they type, and passes the chosen place to the shared map view model. onCreateView
 * binds the views and wires the text watcher and adapter. The view model is fetched later in
 * onActivityCreated, which then loads cached suggestions into the existing adapter. Picking a
 * suggestion caches it, sets it as the end location, posts an event bus message and closes the
 * dialog.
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
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.main.MainMapViewModel
import com.vn.quanonex.mapviet.main.adapter.PlacesAutoCompleteAdapter

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SearchOnlyToPlaceLocDialog: BaseBottomSheetDialog(), PlacesAutoCompleteAdapter.ClickListener {

    @BindView(R.id.edt_search_to_place)
    lateinit var edt_search_to_place : EditText

    @BindView(R.id.rv_suggess)
    lateinit var rv_suggess : RecyclerView

    @BindView(R.id.btn_clear)
    lateinit var btn_clear : ImageButton

    /**
     * Created in initViews; the watcher uses safe calls, so text changes before then reach no
     * filter.
     */
    var adapter : PlacesAutoCompleteAdapter? = null

    /**
     * Scoped to the host activity, so the map screen reads the same instance and sees the end
     * location set here.
     */
    lateinit var viewModel : MainMapViewModel

    private val filterAddressWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // The clear button is visible only while there is text, and each change re-runs the
            // adapter filter on the full current text.
            if (s.isNotEmpty())
                btn_clear.visibility = View.VISIBLE
            else
                btn_clear.visibility = View.GONE
            adapter?.filter?.filter(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.search_only_to_place_loc_dialog, container, false)
        mUnbinder = ButterKnife.bind(this, root)
        initViews()
        return root
    }

    override fun initViews() {
        edt_search_to_place.addTextChangedListener(filterAddressWatcher)
        adapter = PlacesAutoCompleteAdapter(context)
        adapter?.setClickListener(this)
        rv_suggess.adapter = adapter
        adapter?.notifyDataSetChanged()
    }
    @OnClick(R.id.btn_back)
    fun btn_back(){
        dismiss()
    }

    @OnClick(R.id.btn_clear)
    fun btn_clear(){
        // Clearing fires the watcher with empty text, which hides this button and filters with an
        // empty string.
        edt_search_to_place.text.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(MainMapViewModel::class.java)
        //load cached place suggestions
        viewModel.getPlacesSuggessFromCached()
        // setCacheDataList is called only with a non-null, non-empty list.
        viewModel.observePlaceSuggessCached().observe(this, Observer<List<PlaceAutocomplete>> {
            if (it == null) return@Observer
            if (it.isEmpty()) return@Observer
            adapter?.setCacheDataList(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the observers registered with this fragment as owner, so a recreated view does not
        // stack a second observer.
        viewModel.observePlaceSuggessCached().removeObservers(this)
    }

    /**
     * The place is cached and set as the end location before the event is posted and the dialog
     * dismissed.
     */
    override fun clickPlace(place: PlaceAutocomplete?) {
        //save to cache to show in recyclerview
        viewModel.savePlaceAutoCompleteToCached(place)
        viewModel.setEndPlaceLoc(PlaceLocation(place))
        eventBusPost(MessageTypeEventBus.PLACE_SEARCH_CLICK_ITEM)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Making the sheet container match its parent and setting the peek height to the full
            // screen height opens the sheet fully expanded rather than partly peeked.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from<View?>(bottomSheet)
            behavior.peekHeight = resources.displayMetrics.heightPixels
            view?.requestLayout()
        }
    }
}
