/*
 * Declares a single lookup of a system service object by name.
 */
package com.dratatro.app.core;

/**
 * The host activity as the device helpers see it: a source of system services.
 */
public interface AppContext {
    Object getSystemService(String name);
}
