/*
 * A contract for form elements: a string key and a form setter.
 */
package app.input;

import app.dispatch.Form;

/**
 * An element of a form, known in it by its key.
 */
public interface UiElement {
    String getKey();

    void setForm(Form form);
}
