/*
 * Callback for reporting a picked contact's id, or a picked number with its type.
 */
package com.dalrario.sugeng.model.contact;

public interface OnContactSelectedListener {

    void onContactNameSelected(long contactId);

    void onContactNumberSelected(String type, String number);

}
