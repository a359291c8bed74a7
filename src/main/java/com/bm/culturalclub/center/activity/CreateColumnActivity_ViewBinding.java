/*
 * Binds CreateColumnActivity's views and click handlers. The constructor finds each required view
 * under the source view, casts it to the field's type and assigns it to the activity, then adds
 * debounced click listeners on the add-picture area and the create button. Both listeners forward
 * to the activity's onClick. Both clickable views are kept so that unbind can detach their
 * listeners. unbind clears the fields and listeners; calling it a second time throws.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class CreateColumnActivity_ViewBinding implements Unbinder {
  private CreateColumnActivity target;

  private View view2131296730;

  private View view2131296917;

  @UiThread
  public CreateColumnActivity_ViewBinding(CreateColumnActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateColumnActivity_ViewBinding(final CreateColumnActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.briefEt = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'briefEt'", EditText.class);
    // The add-picture area is both a field and a click target, so it is looked up once, cast for
    // the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'addPicRl' and method 'onClick'");
    target.addPicRl = Utils.castView(view, R.id.rl_add_pic, "field 'addPicRl'", RelativeLayout.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addLl = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLl'", LinearLayout.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIv'", ImageView.class);
    target.nameCountTv = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'nameCountTv'", TextView.class);
    target.descCountTv = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'descCountTv'", TextView.class);
    // The create button gets a listener but no field; it is stored only so that unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateColumnActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.briefEt = null;
    target.addPicRl = null;
    target.addLl = null;
    target.picIv = null;
    target.nameCountTv = null;
    target.descCountTv = null;

    // Detaching the listeners stops clicks from reaching the activity after its fields are nulled.
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
