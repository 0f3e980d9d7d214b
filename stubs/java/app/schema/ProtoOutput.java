// Stand-in for protobuf's CodedOutputStream (its out-of-space exception).
package app.schema;

import java.io.IOException;

public abstract class ProtoOutput {
    public static class ProtoException extends IOException {
    }
}
