/*
 * Binds VerifyStepThreeActivity's label list, description field and character counter to the
 * layout, and routes tv_next clicks to its onClick. unbind clears all of these.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class VerifyStepThreeActivity_ViewBinding implements Unbinder {
  private VerifyStepThreeActivity target;

  private View tvNextView;

  @UiThread
  public VerifyStepThreeActivity_ViewBinding(VerifyStepThreeActivity target) {
    // Uses the decor view as the root, so binding must come after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStepThreeActivity_ViewBinding(final VerifyStepThreeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that ID or the
    // view has a different type.
    target.labelRv = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'labelRv'", RecyclerView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'descEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    // Debounced, so a fast double tap on tv_next reaches onClick only once.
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
    VerifyStepThreeActivity target = this.target;
    // Only one unbind is allowed. Afterwards the activity's three view fields are null, so code
    // running later must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelRv = null;
    target.descEt = null;
    target.countTv = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
