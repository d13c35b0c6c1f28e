package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for professioal_layout; no variables and no views.
 */
public class ProfessioalLayoutBindingImpl extends NoViewsBinding {

    /**
     * Only the root exists. NoViewsBinding clears its tag and requests the first rebind.
     */
    public ProfessioalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
