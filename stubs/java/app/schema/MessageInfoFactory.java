// Stand-in for protobuf's MessageInfoFactory (type only).
package app.schema;

public interface MessageInfoFactory {
}
