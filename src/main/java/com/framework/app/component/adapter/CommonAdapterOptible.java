/*
 * Contract for adapters whose backing list can be replaced, extended, trimmed by index or read
 * back.
 */
package com.framework.app.component.adapter;

import java.util.List;

public interface CommonAdapterOptible<T> {
    void setList(List<T> lists);

    void addList(List<T> moreList);

    void removeItem(int index);

    List<T> getList();
}
