package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for testamentcreate_layout; no variables and no views.
 */
public class TestamentcreateLayoutBindingImpl extends NoViewsBinding {

    public TestamentcreateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Holds nothing of its own. The root and component go straight to NoViewsBinding.
        super(bindingComponent, root);
    }
}
