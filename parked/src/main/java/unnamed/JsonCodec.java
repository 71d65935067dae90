/*
 * Thin static entry points for JSON conversion, each building a new JsonConverter per call, so no
 * converter state is shared between calls; toJson serializes the builder's build() result.
 */
package unnamed;

public final class JsonCodec {

    public static String toJson(QueryBuilder builder) {
        JsonConverter converter = new JsonConverter();
        return converter.toJson(builder.build());
    }

    public static <T> T fromJson(String json, Class<T> serializedType) {
        JsonConverter converter = new JsonConverter();
        return converter.fromJson(json, serializedType);
    }

    public static <T> T fromJson(JsonInput json, Class<T> serializedType) {
        JsonConverter converter = new JsonConverter();
        return converter.fromJson(json, serializedType);
    }
}
