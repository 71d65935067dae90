/*
 * Records a valid context's outcome under the outer key, or a retry under this handler's label, in
 * the owner's tracker, then hands the data to the owner's apply.
 */
package unnamed;

import org.json.JSONObject;

public class ResponseHandler implements BaseHandler
{
	public final InnerHandler inner;
	public final String		  label;

	@Override
	public void handle(RequestContext c, JSONObject object) {
		if (c.isValid()) {
			inner.outer.owner.tracker.record(inner.outer.key, 1.0);
		} else if (c.isRetry()) {
			inner.outer.owner.tracker.record(label);
		}

		// Runs for every context, including ones neither valid nor retry that recorded nothing.
		inner.outer.owner.apply(inner.outer.key, c, object);
	}

	public ResponseHandler(InnerHandler inner, String label) {
		this.inner = inner;
		this.label = label;
	}
}
