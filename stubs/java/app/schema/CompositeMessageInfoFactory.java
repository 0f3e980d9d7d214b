// Stand-in for protobuf's ManifestSchemaFactory composite factory (the factories in order).
package app.schema;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public final MessageInfoFactory[] factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }
}
