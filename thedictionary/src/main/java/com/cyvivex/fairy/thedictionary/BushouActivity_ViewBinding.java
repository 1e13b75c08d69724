/*
 * ButterKnife binding for BushouActivity. The constructor finds the four annotated views by id
 * under the source view and writes them into the activity's fields. unbind nulls those fields and
 * clears its own target, so it can run only once.
 */
package com.cyvivex.fairy.thedictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BushouActivity_ViewBinding implements Unbinder {
  private BushouActivity target;

  @UiThread
  public BushouActivity_ViewBinding(BushouActivity target) {
    // With no source given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BushouActivity_ViewBinding(BushouActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the field
    // name string goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingView'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'tvHint'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BushouActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.tvHint = null;
    target.tvBack = null;
  }
}
