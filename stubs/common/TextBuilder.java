package common;

/**
 * Stand-in under a renamed name for StringBuilder.
 */
public final class TextBuilder {
    private final StringBuilder builder;

    private TextBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static TextBuilder of(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(String text) {
        builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
