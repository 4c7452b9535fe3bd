/*
 * Reuses the search dialog to replace a route's start or end place, chosen by a flag stored in the
 * fragment arguments by newInstance. A selected place is cached and posted with either a start or
 * an end event, and the "current location" button posts only in start mode.
 */
package com.vn.quanonex.mapviet.main.ui

import android.os.Bundle
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

class ChangeStartOrEndPlaceLocDialog :  SearchPlaceLocDialog(){
    companion object {
        @JvmStatic
        fun newInstance(isSearchFromPlace: Boolean): ChangeStartOrEndPlaceLocDialog {
            val fragment = ChangeStartOrEndPlaceLocDialog()
            val args = Bundle()
            args.putBoolean(IS_SEARCH_FROM_PLACE, isSearchFromPlace);
            fragment.setArguments(args);
            return fragment
        }
    }


    /**
     * Both branches cache the place the same way; only the event type differs, so receivers can
     * tell which route end changed.
     */
    override fun handlePlaceSelect(place: PlaceAutocomplete?) {
        if (isSearchFromPlaceLoc) {
            viewModel.savePlaceAutoCompleteToCached(place)
            eventBusPost(MessageTypeEventBus.CHANGE_START_PLACE_JUST_SELECT_NOW, place)
        } else {
            viewModel.savePlaceAutoCompleteToCached(place)
            eventBusPost(MessageTypeEventBus.CHANGE_END_PLACE_JUST_SELECT_NOW, place)
        }
        dismiss()
    }
    override fun btn_current_location() {
        if (isSearchFromPlaceLoc)  {
            // In end-place mode no event is posted and the dialog just closes.
            eventBusPost(MessageTypeEventBus.CHANGE_CURRENT_LOCATION_TO_START_PLACE)
        }
        dismiss()
    }
}
