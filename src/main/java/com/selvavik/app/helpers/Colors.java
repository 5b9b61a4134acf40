/*
 * Turns a color resource into a "#rrggbb" string without alpha, so 0xFF3366CC gives "#3366cc".
 */
package com.selvavik.app.helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class Colors {

    public static String hex(Context context, int colorId) {
        return String.format("#%06x", ContextCompat.getColor(context, colorId) & 0xFFFFFF);
    }
}
