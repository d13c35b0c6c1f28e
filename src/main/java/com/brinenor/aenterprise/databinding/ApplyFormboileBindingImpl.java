package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for apply_formboile; no variables and no views.
 */
public class ApplyFormboileBindingImpl extends NoViewsBinding {

    /**
     * All behaviour comes from NoViewsBinding; this constructor only passes its arguments up.
     */
    public ApplyFormboileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
