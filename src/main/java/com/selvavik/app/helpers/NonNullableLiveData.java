/*
 * LiveData whose getValue throws NullPointerException instead of returning null, so it should
 * start with a non-null value. setValue and postValue stay protected, so only subclasses update
 * it.
 */
package com.selvavik.app.helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.Objects;

public class NonNullableLiveData<T> extends LiveData<T> {
    public NonNullableLiveData(T value) {
        super(value);
    }

    @NonNull
    @Override
    public T getValue() {
        return Objects.requireNonNull(super.getValue());
    }

    @Override
    protected void setValue(T value) {
        super.setValue(value);
    }

    @Override
    protected void postValue(T value) {
        super.postValue(value);
    }
}
