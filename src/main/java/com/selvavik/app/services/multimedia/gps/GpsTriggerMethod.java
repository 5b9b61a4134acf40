/*
 * Chooses the reaction to a GPS trigger: nothing, a notification, or loading the chapter for
 * playback.
 */
package com.selvavik.app.services.multimedia.gps;

public enum GpsTriggerMethod {
    none,
    notification,
    autoplay
}
