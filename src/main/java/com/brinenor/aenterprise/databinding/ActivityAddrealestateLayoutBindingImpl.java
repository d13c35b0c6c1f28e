/*
 * Concrete binding for activity_addrealestate_layout. mapBindings collects the views into an array
 * guided by sViewsWithIds, and the private constructor casts each slot and passes the views to the
 * parent. Construction ends by tagging the root and calling invalidateAll, which sets a dirty flag
 * and requests a rebind. executeBindings only clears that flag, so the views keep whatever state
 * other code gives them.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class ActivityAddrealestateLayoutBindingImpl extends ActivityAddrealestateLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Resource id to array slot. For example, R.id.next_btn maps to 8, and bindings[8] is cast
        // to the Button passed as nextBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_name, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.tvshowmsg, 3);
        sViewsWithIds.put(R.id.tvusername, 4);
        sViewsWithIds.put(R.id.name_edt, 5);
        sViewsWithIds.put(R.id.tvidcardnumber, 6);
        sViewsWithIds.put(R.id.editidcardnumber, 7);
        sViewsWithIds.put(R.id.next_btn, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAddrealestateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 holds the root LinearLayout and slots 1 to 8 hold the ids mapped
        // above. A new id would need a slot number below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddrealestateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the parent's alphabetical parameters: back is slot 2, editidcardnumber
        // slot 7 and nameEdt slot 5. Local field count 0 means no observable field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tag left on the root, and setRootTag then attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Puts a rebind in pending state from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means bindings are pending.
                mDirtyFlags = 0x1L;
        }
        // Called after releasing the lock. It schedules executeBindings rather than running it
        // here.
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
        boolean variableSet = true;
            // Accepts any variableId, returns true and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never marks the binding dirty, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Uses the same lock as the flag's other readers and writers. Clearing it is the only
            // effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
