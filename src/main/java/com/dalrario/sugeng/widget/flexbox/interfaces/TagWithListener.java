/*
 * Callback fired with the single tag item the user selected.
 */
package com.dalrario.sugeng.widget.flexbox.interfaces;

public interface TagWithListener<T> {
    void onItemSelect(T tag);
}
