package com.bm.culturalclub.article.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.articleRv = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'articleRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleRv = null;
    target.refreshLayout = null;
    target.tvRefresh = null;
  }
}
