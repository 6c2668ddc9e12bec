package com.valrario.soccer;

/**
 * DIALOG and ACTION_BAR_OVERLAY select offsets 3 and 4. DEFAULT follows the action bar style.
 */
public enum ThemeManager$ActivityStyle {
    DIALOG, ACTION_BAR_OVERLAY, DEFAULT
};
