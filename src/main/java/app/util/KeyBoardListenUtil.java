package app.util;

/**
 * Same watcher as SoftKeyboardWatcher, under the name some callers use.
 */
public class KeyBoardListenUtil extends SoftKeyboardWatcher {
}
