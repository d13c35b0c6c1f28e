/*
 * Binds the preoperative_detail_activity root view by passing the component and root to
 * NoViewsBinding. That class tags the root and schedules its only rebind, which is empty.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for preoperative_detail_activity; no variables and no views.
 */
public class PreoperativeDetailActivityBindingImpl extends NoViewsBinding {

    public PreoperativeDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
