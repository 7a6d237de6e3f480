package com.alrano.android.ui;

import android.content.Context;

import com.alrano.android.module.ModuleManager;

/**
 * Holds the application context and the module manager.
 */
public class ContextHolder {

    private Context context;
    private ModuleManager module;

    /**
     * Both fields are stored as given, with no null check, and are never reassigned after
     * construction.
     */
    public ContextHolder(Context context, ModuleManager module) {
        this.context = context;
        this.module = module;
    }

}
