package com.dalrario.sugeng.model.base;

/**
 * Contract for views: show a loading message, signal finish, and show an error message.
 */
public interface BaseView {

    void showloading(String msg);

    void onFinish();

    void showError(String msg);
}
