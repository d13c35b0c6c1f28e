/*
 * Builds the realestate_detail_layout binding by mapping the view tree into sixteen slots and
 * handing fifteen of them to the superclass. There are no variables or observed fields, so the
 * dirty flag only records that an empty rebind is pending.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

/**
 * Concrete binding for realestate_detail_layout; no variables, only view references.
 */
public class RealestateDetailLayoutBindingImpl extends RealestateDetailLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IDs take slots 1 to 15 in layout order, and slot 0 is the root. Adding an ID means
        // adding a slot and raising the count of 16 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_forincestatus, 1);
        sViewsWithIds.put(R.id.text_forince_status, 2);
        sViewsWithIds.put(R.id.editaddress, 3);
        sViewsWithIds.put(R.id.ed_hose_money, 4);
        sViewsWithIds.put(R.id.tvaddseller, 5);
        sViewsWithIds.put(R.id.rvseller, 6);
        sViewsWithIds.put(R.id.tvaddbuyer, 7);
        sViewsWithIds.put(R.id.rvbuyer, 8);
        sViewsWithIds.put(R.id.tvaddpz, 9);
        sViewsWithIds.put(R.id.recyleviewpz, 10);
        sViewsWithIds.put(R.id.tvaddlx, 11);
        sViewsWithIds.put(R.id.recyleviewlx, 12);
        sViewsWithIds.put(R.id.downloadev, 13);
        sViewsWithIds.put(R.id.linoutbid, 14);
        sViewsWithIds.put(R.id.next_btn, 15);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RealestateDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 16 covers the root plus the fifteen IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RealestateDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. For example, slot 13 (downloadev) comes
        // first, slot 4 (ed_hose_money) second and slot 15 (next_btn) fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[15]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[12]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[8]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag, then setRootTag marks the root as belonging to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the lock that invalidateAll and executeBindings also take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
