/*
 * Template for fragments. onCreateView inflates getContentViewId, and onViewCreated stores the
 * host activity, binds the ButterKnife fields to the inflated root, then calls init. onDestroyView
 * releases the binding. Subclasses can count on mActivity and the bound views being ready when
 * init runs.
 */
package com.quadevex.lahsd.xiaoriben.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: inflates getContentViewId(), binds the views through the
 * fragment's *_ViewBinding class where it has one, then calls init().
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        mUnbinder = ButterKnife.bind(this, view);
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, for example on the back stack. Unbinding here clears
        // the view fields, and onViewCreated binds them again when a new view is made.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
