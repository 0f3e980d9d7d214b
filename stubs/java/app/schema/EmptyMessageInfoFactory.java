// Stand-in for protobuf's ManifestSchemaFactory empty factory (type only).
package app.schema;

public final class EmptyMessageInfoFactory implements MessageInfoFactory {
}
