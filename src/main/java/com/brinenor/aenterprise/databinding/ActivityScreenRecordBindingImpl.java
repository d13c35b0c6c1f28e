package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_screen_record; no variables and no views.
 */
public class ActivityScreenRecordBindingImpl extends NoViewsBinding {

    /**
     * Both arguments go straight to NoViewsBinding; this class keeps no view references.
     */
    public ActivityScreenRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
