/*
 * Binds a SearchOnlyToPlaceLocDialog to its views with ButterKnife. The suggestion list, the
 * destination text box and a clear button are stored on the dialog, and the clear and back buttons
 * call btn_clear() and btn_back(). Every id is required, so a layout missing one throws
 * IllegalStateException during construction. The class is not final, and unbind() is marked
 * @CallSuper, so an override must call it to null these fields and detach both listeners.
 */
package com.vn.quanonex.mapviet.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public class SearchOnlyToPlaceLocDialog_ViewBinding implements Unbinder {
  private SearchOnlyToPlaceLocDialog target;

  /**
   * Kept only so unbind() can remove the listeners. backView is the only reference to the back
   * button.
   */
  private View clearView;
  private View backView;

  @UiThread
  public SearchOnlyToPlaceLocDialog_ViewBinding(final SearchOnlyToPlaceLocDialog target,
      View source) {
    this.target = target;

    View view;
    target.rv_suggess = Utils.findRequiredViewAsType(source, R.id.rv_suggess, "field 'rv_suggess'", RecyclerView.class);
    target.edt_search_to_place = Utils.findRequiredViewAsType(source, R.id.edt_search_to_place, "field 'edt_search_to_place'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'btn_clear'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", ImageButton.class);
    clearView = view;
    // Debounced, so a repeat tap in the same frame does not call btn_clear() a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_clear();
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
    // A second call finds target null and throws, rather than reaching clearView and backView
    // after they were nulled.
    SearchOnlyToPlaceLocDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_suggess = null;
    target.edt_search_to_place = null;
    target.btn_clear = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
