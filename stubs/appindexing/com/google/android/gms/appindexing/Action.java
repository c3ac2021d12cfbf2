/*
 * Stand-in for Google's app indexing Action, which no package registry here serves: only what
 * Login calls. An Action is the view that AppIndex.AppIndexApi is told of.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    /**
     * This is a bare name here, whereas the library's TYPE_VIEW is the full schema ViewAction URL.
     */
    public static final String TYPE_VIEW = "ViewAction";

    private final String type, title;
    private final Uri webUrl, appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }

    @Override
    public String toString() {
        return type + " \"" + title + "\" " + webUrl + " " + appUri;
    }
}
