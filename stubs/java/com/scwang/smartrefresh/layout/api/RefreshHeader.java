// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
