package app.library;

/**
 * Marker type; the item listeners cast it to FolderFragment, so any other implementation
 * fails those casts.
 */
public interface ClickHandler {}
