/*
 * Shows a bottom sheet where the user picks one of three map types, which are stored in
 * preferences as the integers 1, 2 and 4. Each option row's click handler saves a new value only
 * when it differs from the stored one. It then redraws the selection markers, posts a
 * REFRESH_MAP_TYPE_DISPLAY event so subscribers can redraw the map, and closes the sheet.
 * refreshUi always reads the type back from preferences, both in onResume and after each change,
 * so the markers follow the stored value rather than the last tap.
 */
package com.vn.quanonex.mapviet.main.ui

import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.BaseBottomSheetDialog
import com.vn.quanonex.mapviet.utils.ViewUtil
import org.greenrobot.eventbus.EventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChangeMapTypeDialog :  BaseBottomSheetDialog(){

    @BindView(R.id.iv_select_dia_hinh)
    lateinit var iv_select_dia_hinh: View

    @BindView(R.id.iv_select_vetinh)
    lateinit var iv_select_vetinh: View

    @BindView(R.id.container)
    lateinit var container: ViewGroup

    @BindView(R.id.iv_select_default)
    lateinit var iv_select_default: View


    /**
     * Views must be bound here, before onResume calls refreshUi, because the marker fields are
     * lateinit and would throw if read unbound; the unbinder is kept in mUnbinder.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.change_map_type_dialog, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        initViews()
        return view
    }

    @OnClick(R.id.btn_close)
    fun btn_close(){
        dismiss()
    }

    @OnClick(R.id.lnl_ve_tinh)
    fun lnl_ve_tinh(){
        // Tapping the row that is already selected does nothing and leaves the sheet open: with 2
        // stored, this branch is skipped entirely.
        if(prefManager().getMapType() != 2) {
            prefManager().saveMapType(2)
            refreshUi()
            // Posted after saveMapType so any subscriber that reads the preference sees the new
            // value.
            eventBusPost()
            btn_close()
        }
    }
    @OnClick(R.id.lnl_default)
    fun lnl_default(){
        if(prefManager().getMapType() != 1) {
            prefManager().saveMapType(1)
            refreshUi()
            eventBusPost()
            btn_close()
        }
    }
    @OnClick(R.id.lnl_dia_hinh)
    fun lnl_dia_hinh(){
        if(prefManager().getMapType() != 4) {
            prefManager().saveMapType(4)
            refreshUi()
            eventBusPost()
            btn_close()
        }
    }

    /**
     * Sent on the default EventBus, so subscribers registered there receive the refresh request.
     */
    protected fun eventBusPost() {
        EventBus.getDefault().post(MessageEventBus(MessageTypeEventBus.REFRESH_MAP_TYPE_DISPLAY))
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the markers with the stored type each time the sheet resumes, before the user
        // taps anything.
        refreshUi()

    }

    /**
     * Define 3 type of map
     * 1: default map
     * 2: satellite map
     * 4: terrain map
     */
    fun refreshUi(){

        val mapType = prefManager().getMapType()
        when(mapType){
            2 -> {
                iv_select_vetinh.visibility = View.VISIBLE
                ViewUtil.setVisibility(View.INVISIBLE
                    , iv_select_default
                    , iv_select_dia_hinh
                )

            }
            4 -> {
                iv_select_dia_hinh.visibility = View.VISIBLE
                ViewUtil.setVisibility(View.INVISIBLE
                    , iv_select_vetinh
                    , iv_select_default
                )
            }
            1 -> {
                iv_select_default.visibility = View.VISIBLE
                ViewUtil.setVisibility(View.INVISIBLE
                    , iv_select_vetinh
                    , iv_select_dia_hinh
                )
            }
            else ->{
                iv_select_default.visibility = View.VISIBLE
                ViewUtil.setVisibility(View.INVISIBLE
                    , iv_select_vetinh
                    , iv_select_dia_hinh
                )
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener set in initViews so the closure is not kept on the dialog after its
        // view is destroyed.
        dialog?.setOnShowListener(null)
    }

    override fun initViews() {
        // Runs once the sheet is shown and measured; setting peekHeight to the sheet's full height
        // makes it open fully rather than at the behaviour's own peek height, and requestLayout on
        // the coordinator's parent applies the change.
        dialog?.setOnShowListener({ dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinator = bottomSheet?.parent
            val behaviour = BottomSheetBehavior.from<View>(bottomSheet)
            if (bottomSheet != null) {
                behaviour.peekHeight = bottomSheet.height
                coordinator?.parent?.requestLayout()
            }
        })
    }
}
