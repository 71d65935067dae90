/*
 * Immutable pair of two strings, exposed both as public final fields and through matching getters.
 */
package unnamed;

public final class StringConfig {

    public final String first;
    public final String second;

    public StringConfig(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

}
