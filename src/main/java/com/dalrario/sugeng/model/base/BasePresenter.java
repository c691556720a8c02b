package com.dalrario.sugeng.model.base;

/**
 * Base class for presenters; TAG is set per instance to the concrete subclass's simple name.
 */
public class BasePresenter {

    public String TAG = getClass().getSimpleName();

}
