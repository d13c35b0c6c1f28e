/*
 * Concrete binding for activity_addidcard_layout: it gathers the layout's views into an array,
 * passes them to the parent constructor and tracks a single dirty flag. Construction runs in a
 * fixed order. mapBindings walks the root using sViewsWithIds, and the private constructor casts
 * each array slot to its view type. It then tags the root and calls invalidateAll, which sets the
 * flag and requests a rebind. executeBindings writes no view property and only clears the flag.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class ActivityAddidcardLayoutBindingImpl extends ActivityAddidcardLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each resource id to a slot in the array that mapBindings returns. For example,
        // R.id.name_edt maps to 8, so bindings[8] is the EditText passed on as nameEdt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_name, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.tvshowmsg, 3);
        sViewsWithIds.put(R.id.imagefont, 4);
        sViewsWithIds.put(R.id.imageback, 5);
        sViewsWithIds.put(R.id.showmsg, 6);
        sViewsWithIds.put(R.id.tvusername, 7);
        sViewsWithIds.put(R.id.name_edt, 8);
        sViewsWithIds.put(R.id.tvidcardnumber, 9);
        sViewsWithIds.put(R.id.editidcardnumber, 10);
        sViewsWithIds.put(R.id.noidcard, 11);
        sViewsWithIds.put(R.id.next_btn, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAddidcardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are index 0, which the private constructor reads as the root LinearLayout,
        // plus the twelve ids numbered 1 to 12 above. Giving an id a higher slot would require
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAddidcardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slot numbers are not
        // sequential: back is slot 2, editidcardnumber slot 10 and imageback slot 5. The 0 is the
        // local field count, matching onFieldChange, which never reacts to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only value this class sets; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock, and requestRebind schedules executeBindings rather than running
        // it inline.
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
            // Stores nothing and returns true for every variableId, including unknown ones.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same lock used by invalidateAll and hasPendingBindings, so
            // a reader on another thread sees a consistent value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
