// Replaces the Tencent COS SDK's ListBucket (not served): objects, common prefixes and next marker of GET Bucket.
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

/** Java on purpose: the fields read from Kotlin as platform types, as with the SDK. */
public class ListBucket {
    /** Where the next page starts; null when the listing is complete. */
    public String nextMarker;
    /** The objects of this page (the answer's Contents elements), in the answer's order. */
    public List<Contents> contentsList = new ArrayList<>();
    /** The keys grouped by the delimiter (the answer's CommonPrefixes elements), in the answer's order. */
    public List<CommonPrefixes> commonPrefixesList = new ArrayList<>();

    public static class Contents {
        /** The object key, e.g. "img/a.png". */
        public String key;
        /** ISO 8601 time of the last change, e.g. "2019-08-06T11:24:35.000Z". */
        public String lastModified;
    }

    public static class CommonPrefixes {
        /** The prefix, ending with the delimiter, e.g. "img/". */
        public String prefix;
    }
}
