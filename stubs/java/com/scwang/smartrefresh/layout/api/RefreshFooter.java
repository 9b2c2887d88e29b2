// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows or hides "no more data"; returns true if the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
