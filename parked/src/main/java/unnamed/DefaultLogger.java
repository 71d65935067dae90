/*
 * Checks each message, then prints it with its type and tag, printing NO_TAG when the tag is null.
 */
package unnamed;

public class DefaultLogger implements Logger 
{

	@Override
	public void log(int type, String tag, String msg) 
	{
		MessageChecks.checkMessage(msg);
		LogOutput.println(type, tag == null ? "NO_TAG" : tag, msg);
	}

}
