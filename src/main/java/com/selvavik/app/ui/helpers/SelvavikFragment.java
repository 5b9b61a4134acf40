/*
 * Gives every subclass lifecycle logging tagged with its runtime class name and its hashCode, so
 * two instances of the same fragment class can be told apart in the log. Most callbacks log after
 * calling super, while onCreateView, onSaveInstanceState, onDestroyView and onDestroy log before
 * handing off to it.
 */
package com.selvavik.app.ui.helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvavik.app.helpers.Logger;

/**
 * A base fragment that logs each of its lifecycle callbacks.
 */

public abstract class SelvavikFragment extends Fragment {
    /**
     * CallSuper makes lint flag subclass overrides that skip super, which would also drop the log
     * line.
     */
    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(getClass().getSimpleName(), "onAttach (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName(), "onCreate (" + hashCode() + ")");
    }

    /**
     * Logs and then returns whatever the base Fragment builds, which is null unless a layout id
     * was given to the Fragment constructor.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName(), "onCreateView (" + hashCode() + ")");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(getClass().getSimpleName(), "onViewCreated (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.d(getClass().getSimpleName(), "onViewStateRestored (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName(), "onPause (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getClass().getSimpleName(), "onResume (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        Logger.d(getClass().getSimpleName(), "onStop (" + hashCode() + ")");
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Logs before super, so the entry is written before the outState bundle is filled.
        Logger.d(getClass().getSimpleName(), "onSaveInstanceState (" + hashCode() + ")");
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        Logger.d(getClass().getSimpleName(), "onDestroyView (" + hashCode() + ")");
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        Logger.d(getClass().getSimpleName(), "onDestroy (" + hashCode() + ")");
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        // Logs after super, so this is the last entry the base writes for an instance.
        super.onDetach();
        Logger.d(getClass().getSimpleName(), "onDetach (" + hashCode() + ")");
    }
}
