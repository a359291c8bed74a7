/*
 * Connects AskQuestionFragment to its layout. The constructor looks up four views by id, casts
 * them, stores them in the fragment's fields and routes taps on tv_search_type to the fragment's
 * onClick. unbind undoes all of this.
 */
package com.bm.culturalclub.center.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskQuestionFragment_ViewBinding implements Unbinder {
    private AskQuestionFragment target;

    private View searchTypeView;

    @UiThread
    public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // and the error names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ask, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Kept in a field so unbind can remove the click listener; the description names both uses
        // for error messages.
        searchTypeView = Utils.findRequiredView(source, R.id.tv_search_type, "field 'searchTypeTv' and method 'onClick'");
        target.searchTypeTv = Utils.castView(searchTypeView, R.id.tv_search_type, "field 'searchTypeTv'", TextView.class);
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap moves the filter only one step.
        searchTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskQuestionFragment target = this.target;
        // A second unbind throws, because the first one cleared target. The fields are set to null
        // so the fragment no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.searchTypeTv = null;
        target.searchEt = null;

        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
    }
}
