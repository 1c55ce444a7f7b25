/*
 * Public-field holder where each entry of results stays an untyped key-value map.
 */
package app.network.model;

import java.util.List;
import java.util.Map;

/** Body of an iTunes search reply. */
public class SearchResult {
    public int resultCount;
    public List<Map<String, Object>> results;
}
