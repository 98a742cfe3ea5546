// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface: the refresh layout handed to the
// listeners (the app calls SmartRefreshLayout itself, never through this type).
package com.scwang.smartrefresh.layout.api;

/**
 * No methods here, unlike the library's RefreshLayout, which declares finishRefresh and more.
 */
public interface RefreshLayout {
}
