/*
 * Builds the home_fragment binding from a view tree and keeps it in step with the included audit
 * binding. The public constructor maps the tree into an eight-slot array. The private constructor
 * hands those slots to the superclass, links the included binding, clears mapping tags and marks
 * everything dirty. A dirty flag guarded by this object's lock records pending work, and each
 * lifecycle method also passes on to the included binding.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

/**
 * Concrete binding for home_fragment; it declares no variables, and passes rebinds and the lifecycle
 * owner on to the included audit_layout binding.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots. Slot 0 is the root and slot 1 is the container holding the
        // include. The setIncludes call puts the audit_layout binding into slot 2, and the views
        // found by ID fill slots 3 to 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"audit_layout"},
            new int[] {2},
            new int[] {R.layout.audit_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_wgshbq, 3);
        sViewsWithIds.put(R.id.tv_wgshbq, 4);
        sViewsWithIds.put(R.id.lin_yzgz, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rv_business_cd, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so the count is zero. Casts follow the superclass
        // parameter order; for example, slot 5 becomes linYzgz and slot 3 becomes relWgshbq.
        super(bindingComponent, root, 0
            , (com.brinenor.aenterprise.databinding.AuditLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ListView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Marks the audit binding as contained, so its rebind requests are forwarded to this
        // binding and run through executeBindingsOn below.
        setContainedBinding(this.companyIsaudithome);
        this.linCompanyIsaudithome.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. The included binding is invalidated
                // only after the lock is released.
                mDirtyFlags = 0x1L;
        }
        companyIsaudithome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding alone is enough to report true.
        if (companyIsaudithome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because there are no variables to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Puts the included binding under the same owner, so both follow the same lifecycle.
        companyIsaudithome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included binding runs, so a request made during that
            // run marks this binding dirty again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(companyIsaudithome);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
