/*
 * Binds the ten annotated view fields of SearchActivity to views in its layout by id and sets them
 * back to null on unbind, in the same way as the PinyinActivity binding.
 */
package com.cyvivex.fairy.thedictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity's window decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // Keeping target lets unbind find the fields to clear later.
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated class; the quoted
    // field name appears in that error message.
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvDuyin = Utils.findRequiredViewAsType(source, R.id.tv_duyin, "field 'tvDuyin'", TextView.class);
    target.tvBushou = Utils.findRequiredViewAsType(source, R.id.tv_bushou, "field 'tvBushou'", TextView.class);
    target.tvBihua = Utils.findRequiredViewAsType(source, R.id.tv_bihua, "field 'tvBihua'", TextView.class);
    target.tvXiangjie = Utils.findRequiredViewAsType(source, R.id.tv_xiangjie, "field 'tvXiangjie'", TextView.class);
    target.tvWubi = Utils.findRequiredViewAsType(source, R.id.tv_wubi, "field 'tvWubi'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingView'", ImageView.class);
    target.liResult = Utils.findRequiredViewAsType(source, R.id.li_result, "field 'liResult'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'tvHint'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against unbinding twice; after the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the activity no longer holds its views after unbind.
    target.tvWord = null;
    target.tvDuyin = null;
    target.tvBushou = null;
    target.tvBihua = null;
    target.tvXiangjie = null;
    target.tvWubi = null;
    target.loadingView = null;
    target.liResult = null;
    target.tvHint = null;
    target.tvBack = null;
  }
}
