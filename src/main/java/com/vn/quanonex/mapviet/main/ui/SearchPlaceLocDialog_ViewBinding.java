/*
 * Binds a SearchPlaceLocDialog to its views with ButterKnife. It stores the suggestion list, the
 * search box, the clear button and the current-location row on the dialog, and wires btn_clear,
 * btn_current_location and btn_back clicks to the dialog methods of the same names. The lookups
 * run in the constructor against the given root and throw IllegalStateException on any missing id
 * or wrong type. unbind(), which overrides must call because of @CallSuper, undoes both parts and
 * may run once.
 */
package com.vn.quanonex.mapviet.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public class SearchPlaceLocDialog_ViewBinding implements Unbinder {
  private SearchPlaceLocDialog target;

  /**
   * Views given listeners, held only so unbind() can detach them. The current-location and back
   * buttons are not stored on the dialog, so these fields are their only references.
   */
  private View clearView;
  private View currentLocationView;
  private View backView;

  @UiThread
  public SearchPlaceLocDialog_ViewBinding(final SearchPlaceLocDialog target, View source) {
    this.target = target;

    View view;
    target.rv_suggess = Utils.findRequiredViewAsType(source, R.id.rv_suggess, "field 'rv_suggess'", RecyclerView.class);
    target.edt_search_to_place = Utils.findRequiredViewAsType(source, R.id.edt_search_to_place, "field 'edt_search_to_place'", EditText.class);
    // Found once and then cast, so the stored btn_clear and the listener share one instance. A
    // non-ImageButton view with this id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'btn_clear'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_clear();
      }
    });
    // lnl_current_location is a plain field with no listener. Clicks for current location go to
    // the separate btn_current_location view.
    target.lnl_current_location = Utils.findRequiredViewAsType(source, R.id.lnl_current_location, "field 'lnl_current_location'", ViewGroup.class);
    // Looked up as a bare View because no field needs its type, so only a missing id can fail
    // here.
    view = Utils.findRequiredView(source, R.id.btn_current_location, "method 'btn_current_location'");
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_current_location();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeat unbind() throw IllegalStateException instead of a
    // NullPointerException on the listener views.
    SearchPlaceLocDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all four dialog fields set in the constructor. A field added there needs a matching
    // line here.
    target.rv_suggess = null;
    target.edt_search_to_place = null;
    target.btn_clear = null;
    target.lnl_current_location = null;

    // Removing each listener drops the dialog reference it captured before the view reference
    // itself is released.
    clearView.setOnClickListener(null);
    clearView = null;
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
