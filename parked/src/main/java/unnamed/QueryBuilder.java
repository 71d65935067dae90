/*
 * Collects query parameters in a mutable map and renders them as a URL-encoded string of
 * name=value pairs joined by ampersands. Callers chain add, addIf or put, then call build, which
 * walks the entries through forEach, so pair order is the map's iteration order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class QueryBuilder {

	public Map<String, Object> params;

	public QueryBuilder() {
		this(new HashMap<String, Object>());
	}

	/**
	 * The given map is stored by reference, so later puts here also appear in the caller's map.
	 */
	public QueryBuilder(Map<String, Object> params) {
		this.params = params;
	}

	/**
	 * Values for which TextChecks.isEmpty is true are dropped rather than stored.
	 */
	public QueryBuilder add(String key, String value) {
		if (!TextChecks.isEmpty(value)) {
			params.put(key, value);
		}
		return this;
	}

	public QueryBuilder addIf(String key, Object value, boolean add) {
		if (add) {
			params.put(key, value);
		}
		return this;
	}

	/**
	 * Stores any value; build calls toString on it, so a null value makes build throw
	 * NullPointerException.
	 */
	public QueryBuilder put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public String build() {
		final StringBuilder sb = new StringBuilder();
		forEach(new PairConsumer() {
			// set once the first pair has been written, so later pairs get a separator
			public boolean first = false;

			@Override
			public void accept(String name, Object value) {
				// Example: pairs a=1 and b="x y" give "a=1&b=x+y", because URLEncoder turns spaces
				// into plus signs.
				if (first) {
					sb.append("&");
				}
				try {
					sb.append(URLEncoder.encode(name, "UTF-8"))
							.append('=')
							.append(URLEncoder.encode(value.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so this branch cannot run.
					throw new AssertionError(e);
				}
				first = true;
			}

		});
		return sb.toString();
	}

	public void forEach(PairConsumer pairConsumer) {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			pairConsumer.accept(entry.getKey(), entry.getValue());
		}
	}

	public interface PairConsumer {
		void accept(String key, Object value);
	}

}
