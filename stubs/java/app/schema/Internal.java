// Stand-in for protobuf's Internal (its default charset).
package app.schema;

import java.nio.charset.Charset;

public final class Internal {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
