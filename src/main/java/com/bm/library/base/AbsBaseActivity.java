/*
 * Gives every activity a shared frame: unless the class carries @InitBase(true), its layout is
 * inflated into a base layout with a back button, a title and a right-hand slot. onCreate sets the
 * layout, then binds views with ButterKnife, then calls initViewsAndEvents, so subclasses can use
 * bound fields there. onDestroy hides the loading dialog and unbinds. The title-bar methods do
 * nothing when the title bar is absent, and the status-bar methods do nothing below Lollipop.
 */
package com.bm.library.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.R;
import com.bm.library.widgets.IProgressLoading;
import com.bm.library.widgets.MyProgressLoading;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：通用标题栏（类上标注@InitBase(true)时不加）、ButterKnife绑定、跳转和加载框。
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
    // The activity itself, available before onCreate runs (getPresenter may use it).
    protected Context mContext = this;

    /**
     * Set in onCreate and cleared in onDestroy after unbinding.
     */
    private Unbinder mUnbinder;
    /**
     * Created on the first showProgressDialog and reused after that.
     */
    private IProgressLoading mProgressLoading;

    private View mBackView;
    private TextView mTitleTv;
    private LinearLayout mRightLayout;

    /**
     * With the base title bar, 0 means a page with the title bar only.
     */
    protected abstract int getContentViewID();

    /**
     * Called at the end of onCreate, after views are bound.
     */
    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the subclass actually being created; with no annotation, or with value false,
        // the base layout is used.
        InitBase initBase = getClass().getAnnotation(InitBase.class);
        if (initBase != null && initBase.value()) {
            setContentView(getContentViewID());
        } else {
            setContentView(R.layout.lib_activity_base);
            mBackView = findViewById(R.id.lib_iv_back);
            mTitleTv = findViewById(R.id.lib_tv_title);
            mRightLayout = findViewById(R.id.lib_ll_right);
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLeft();
                }
            });
            FrameLayout content = findViewById(R.id.lib_fl_content);
            // 0: a screen with only the title bar
            if (getContentViewID() != 0) {
                // attachToRoot is true, so the page goes straight into the FrameLayout below the
                // title bar.
                getLayoutInflater().inflate(getContentViewID(), content, true);
            }
        }
        // Binding comes after both layout branches, so views from either branch are found.
        mUnbinder = ButterKnife.bind(this);
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy so the dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
        // Bound fields are null from here on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    //#################### 标题栏 ####################//

    public void setTitleName(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 把view放到标题栏右侧（替换之前放的view）。保留调用者设置的LayoutParams，没有则用wrap_content。
     */
    public void setRightTitleView(View view) {
        if (mRightLayout == null || view == null) {
            return;
        }
        // Only one right-hand view is kept at a time; the previous one is removed.
        mRightLayout.removeAllViews();
        // addView throws IllegalStateException for a view that still has a parent, so the view is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Copying into LinearLayout.LayoutParams keeps width and height and, for margin params,
        // the margins, so a view with an 8dp left margin keeps it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LinearLayout.LayoutParams lp;
        if (params == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else {
            lp = new LinearLayout.LayoutParams(params);
        }
        mRightLayout.addView(view, lp);
    }

    public void hideBack() {
        if (mBackView != null) {
            mBackView.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏返回键的点击处理，默认关闭页面。
     */
    public void clickLeft() {
        // Subclasses override this to change what the back button does, for example to confirm
        // before leaving.
        finish();
    }

    //#################### 状态栏 ####################//

    /**
     * @param colorRes 颜色资源id
     */
    public void setStatusBarColor(int colorRes) {
        // setStatusBarColor needs API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(this, colorRes);
        Window window = getWindow();
        // A translucent flag would hide the color, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // before the color takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light bars get dark icons so that the clock and icons stay readable.
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Luminance runs from 0 for black to 1 for white: white gets dark icons, and a dark
            // blue well under 0.5 keeps light icons.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏透明，布局延伸到状态栏下面。
     */
    public void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the bar, and LAYOUT_STABLE keeps insets steady
        // when bars show or hide; OR keeps the existing flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent so the content beneath shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //#################### 页面跳转 ####################//

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    //#################### 加载框 ####################//

    public void showProgressDialog() {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        if (mProgressLoading == null) {
            mProgressLoading = new MyProgressLoading(this);
        }
        mProgressLoading.showProgressDialog();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never shown.
        if (mProgressLoading != null) {
            mProgressLoading.hideProgressDialog();
        }
    }
}
