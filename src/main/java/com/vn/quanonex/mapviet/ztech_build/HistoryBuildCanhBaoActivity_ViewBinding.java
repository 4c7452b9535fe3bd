package com.vn.quanonex.mapviet.ztech_build;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import com.vn.quanonex.mapviet.custom_view.EmptyRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

/**
 * Binds the history screen's toolbar, list and empty view.
 */
public final class HistoryBuildCanhBaoActivity_ViewBinding implements Unbinder {
  private HistoryBuildCanhBaoActivity target;

  @UiThread
  public HistoryBuildCanhBaoActivity_ViewBinding(HistoryBuildCanhBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryBuildCanhBaoActivity_ViewBinding(final HistoryBuildCanhBaoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", EmptyRecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBuildCanhBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_history = null;
    target.tv_empty = null;
  }
}
