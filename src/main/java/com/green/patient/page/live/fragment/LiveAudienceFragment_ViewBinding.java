/*
 * Binds the live audience screen's own views and two click actions onto a LiveAudienceFragment, on
 * top of the shared bindings made by the base binding. The super constructor runs first, so the
 * base views are bound before these. Close and like clicks go through debouncing listeners to
 * close() and Praise(). unbind clears this class's fields and listeners and then calls the base
 * unbind, so one call releases both levels.
 */
package com.green.patient.page.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.green.patient.R;

public class LiveAudienceFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private LiveAudienceFragment target;

  /**
   * Holds the close button so unbind can detach its listener.
   */
  private View view7f0a01c4;

  /**
   * Holds the like image so unbind can detach its listener.
   */
  private View view7f0a0218;

  public LiveAudienceFragment_ViewBinding(final LiveAudienceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverView'", ImageView.class);
    target.groupUi = Utils.findRequiredViewAsType(source, R.id.group_ui, "field 'groupUi'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_bt_close, "method 'close'");
    view7f0a01c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // The base binding also stores this like_image view as likeImageView; here only a click
    // listener is added to that same view.
    view = Utils.findRequiredView(source, R.id.like_image, "method 'Praise'");
    view7f0a0218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Praise();
      }
    });
  }

  @Override
  public void unbind() {
    LiveAudienceFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.progressBar = null;
    target.loadingText = null;
    target.coverView = null;
    target.groupUi = null;

    view7f0a01c4.setOnClickListener(null);
    view7f0a01c4 = null;
    view7f0a0218.setOnClickListener(null);
    view7f0a0218 = null;

    // Runs last so the base fields and listener are released after this class's own.
    super.unbind();
  }
}
