// Stand-in for protobuf's SchemaFactory (type only).
package app.schema;

public interface SchemaFactory {
}
