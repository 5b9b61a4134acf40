/*
 * Immutable snapshot of a load operation, built only through static factories that each set one
 * fixed combination of flags. The prepping, loading and progress states report isLoading true,
 * while the canceled, success and error states report it false. Progress stays 0 and the error
 * message stays null except in the factory that sets them.
 */
package com.selvavik.app.ui.helpers;

public class LoadingState {
    private final boolean isPrepping;
    private final boolean isLoading;
    private final int progress;
    private final boolean isCanceled;
    private final boolean success;
    private final String errorMessage;

    public static LoadingState prepping() {
        return new LoadingState(true, true, 0, false, false, null);
    }

    public static LoadingState loading() {
        return new LoadingState(false, true, 0, false, false, null);
    }

    /**
     * Stores the value as given with no range check, so progress(150) reports 150.
     */
    public static LoadingState progress(int progress) {
        return new LoadingState(false, true, progress, false, false, null);
    }

    public static LoadingState canceled() {
        return new LoadingState(false, false, 0, true, false, null);
    }

    public static LoadingState success() {
        return new LoadingState(false, false, 0, false, true, null);
    }

    public static LoadingState error(String errorMessage) {
        return new LoadingState(false, false, 0, false, false, errorMessage);
    }

    protected LoadingState(boolean isPrepping, boolean isLoading, int progress, boolean isCanceled, boolean success, String errorMessage) {
        this.isPrepping = isPrepping;
        this.isLoading = isLoading;
        this.progress = progress;
        this.isCanceled = isCanceled;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isPrepping() { return isPrepping; }

    public boolean isLoading() {
        return isLoading;
    }

    public int getProgress() { return progress; }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Derived only from isLoading, so a canceled or failed state also counts as done; check
     * isSuccess to tell them apart.
     */
    public boolean isDone() {
        return !isLoading;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
