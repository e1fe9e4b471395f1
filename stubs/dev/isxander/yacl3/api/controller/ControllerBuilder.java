// Stand-in for YACL's ControllerBuilder: the widget, here reading a typed value.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    /** The value that the widget takes for the text, or null if the text is no such value. */
    T fromText(String text);
}
