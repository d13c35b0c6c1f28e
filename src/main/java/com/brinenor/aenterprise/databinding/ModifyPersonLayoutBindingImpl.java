package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for modify_person_layout; no variables and no views.
 */
public class ModifyPersonLayoutBindingImpl extends NoViewsBinding {

    /**
     * The root is the only view. All setup, including the first rebind request, happens in
     * NoViewsBinding.
     */
    public ModifyPersonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
