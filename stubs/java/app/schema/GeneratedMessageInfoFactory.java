// Stand-in for protobuf's GeneratedMessageInfoFactory (type only).
package app.schema;

public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();
}
