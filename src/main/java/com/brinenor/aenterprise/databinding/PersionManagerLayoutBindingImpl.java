package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for persion_manager_layout; no variables and no views.
 */
public class PersionManagerLayoutBindingImpl extends NoViewsBinding {

    /**
     * Only the root exists. NoViewsBinding clears its tag and requests the first rebind.
     */
    public PersionManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
