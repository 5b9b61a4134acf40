/*
 * Enum of listing filters; home navigation passes Local as its argument.
 */
package com.selvavik.app.ui.helpers;

public enum Filter {
    Local,
    Category,
    Closest,
    Newest,
    Recommended
}
