/*
 * Carries a load outcome: withData marks success with two lists, and failure marks no data with
 * both lists null.
 */
package cn.zendalia.views;

import java.util.List;

final class LoadResult {
    public final boolean hasData;
    public final List items;
    public final List extras;

    public static LoadResult withData(List list, List list1) {
        return new LoadResult(true, list, list1);
    }

    public static LoadResult failure() {
        // Callers must check hasData before reading items or extras, which are null here.
        return new LoadResult(false, null, null);
    }

    private LoadResult(boolean flag, List list, List list1) {
        hasData = flag;
        items = list;
        extras = list1;
    }
}
