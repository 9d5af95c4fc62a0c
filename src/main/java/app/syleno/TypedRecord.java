package app.syleno;

/**
 * Base class for typed records. This class does not contain members, it is
 * just a base class for the other record classes.
 */
public abstract class TypedRecord extends DataRecord {
}
