/*
 * Binds VideoDubActivity's views by looking up each required id under a root view, casting it and
 * storing it in the activity's fields. It also wires the start button's clicks to the activity's
 * onClick. unbind reverses all of this and can run only once per binding.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevex.lahsd.xiaoriben.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VideoDubActivity_ViewBinding implements Unbinder {
  private VideoDubActivity target;

  /**
   * Keeps the start view so unbind can detach its click listener after the activity's field has
   * been nulled.
   */
  private View view7f090236;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public VideoDubActivity_ViewBinding(VideoDubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDubActivity_ViewBinding(VideoDubActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.vv_show = Utils.findRequiredViewAsType(source, R.id.vv_show, "field 'vv_show'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
    view7f090236 = view;
    // A debouncing listener, so rapid repeated taps on start reach onClick only once in a short
    // window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoDubActivity target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.vv_show = null;
    target.start = null;
    target.bannerView = null;

    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}
