package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_playmusic; no variables and no views.
 */
public class ActivityPlaymusicBindingImpl extends NoViewsBinding {

    /**
     * Both arguments go straight to NoViewsBinding; nothing is looked up from root here.
     */
    public ActivityPlaymusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
