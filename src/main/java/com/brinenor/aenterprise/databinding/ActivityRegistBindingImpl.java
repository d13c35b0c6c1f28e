package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_regist; no variables and no views.
 */
public class ActivityRegistBindingImpl extends NoViewsBinding {

    /**
     * Both arguments go straight to NoViewsBinding; no views are mapped from root.
     */
    public ActivityRegistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
