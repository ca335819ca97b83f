package com.welvonia.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment. Its view is inflated from attachLayoutRes() once per fragment: the
 * ButterKnife views are bound and initInjector() and initViews() run the first time, and the same
 * view is handed back when the fragment's view is made again (a tab switched away and back).
 * updateViews() loads the data lazily: once, the first time the fragment has its view and is
 * visible to the user; mIsMulti is set from then on. Inside a view pager that is when its page is
 * first shown, elsewhere as soon as the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    /** Set once updateViews() has run: the first load is done and later loads are reloads. */
    protected boolean mIsMulti = false;

    private View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept for the fragment's whole life, so initInjector()
        // and initViews() never run twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(attachLayoutRes(), container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
            initInjector();
            initViews();
        }
        // A kept view may still sit in its old container. A view has only one parent, so adding it
        // again would throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside a view pager the hint keeps its default of true, so the data loads here as soon
        // as the view exists.
        if (getUserVisibleHint() && mRootView != null && !mIsMulti) {
            mIsMulti = true;
            updateViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. Then nothing loads here, and
        // onActivityCreated does the first load instead.
        if (isVisibleToUser && isVisible() && mRootView != null && !mIsMulti) {
            mIsMulti = true;
            updateViews();
        }
    }

    /** The layout resource of this fragment. */
    protected abstract int attachLayoutRes();

    /** Dependency set-up; runs before initViews(). */
    protected abstract void initInjector();

    /** Sets up the bound views; runs once per fragment. */
    protected abstract void initViews();

    /** Loads the data; runs once, when the fragment is first visible. */
    protected abstract void updateViews();

    /**
     * Asked by the pager adapter when this page is selected again; fragments that reload their
     * data override it.
     */
    public void reloadData() {
    }

    /** The centred title text of the fragment's toolbar. */
    public TextView getToolbarTitle() {
        // Works only after onCreateView has run; before that mRootView is null.
        return mRootView.findViewById(R.id.toolbar_title);
    }

    /** The text at the right of the fragment's toolbar. */
    public TextView getSubTitle() {
        return mRootView.findViewById(R.id.toolbar_subtitle);
    }

    @Override
    public void onDestroy() {
        // Unbound in onDestroy, not onDestroyView, because the kept root view and its bound views
        // are reused when the view is made again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
