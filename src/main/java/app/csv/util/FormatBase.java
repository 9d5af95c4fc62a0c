package app.csv.util;

/**
 * Base class of the formatting helpers, which offer static methods only.
 */
public abstract class FormatBase {
}
