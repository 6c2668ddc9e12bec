package com.valrario.soccer.theme;

/**
 * Selects which layers a TextButtonDrawable paints over its fill.
 */
public enum TextButton$TextButtonDrawable$ButtonState {
    NORMAL,
    PRESSED,
    FOCUSED
}
