package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View ivCodeView;

  private View llBindWeixinView;

  private View llBindQqView;

  private View llBindWeiboView;

  private View tvBindEmailView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.weixinStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_weixin_status, "field 'weixinStatusTv'", TextView.class);
    target.qqStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_qq_status, "field 'qqStatusTv'", TextView.class);
    target.weiboStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_weibo_status, "field 'weiboStatusTv'", TextView.class);
    target.emailStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_email_status, "field 'emailStatusTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
    target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.et_picture_code, "field 'picCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onClick'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_weixin, "method 'onClick'");
    llBindWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_qq, "method 'onClick'");
    llBindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_weibo, "method 'onClick'");
    llBindWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_email, "method 'onClick'");
    tvBindEmailView = view;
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
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixinStatusTv = null;
    target.qqStatusTv = null;
    target.weiboStatusTv = null;
    target.emailStatusTv = null;
    target.emailEt = null;
    target.picCodeEt = null;
    target.codeIv = null;

    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    llBindWeixinView.setOnClickListener(null);
    llBindWeixinView = null;
    llBindQqView.setOnClickListener(null);
    llBindQqView = null;
    llBindWeiboView.setOnClickListener(null);
    llBindWeiboView = null;
    tvBindEmailView.setOnClickListener(null);
    tvBindEmailView = null;
  }
}
