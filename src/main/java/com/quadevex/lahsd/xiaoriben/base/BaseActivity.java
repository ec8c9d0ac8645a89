package com.quadevex.lahsd.xiaoriben.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout of getContentViewId(), binds the views through the
 * generated *_ViewBinding class, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnbinder;
    private QMUITipDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getContentViewId());
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mUnbinder = ButterKnife.bind(this);
        // init() runs last, so subclasses can use the bound views and the status bar mode is
        // already set.
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /** Whether the status bar shows dark text; screens with a dark top bar return false. */
    protected boolean isStatusTextBlack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** What back does; screens override it to close an inner state first. */
    protected void doOnBackPressed() {
        // super here is AppCompatActivity's, so an override that does not call this keeps the
        // screen open.
        super.onBackPressed();
    }

    protected void showLoading(String msg) {
        showLoading(msg, false);
    }

    /** Loading that back or an outside tap can close. */
    protected void showLoadingC(String msg) {
        showLoading(msg, true);
    }

    private void showLoading(String msg, boolean cancelable) {
        // Only one loading dialog exists at a time: an earlier one is dismissed before the new one
        // is shown.
        hideLoading();
        mLoading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(cancelable);
        mLoading.show();
    }

    protected void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    protected void showNormalTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tip.show();
        // The tip is dismissed after 1500 ms through the view's handler. It is not stored, so
        // hideLoading cannot close it.
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the loading dialog does not outlive its window.
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
