/*
 * Binds a SearchBothFromToPlaceLocDialog to its views with ButterKnife. The two search fields and
 * the suggestion RecyclerView become dialog fields, and taps on the two fields and the back button
 * call the dialog methods of the same names. Only a root-view constructor exists, so the caller
 * chooses the view to search. unbind() undoes everything once.
 */
package com.vn.quanonex.mapviet.main.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class SearchBothFromToPlaceLocDialog_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and a null value means the bindings were already released.
   */
  private SearchBothFromToPlaceLocDialog target;

  private View searchFromView;
  private View searchToView;
  private View backView;

  @UiThread
  public SearchBothFromToPlaceLocDialog_ViewBinding(final SearchBothFromToPlaceLocDialog target,
      View source) {
    this.target = target;

    View view;
    // The search fields are TextViews that respond to clicks. Each one is found once, stored, and
    // given a listener on that same instance, and a missing id or non-TextView throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.edt_search_from, "field 'edt_search_from' and method 'edt_search_from'");
    target.edt_search_from = Utils.castView(view, R.id.edt_search_from, "field 'edt_search_from'", TextView.class);
    searchFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_search_from();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search_to, "field 'edt_search_to' and method 'edt_search_to'");
    target.edt_search_to = Utils.castView(view, R.id.edt_search_to, "field 'edt_search_to'", TextView.class);
    searchToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_search_to();
      }
    });
    target.rv_suggess = Utils.findRequiredViewAsType(source, R.id.rv_suggess, "field 'rv_suggess'", RecyclerView.class);
    // The back button has only a method binding, so backView is its only reference, and a type
    // mismatch cannot fail here.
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
  public void unbind() {
    // Clearing target first makes a repeat call throw instead of dereferencing listener views that
    // were already nulled.
    SearchBothFromToPlaceLocDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search_from = null;
    target.edt_search_to = null;
    target.rv_suggess = null;

    // Detaching each listener drops the dialog reference it captured.
    searchFromView.setOnClickListener(null);
    searchFromView = null;
    searchToView.setOnClickListener(null);
    searchToView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
