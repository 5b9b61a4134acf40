/*
 * Declares three category kinds, Topics, Languages and Locations, as enum constants.
 */
package com.selvavik.app.ui.helpers;

public enum CategoryType {
    Topics,
    Languages,
    Locations
}
