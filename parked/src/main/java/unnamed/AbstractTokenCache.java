package unnamed;

public abstract class AbstractTokenCache implements TokenCache {
    public volatile Token cachedToken;
	
    /**
     * Synchronized so concurrent callers trigger only one fetch. With expiresAt at 10,000 seconds,
     * it refreshes once now passes 9,700.
     */
    public synchronized Token getToken() {
        // Refresh when there is no token or it expires within the next 300 seconds
        if(cachedToken == null || Clock.currentTimeMillis() / 1000L > cachedToken.expiresAt() - 300L) {
        	if (cachedToken != null) {
        		Logger.warn("token expired! current time: " + (Clock.currentTimeMillis() / 1000L) + 
        				" token expired: " + cachedToken.expiresAt());
        	}
        	cachedToken = fetchToken();
        }
        return cachedToken;
    }
    
    @Override
    public abstract Token fetchToken();
}
