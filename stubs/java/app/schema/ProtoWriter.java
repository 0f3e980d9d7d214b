// Stand-in for protobuf's Writer (type only).
package app.schema;

public interface ProtoWriter {
}
