package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_delete_upload; no variables and no views.
 */
public class ActivityDeleteUploadBindingImpl extends NoViewsBinding {

    /**
     * Only passes the component and root on. All binding work lives in NoViewsBinding.
     */
    public ActivityDeleteUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
