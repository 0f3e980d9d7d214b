package app.ui;

public class StringFlagPair {
    public final String value;
    public final boolean flag;

    public StringFlagPair(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
