package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for add_participant_table_layout; no variables and no views.
 */
public class AddParticipantTableLayoutBindingImpl extends NoViewsBinding {

    /**
     * All behaviour comes from NoViewsBinding; this constructor only passes its arguments up.
     */
    public AddParticipantTableLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
