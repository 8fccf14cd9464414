/*
 * Wires VideoPlayDetailActivity to its layout and releases it again. The constructor looks up each
 * view by id through the Finder, assigns sixteen of them to fields of the target, and attaches
 * debounced click listeners that forward to five target methods. The views carrying listeners are
 * also held in private fields. unbind nulls the target's fields, detaches those listeners and
 * drops the target, so it can succeed only once.
 */
package com.android.incongress.cd.conference;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.widget.ListViewForFix;
import com.android.incongress.cd.conference.widget.list_view.RecyclerViewEmptySupport;
import com.android.incongress.cd.conference.widget.refresh_view.XRefreshView;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayDetailActivity_ViewBinding<T extends VideoPlayDetailActivity> implements Unbinder {
  protected T target;

  /**
   * References to the views that got click listeners, kept so unbind can remove the listeners even
   * from views that have no field on the target.
   */
  private View titleBackView;
  private View ivLoveView;
  private View titleShareView;
  private View plLayoutView;
  private View ivCommentView;

  public VideoPlayDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks the type, and
    // the description names both uses so a missing view reports either one.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back_polyv' and method 'clickFinish'");
    target.title_back_polyv = finder.castView(view, R.id.title_back, "field 'title_back_polyv'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener filters out repeat clicks arriving in quick succession, so a rapid
    // double tap does not run clickFinish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final so these anonymous listeners can capture it.
        target.clickFinish();
      }
    });
    target.lv_top = finder.findRequiredViewAsType(source, R.id.lv_top, "field 'lv_top'", TextView.class);
    target.videoPlay = finder.findRequiredViewAsType(source, R.id.videoPlay, "field 'videoPlay'", VideoPlayer.class);
    target.sec_author = finder.findRequiredViewAsType(source, R.id.sec_author, "field 'sec_author'", TextView.class);
    target.title_address = finder.findRequiredViewAsType(source, R.id.title_address, "field 'title_address'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.video_peopel_number = finder.findRequiredViewAsType(source, R.id.video_peopel_number, "field 'video_peopel_number'", TextView.class);
    target.xRecyclerView = finder.findRequiredViewAsType(source, R.id.xr_video, "field 'xRecyclerView'", ListViewForFix.class);
    target.rcv_comments = finder.findRequiredViewAsType(source, R.id.rcv_comments, "field 'rcv_comments'", RecyclerViewEmptySupport.class);
    target.comment_number = finder.findRequiredViewAsType(source, R.id.comment_number, "field 'comment_number'", TextView.class);
    // Same pattern as title_back: the favourite icon is both a field and the clickLove trigger.
    view = finder.findRequiredView(source, R.id.iv_love, "field 'iv_love' and method 'clickLove'");
    target.iv_love = finder.castView(view, R.id.iv_love, "field 'iv_love'", ImageView.class);
    ivLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLove();
      }
    });
    target.collect_number = finder.findRequiredViewAsType(source, R.id.collect_number, "field 'collect_number'", TextView.class);
    target.tv_comment_all_title = finder.findRequiredViewAsType(source, R.id.tv_comment_all_title, "field 'tv_comment_all_title'", TextView.class);
    target.sv_view = finder.findRequiredViewAsType(source, R.id.sv_view, "field 'sv_view'", NestedScrollView.class);
    target.empty_view = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    target.custom_view = finder.findRequiredViewAsType(source, R.id.custom_view, "field 'custom_view'", XRefreshView.class);
    // From here the views are bound only for clicks: they have no target field and are reachable
    // afterwards only through the private view fields.
    view = finder.findRequiredView(source, R.id.title_share_polyv, "method 'clickShare'");
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.pl_layout, "method 'clickComment'");
    plLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "method 'ivClickComment'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClickComment();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target marks an already finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_back_polyv = null;
    target.lv_top = null;
    target.videoPlay = null;
    target.sec_author = null;
    target.title_address = null;
    target.content = null;
    target.video_peopel_number = null;
    target.xRecyclerView = null;
    target.rcv_comments = null;
    target.comment_number = null;
    target.iv_love = null;
    target.collect_number = null;
    target.tv_comment_all_title = null;
    target.sv_view = null;
    target.empty_view = null;
    target.custom_view = null;

    // Listeners are detached as well as fields cleared, because the views may outlive this binding
    // and each listener holds the target activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    ivLoveView.setOnClickListener(null);
    ivLoveView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
    plLayoutView.setOnClickListener(null);
    plLayoutView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;

    // Cleared last, after every use of the local copy, so the next unbind hits the guard.
    this.target = null;
  }
}
