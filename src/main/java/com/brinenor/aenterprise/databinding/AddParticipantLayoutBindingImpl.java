/*
 * Turns an inflated view tree into a typed binding that only holds view references and runs an
 * empty rebind cycle. The public constructor lets mapBindings walk the tree into an array, with
 * the root at slot 0 and each listed id at the slot sViewsWithIds gives it. The private
 * constructor casts those slots into the parent's view fields. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under this object's lock, so a rebind is pending from
 * construction until executeBindings clears the flag.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

/**
 * Concrete binding for add_participant_layout; no variables, only view references.
 */
public class AddParticipantLayoutBindingImpl extends AddParticipantLayoutBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array; slots start at 1 because mapBindings puts
     * the root view at slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.imagefont, 2);
        sViewsWithIds.put(R.id.imageback, 3);
        sViewsWithIds.put(R.id.tv_username, 4);
        sViewsWithIds.put(R.id.ed_tvsex, 5);
        sViewsWithIds.put(R.id.ed_tvbrithday, 6);
        sViewsWithIds.put(R.id.ed_tvidcardnumber, 7);
        sViewsWithIds.put(R.id.ed_idcardaddress, 8);
        sViewsWithIds.put(R.id.ed_address, 9);
        sViewsWithIds.put(R.id.ed_tvphone, 10);
        sViewsWithIds.put(R.id.ed_workunits, 11);
        sViewsWithIds.put(R.id.ed_reson, 12);
        sViewsWithIds.put(R.id.tv_alive_select, 13);
        sViewsWithIds.put(R.id.tv_death_select, 14);
        sViewsWithIds.put(R.id.rel_die, 15);
        sViewsWithIds.put(R.id.ed_tvdie, 16);
        sViewsWithIds.put(R.id.tv_isbeneficiary, 17);
        sViewsWithIds.put(R.id.tv_nobeneficiary, 18);
        sViewsWithIds.put(R.id.tv_is_need_participant_table, 19);
        sViewsWithIds.put(R.id.tv_no_need_participant_table, 20);
        sViewsWithIds.put(R.id.sure, 21);
        sViewsWithIds.put(R.id.btn_modify, 22);
        sViewsWithIds.put(R.id.btn_delete, 23);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AddParticipantLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 sizes the array as the root plus 23 id slots; adding an id means raising it
        // so it stays one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AddParticipantLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: the first view is slot
        // 1 (R.id.back), the second is slot 23 (R.id.btn_delete) and the third is slot 22, so a
        // wrong index casts the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[22]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view carried after inflation; setRootTag then stores this
        // binding on the root so it can be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // hasPendingBindings reports true until then.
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
        // No variable fields exist, so nothing is stored and any id is reported as set.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
