/*
 * Plain mutable holder of public settings fields, with no logic or validation.
 */
package unnamed;

public class Settings2 {
    /**
     * Starts null until assigned, so readers must check before indexing.
     */
    public int[] values;
    public int first;
    public int second;
    public int third;
    public int fourth;
    public boolean enabled;
    public boolean visible;
    public int width;
    public int timeout;
    public int retryCount;
    public int delay;
}
