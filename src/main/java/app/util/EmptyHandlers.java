package app.util;

/**
 * Holds only a static method. Being abstract, it is never instantiated directly.
 */
public abstract class EmptyHandlers {
    /** Intentionally does nothing. */
    public static void noOp() {
    }
}
