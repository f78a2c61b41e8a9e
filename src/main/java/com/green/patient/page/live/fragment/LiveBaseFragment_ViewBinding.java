/*
 * Binds the views and the comment-click action shared by live fragments onto a LiveBaseFragment,
 * writing straight into its fields. The constructor looks each id up in the inflated source view
 * and assigns the result to the fragment. It also keeps the one view that gets a click listener.
 * Subclass bindings call this constructor first and call unbind last. The target field is the only
 * state that records whether binding is still active. unbind nulls every field, drops the listener
 * and marks the binding cleared, so the views no longer stay reachable through the fragment.
 */
package com.green.patient.page.live.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.green.patient.R;
import com.green.patient.page.live.weight.PeriscopeLayout;
import com.green.patient.page.live.weight.RoomMessagesView;
import com.green.patient.page.live.weight.ShowGiveGiftView;
import com.green.patient.page.live.weight.SingleBarrageView;
import com.hyphenate.easeui.widget.EaseImageView;

public class LiveBaseFragment_ViewBinding implements Unbinder {
  private LiveBaseFragment target;

  /**
   * Kept only so unbind can remove the comment image's click listener.
   */
  private View view7f0a00dd;

  public LiveBaseFragment_ViewBinding(final LiveBaseFragment target, View source) {
    // Stored so unbind can later find and clear the same fragment's fields.
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids makes binding fail instead of
    // leaving a null field behind.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", EaseImageView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", RoomMessagesView.class);
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_layout, "field 'periscopeLayout'", PeriscopeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // bottomBar is fetched as a plain View with no type cast, unlike the other fields.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    // The show_gift_view id fills barrageLayout, which is a different view from barrageView bound
    // from the barrageView id below.
    target.barrageLayout = Utils.findRequiredViewAsType(source, R.id.show_gift_view, "field 'barrageLayout'", ShowGiveGiftView.class);
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycle_view, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.audienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceNumView'", TextView.class);
    target.userManagerView = Utils.findRequiredViewAsType(source, R.id.user_manager_image, "field 'userManagerView'", ImageView.class);
    target.switchCameraView = Utils.findRequiredViewAsType(source, R.id.switch_camera_image, "field 'switchCameraView'", ImageView.class);
    // like_image is bound here as a field, and the audience subclass attaches its own click
    // listener to the same view.
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImageView'", ImageView.class);
    target.liveIdView = Utils.findRequiredViewAsType(source, R.id.txt_live_id, "field 'liveIdView'", TextView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameView'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewGroup.class);
    target.liveReceiveGift = Utils.findRequiredViewAsType(source, R.id.live_receive_gift, "field 'liveReceiveGift'", ImageView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", SingleBarrageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comment_image, "method 'onCommentImageClick'");
    view7f0a00dd = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // triggers onCommentImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveBaseFragment target = this.target;
    // The guard makes unbind single-use, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.messageView = null;
    target.periscopeLayout = null;
    target.tv_title = null;
    target.bottomBar = null;
    target.barrageLayout = null;
    target.horizontalRecyclerView = null;
    target.audienceNumView = null;
    target.userManagerView = null;
    target.switchCameraView = null;
    target.likeImageView = null;
    target.liveIdView = null;
    target.usernameView = null;
    target.tvMemberNum = null;
    target.tvAttention = null;
    target.toolbar = null;
    target.liveReceiveGift = null;
    target.barrageView = null;

    // Removing the listener breaks the view's reference to the anonymous listener, which captures
    // the fragment.
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
  }
}
