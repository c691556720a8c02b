package com.framework.app.component.crouton;

/**
 * Look of a Crouton: its background colour.
 */
public class Style {

    /**
     * Red, for errors and warnings.
     */
    public static final Style ALERT = new Style(0xffcc0000);

    /**
     * Read by Crouton; the constructor is private, so ALERT is the only Style.
     */
    final int backgroundColor;

    private Style(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
