package app.schema;

/** Interface for serialization-backed operations on a message type. */
public interface Schema<T> {
  boolean isInitialized(T message);

  /**
   * Merges the fields of from into to.
   */
  void mergeFrom(T to, T from);

  boolean equivalent(T message, T other);

  void makeImmutable(T message);

  void writeTo(T message, ProtoWriter writer) throws ProtoOutput.ProtoException;

  int computeHash(T message);

  int serializedSize(T message);
}
