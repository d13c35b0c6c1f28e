/*
 * Concrete binding for activity_forget. It maps fourteen view ids onto slots 1 to 14 of a bindings
 * array, casts each slot to its widget type and passes them to ActivityForgetBinding's constructor
 * in that constructor's parameter order, not in slot order. It has no variables, so its bind cycle
 * only sets and clears a dirty flag.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

/**
 * Concrete binding for activity_forget; no variables, only view references.
 */
public class ActivityForgetBindingImpl extends ActivityForgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indexes the private constructor reads, so changing one means
        // changing its cast there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title_id, 3);
        sViewsWithIds.put(R.id.tvenregistnotary, 4);
        sViewsWithIds.put(R.id.tvusername, 5);
        sViewsWithIds.put(R.id.registe_number, 6);
        sViewsWithIds.put(R.id.tvennotary, 7);
        sViewsWithIds.put(R.id.id_number, 8);
        sViewsWithIds.put(R.id.tvcode, 9);
        sViewsWithIds.put(R.id.btn_yanzhengma, 10);
        sViewsWithIds.put(R.id.tvnewpassword, 11);
        sViewsWithIds.put(R.id.password, 12);
        sViewsWithIds.put(R.id.eyes, 13);
        sViewsWithIds.put(R.id.sure, 14);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityForgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: slot 0 for the root plus the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityForgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameters, so the slots jump about: back
        // is slot 2, btn_yanzhengma slot 10 and eyes slot 13. A cast that does not match the
        // widget in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[8]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[12]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        // bindings[0] is the root, which must be a LinearLayout for this cast to hold.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending, which requestRebind then schedules.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always true: every variable id is reported as set even though none is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so this only marks the binding clean and hasPendingBindings turns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
