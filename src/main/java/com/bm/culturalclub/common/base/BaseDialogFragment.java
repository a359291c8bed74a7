/*
 * Base for layout-backed dialog fragments: onCreateView inflates the subclass's layout once and
 * keeps it, onViewCreated binds ButterKnife views and hands the view to initViews, and
 * onDestroyView releases that binding. onStart stretches the dialog window to full width over a
 * transparent background, and the host receives clicks through the DialogFragmentInterface
 * callback.
 */
package com.bm.culturalclub.common.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {
    private boolean cancelable = true;

    /**
     * This only takes effect if called before onCreate runs, because that is where the flag is
     * applied to the dialog.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    // 全宽显示，背景透明
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    private Unbinder mUnBinder;
    private View layoutView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes first.
        // Returning the cached layoutView on a later call reuses the view inflated the first time.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getLayoutView() != null)
            return getLayoutView();
        if (getLayoutId() != 0) {
            // The layout is inflated with a null root, so the XML root's layout params are not
            // applied. A layout id of 0 falls through to the superclass implementation.
            layoutView = inflater.inflate(getLayoutId(), null);
            return layoutView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * This stays null until the host calls setDialogFragmentInterface, so subclasses have to check
     * it before calling it.
     */
    protected DialogFragmentInterface mInterface;

    public interface DialogFragmentInterface{
        void onClickListener(View view);
    }

    public void setDialogFragmentInterface(DialogFragmentInterface fragmentInterface){
        mInterface = fragmentInterface;
    }


}
