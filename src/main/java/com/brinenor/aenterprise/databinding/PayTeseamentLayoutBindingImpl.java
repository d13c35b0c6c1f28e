package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for pay_teseament_layout; no variables and no views.
 */
public class PayTeseamentLayoutBindingImpl extends NoViewsBinding {

    /**
     * Only the root exists. NoViewsBinding clears its tag and requests the first rebind.
     */
    public PayTeseamentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
