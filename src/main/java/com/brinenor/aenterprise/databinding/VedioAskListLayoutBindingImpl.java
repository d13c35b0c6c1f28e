package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for vedio_ask_list_layout; no variables and no views.
 */
public class VedioAskListLayoutBindingImpl extends NoViewsBinding {

    public VedioAskListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Adds nothing of its own. The root and component are passed straight to NoViewsBinding.
        super(bindingComponent, root);
    }
}
