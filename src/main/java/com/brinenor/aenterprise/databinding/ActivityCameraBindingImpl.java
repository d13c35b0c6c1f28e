package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_camera; no variables and no views.
 */
public class ActivityCameraBindingImpl extends NoViewsBinding {

    /**
     * Only passes the component and root on. All binding work lives in NoViewsBinding.
     */
    public ActivityCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
