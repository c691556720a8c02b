package com.framework.app.component.crouton;

/**
 * Notified when a Crouton is shown and when it is taken down.
 */
public interface LifecycleCallback {
    /**
     * Called when the Crouton is displayed.
     */
    public void onDisplayed();

    /**
     * Called when the Crouton is removed.
     */
    public void onRemoved();
}
