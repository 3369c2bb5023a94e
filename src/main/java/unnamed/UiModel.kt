package unnamed

/**
 * Marks a class that holds state computed for the UI.
 */
interface UiModel
