/*
 * Wires ManualSelectionActivity to its layout. The constructor finds both RecyclerViews by id and
 * stores them in the activity's fields, and it routes clicks on the toolbar title to
 * onViewClicked. unbind undoes all of it.
 */
package com.welvonia.merchant.ui.school;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class ManualSelectionActivity_ViewBinding implements Unbinder {
    private ManualSelectionActivity target;

    private View view7f090370;

    public ManualSelectionActivity_ViewBinding(ManualSelectionActivity target) {
        // With no explicit root, the whole window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public ManualSelectionActivity_ViewBinding(final ManualSelectionActivity target, View source) {
        this.target = target;

        View view;
        target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
        target.rvSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rvSchoolList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked'");
        view7f090370 = view;
        // The title view is kept in a field only so that unbind can detach this listener later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ManualSelectionActivity target = this.target;
        // A second call finds target already null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategoryList = null;
        target.rvSchoolList = null;

        view7f090370.setOnClickListener(null);
        view7f090370 = null;
    }
}
