package unnamed;

/**
 * Sort direction: ascending or descending.
 * 
 */
public enum SortOrder {
    /**
     * ASC is declared first, so it has ordinal 0 and DESC has ordinal 1.
     */
    ASC, DESC;
}
