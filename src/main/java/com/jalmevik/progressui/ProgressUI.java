/*
 * Shows one full-screen translucent status dialog with a message and an optional icon, spinner or
 * progress bar, replacing any dialog already showing. Every show overload passes its arguments on
 * to the six-argument version, which dismisses the previous dialog, inflates the status layout,
 * reveals at most one indicator, and can close itself on touch. The dialog is kept in a static
 * field, so only one is tracked at a time. dismiss closes that dialog and clears the field.
 */
package com.jalmevik.progressui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvavik.app.R;

public class ProgressUI {

    private static final String TAG = ProgressUI.class.getSimpleName();

    /**
     * The dialog currently on screen, shared by all callers. It is null when nothing is shown;
     * show sets it and dismiss clears it.
     */
    private static Dialog dialog;

    // icons
    public static final int ICON_INFO = 0;
    public static final int ICON_QUESTION = 1;
    public static final int ICON_ERROR = 2;
    public static final int ICON_LOADING = 3;
    public static final int ICON_PROGRESS = 4;

    /**
     * Called only after a touch on the content closes the dialog. A direct call to dismiss does
     * not invoke it.
     */
    public interface OnDismissCallback {
        void dismissed();
    }

    public static void show(@NonNull Context context, @NonNull ViewGroup parent, @NonNull String status) {
        show(context, parent, status, false);
    }

    public static void show(@NonNull Context context, @NonNull ViewGroup parent, @NonNull String status, boolean dismissOnTouch) {
        // -1 matches none of the icon constants, so the switch reveals nothing and only the status
        // text is visible.
        show(context, parent, -1, status, dismissOnTouch);
    }

    public static void show(@NonNull Context context, @NonNull ViewGroup parent, @NonNull String status, boolean dismissOnTouch, OnDismissCallback dismissCallback) {
        show(context, parent, -1, status, dismissOnTouch, dismissCallback);
    }

    public static void show(@NonNull Context context, @NonNull ViewGroup parent, int icon, @NonNull String status, boolean dismissOnTouch) {
        show(context, parent, icon, status, dismissOnTouch, null);
    }

    public static void show(@NonNull Context context, @NonNull ViewGroup parent, int icon, @NonNull String status, boolean dismissOnTouch, OnDismissCallback dismissCallback) {

        // remove any old dialog
        dismiss(parent);

        // The layout is inflated with no parent because the view becomes the dialog's content view
        // below.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.com_jalmevik_progressui_status, null);

        ImageView image = contentView.findViewById(R.id.image);
        ProgressBar determinateProgress = contentView.findViewById(R.id.determinateProgress);
        ProgressBar indeterminateProgress = contentView.findViewById(R.id.indeterminateProgress);
        // All three indicators start hidden. The switch then shows at most one of them, and none
        // for a value outside the constants.
        image.setVisibility(View.GONE);
        determinateProgress.setVisibility(View.GONE);
        indeterminateProgress.setVisibility(View.GONE);

        switch (icon) {
            case ICON_INFO:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_com_jalmevik_progress_info_white));
                break;
            case ICON_QUESTION:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_com_jalmevik_progress_info_white));
                break;
            case ICON_ERROR:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_com_jalmevik_progress_info_white));
                break;
            case ICON_LOADING:
                indeterminateProgress.setVisibility(View.VISIBLE);
                break;
            case ICON_PROGRESS:
                determinateProgress.setVisibility(View.VISIBLE);
                break;
        }

        TextView statusView = contentView.findViewById(R.id.status);
        statusView.setText(status);

        // With dismissOnTouch, any touch on the content closes the dialog and then runs the
        // callback if one was given. Returning true consumes the event.
        if( dismissOnTouch ) {
            contentView.setOnTouchListener((v, event) -> {
                dismiss(parent);
                if( dismissCallback != null) {
                    dismissCallback.dismissed();
                }
                return true;
            });
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(contentView);
        // Not cancelable, so the back key leaves it open. It closes only through dismiss or the
        // touch handler.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(@NonNull ViewGroup parent) {
        if( dialog != null ) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss call do nothing instead of acting on
            // the old dialog.
            dialog = null;
        }
    }
}
