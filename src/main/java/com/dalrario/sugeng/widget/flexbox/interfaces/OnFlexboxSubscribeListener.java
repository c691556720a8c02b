/*
 * Callback that receives the current list of selected items when a selection is committed.
 */
package com.dalrario.sugeng.widget.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedList);
}
