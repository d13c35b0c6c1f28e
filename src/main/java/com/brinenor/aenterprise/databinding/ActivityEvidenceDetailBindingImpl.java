/*
 * Concrete binding for activity_evidence_detail. mapBindings walks the root and fills an array
 * slot for each id in sViewsWithIds. The private constructor casts the slots to their widget
 * types, including the app's ClearEditText and the library's SwipeMenuRecyclerView, and passes
 * them to the parent in its parameter order. Construction ends by tagging the root and calling
 * invalidateAll, which sets the dirty flag and requests a rebind. executeBindings writes no view
 * property and only clears the flag, so the views show whatever other code sets.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class ActivityEvidenceDetailBindingImpl extends ActivityEvidenceDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each resource id to an array slot. For example, R.id.rel_add_evidence maps to 9, so
        // bindings[9] becomes the RelativeLayout passed as relAddEvidence. R.id.editName maps to
        // 12 and is cast to TextView, not to an edit field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.title_id, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.imagemore, 4);
        sViewsWithIds.put(R.id.tv_orderno, 5);
        sViewsWithIds.put(R.id.editorderno, 6);
        sViewsWithIds.put(R.id.imagecopy, 7);
        sViewsWithIds.put(R.id.recyleview, 8);
        sViewsWithIds.put(R.id.rel_add_evidence, 9);
        sViewsWithIds.put(R.id.addevidences, 10);
        sViewsWithIds.put(R.id.tvusername, 11);
        sViewsWithIds.put(R.id.editName, 12);
        sViewsWithIds.put(R.id.relno, 13);
        sViewsWithIds.put(R.id.tvno, 14);
        sViewsWithIds.put(R.id.edno, 15);
        sViewsWithIds.put(R.id.relreason, 16);
        sViewsWithIds.put(R.id.tvreason, 17);
        sViewsWithIds.put(R.id.edreason, 18);
        sViewsWithIds.put(R.id.rename, 19);
        sViewsWithIds.put(R.id.tvname, 20);
        sViewsWithIds.put(R.id.edname, 21);
        sViewsWithIds.put(R.id.rel_expressCompany, 22);
        sViewsWithIds.put(R.id.tv_expressCompany, 23);
        sViewsWithIds.put(R.id.ed_expressCompany, 24);
        sViewsWithIds.put(R.id.rel_expressNumber, 25);
        sViewsWithIds.put(R.id.tv_expressNumber, 26);
        sViewsWithIds.put(R.id.ed_expressNumber, 27);
        sViewsWithIds.put(R.id.btn_submit, 28);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityEvidenceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover index 0, read below as the root LinearLayout, plus the twenty-eight ids
        // numbered 1 to 28. Adding an id would require raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityEvidenceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name-sorted parameter order, so slots are taken out of
        // sequence: addevidences is slot 10, back slot 3 and btnSubmit slot 28. Each cast must
        // match that slot's widget type, or construction fails with a ClassCastException. The
        // leading 0 is the local field count, consistent with onFieldChange never reacting to a
        // field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[28]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[24]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[21]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[15]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root, after which setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag value set here, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. requestRebind schedules executeBindings instead of
        // calling it directly.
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
            // Keeps no variable and returns true for any variableId, known or not.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so an observed field could never mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock shared with invalidateAll and hasPendingBindings, so
            // those methods see a consistent value across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
