// Stand-in for SmartRefreshLayout 1.0.x (not served): the layout interface its listeners and creators receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableHeaderTranslationContent(boolean enable);
}
