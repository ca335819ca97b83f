package com.welvonia.merchant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaeger.library.StatusBarUtil;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.MyLoadView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate sets the layout from attachLayoutRes(), binds the ButterKnife
 * views, finds the toolbar (views toolbar, toolbar_title, toolbar_subtitle, when the layout has
 * them) with a back arrow that closes the screen, colours the status bar, and then runs
 * initInjector(), initViews() and updateViews() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * getClass() is the running subclass, so each screen logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();

    /** The layout's toolbar, or null when it has none. */
    protected Toolbar mToolbar;
    /** Loading dialog for work the screen runs itself ("加载中..."). */
    protected MyLoadView mLoadView;

    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so this very screen is already tracked.
        ActivityHelper.getInstance().register(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        // Made for every screen; onDestroy reads it without a null check.
        mLoadView = new MyLoadView(this, "加载中...", true);
        initToolbar();
        // Views are bound before setStatusBar: some screens set up lists in their override.
        setStatusBar();
        initInjector();
        initViews();
        updateViews();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        // Layouts without a toolbar skip this, and screens whose isShowBacking() returns false get
        // neither the arrow nor the click handler.
        if (mToolbar != null && isShowBacking()) {
            mToolbar.setNavigationIcon(R.drawable.base_activity_back);
            // The arrow goes through onBackPressed(), so a screen's own back handling also applies
            // to it, such as WebViewActivity stepping back through its history.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** The layout resource of this screen. */
    protected abstract int attachLayoutRes();

    /** Dependency set-up; runs before initViews(). */
    protected abstract void initInjector();

    /** Sets up the bound views. */
    protected abstract void initViews();

    /** Fills the views with data; runs after initViews(). */
    protected void updateViews() {
    }

    /** Whether the toolbar shows the back arrow that closes the screen. */
    protected boolean isShowBacking() {
        return true;
    }

    /** Colours the status bar like the toolbar; screens with another look override it. */
    protected void setStatusBar() {
        // The last argument is the status bar alpha; 0 shows the theme colour with no dark
        // overlay.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.appThemeColor), 0);
    }

    /** The centred title text of the toolbar. */
    public TextView getToolbarTitle() {
        // Null when the layout has no toolbar_title view.
        return mToolbarTitle;
    }

    /** The text at the right of the toolbar (an action such as "帮助"). */
    public TextView getSubTitle() {
        return mToolbarSubTitle;
    }

    @Override
    protected void onDestroy() {
        if (mLoadView.isShowing()) {
            mLoadView.CancelLoadView();
        }
        // Subclasses still use bound views after calling super.onDestroy() (the poster screen
        // destroys its WebView there), so the views are unbound once the whole destroy has run.
        final Unbinder unbinder = mUnbinder;
        // Cleared first so a repeated onDestroy posts no second unbind. A binding such as
        // ImagePagerUtilActivity_ViewBinding throws when unbind runs twice.
        mUnbinder = null;
        if (unbinder != null) {
            new Handler(Looper.getMainLooper()).post(unbinder::unbind);
        }
        super.onDestroy();
    }
}
