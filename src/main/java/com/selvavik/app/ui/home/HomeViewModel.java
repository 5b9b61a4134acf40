/*
 * Answers whether each home navigation may proceed; all three checks return true unconditionally.
 */
package com.selvavik.app.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    public HomeViewModel() {

    }

    public boolean showOnlineSearch() {
        return true;
    }

    public boolean showLocalGuides() {
        return true;
    }

    public boolean showInfo() {
        return true;
    }
}
