package epic.mychart.android.library.customobjects;

import android.content.Context;

/**
 * Text to show, made into a string only when a context is at hand: a string resource, a literal,
 * or text built from a context.
 */
public abstract class DisplayString {
    public abstract String getString(Context context);

    public static class ResourceString extends DisplayString {
        private final int resId;

        public ResourceString(int resId) {
            this.resId = resId;
        }

        @Override
        public String getString(Context context) {
            return context.getString(resId);
        }
    }

    public static class LiteralString extends DisplayString {
        private final String text;

        public LiteralString(String text) {
            this.text = text;
        }

        @Override
        public String getString(Context context) {
            return text;
        }
    }

    public static class DynamicString extends DisplayString {
        /** Builds the text each time it is asked for. */
        public interface Builder {
            String build(Context context);
        }

        private final Builder builder;

        public DynamicString(Builder builder) {
            this.builder = builder;
        }

        @Override
        public String getString(Context context) {
            return builder.build(context);
        }
    }
}
