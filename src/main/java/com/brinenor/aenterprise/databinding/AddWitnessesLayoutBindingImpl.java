/*
 * Fills the view fields of its parent from an inflated tree and runs a rebind cycle that has no
 * expressions to apply. mapBindings puts the root at slot 0 and each id listed in sViewsWithIds at
 * its given slot. The private constructor casts the slots in the parent's parameter order.
 * mDirtyFlags, guarded by this object's lock, is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

/**
 * Concrete binding for add_witnesses_layout; no variables, only view references.
 */
public class AddWitnessesLayoutBindingImpl extends AddWitnessesLayoutBinding {

    /**
     * Null since no included layouts need nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.rl_scode, 2);
        sViewsWithIds.put(R.id.tv_witnesses_type, 3);
        sViewsWithIds.put(R.id.imagefont, 4);
        sViewsWithIds.put(R.id.imageback, 5);
        sViewsWithIds.put(R.id.tv_username, 6);
        sViewsWithIds.put(R.id.ed_tvsex, 7);
        sViewsWithIds.put(R.id.ed_tvbrithday, 8);
        sViewsWithIds.put(R.id.ed_tvidcardnumber, 9);
        sViewsWithIds.put(R.id.ed_idcardaddress, 10);
        sViewsWithIds.put(R.id.ed_address, 11);
        sViewsWithIds.put(R.id.ed_tvphone, 12);
        sViewsWithIds.put(R.id.ed_workunits, 13);
        sViewsWithIds.put(R.id.sure, 14);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AddWitnessesLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover the root plus ids 1 to 14; the count must stay above the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AddWitnessesLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: edAddress gets slot 11 (R.id.ed_address) and
        // edIdcardaddress gets slot 10, so each index must match the id mapped above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's inflation tag is cleared before setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value and the 0x1
            // set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
