/*
 * Read-only description of one pager page, which the pager uses to create the fragment, title its
 * tab and pass its arguments.
 */
package com.valrario.soccer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Describes one page of a pager: the fragment class to create, the tab title, the page id the
 * fragment registers with the loader task, and the arguments given to the fragment.
 */
public class FragmentMeta {

    private Class<? extends Fragment> metaClass;
    private String pageTitle;
    private String pageId;
    /**
     * The page's own copy of the caller's Bundle, or null; getBundle() returns this copy itself,
     * so changes to it change this page's arguments.
     */
    private Bundle bundle;

    public FragmentMeta(Class<? extends Fragment> metaClass, String pageTitle, String pageId, Bundle bundle) {
        this.metaClass = metaClass;
        this.pageTitle = pageTitle;
        this.pageId = pageId;
        // Callers reuse one Bundle for several pages, so each page keeps its own copy.
        this.bundle = bundle == null ? null : new Bundle(bundle);
    }

    public Class<? extends Fragment> getMetaClass() {
        return metaClass;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageId() {
        return pageId;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
