package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_voice_detail; no variables and no views.
 */
public class ActivityVoiceDetailBindingImpl extends NoViewsBinding {

    /**
     * Both arguments go straight to NoViewsBinding; no views or variables are held here.
     */
    public ActivityVoiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
