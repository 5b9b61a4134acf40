/*
 * Enum naming two map display styles: Standard and Satellite.
 */
package com.selvavik.app.ui.helpers;

public enum MapType {
    Standard,
    Satellite
}
