package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_instrument_connect; no variables and no views.
 */
public class ActivityInstrumentConnectBindingImpl extends NoViewsBinding {

    /**
     * Both arguments go straight to NoViewsBinding; this class adds no fields or behaviour of its
     * own.
     */
    public ActivityInstrumentConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
