package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_account; no variables and no views.
 */
public class ActivityAccountBindingImpl extends NoViewsBinding {

    /**
     * Only passes the component and root on. All binding work lives in NoViewsBinding.
     */
    public ActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
