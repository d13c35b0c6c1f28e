package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for accout_saft_saleman_layout; no variables and no views.
 */
public class AccoutSaftSalemanLayoutBindingImpl extends NoViewsBinding {

    /**
     * Only passes the component and root on. All binding work lives in NoViewsBinding.
     */
    public AccoutSaftSalemanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
