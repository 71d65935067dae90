package unnamed;

/**
 * UrlHelper is responsible for helping format URL strings
 */
public class UrlHelper {

    public ClientConfig config;

    public UrlHelper(ClientConfig config) {
        this.config = config;

        // init reads config, so it must run after the assignment. It fills config.handler only
        // while it is null, so a preset handler is kept.
        init();
    }

    public final RegionFactory createFactory(Endpoint endpoint) {
        // Secure endpoints build from their region alone. Other endpoints choose each host by
        // config.useHttps.
        if (endpoint instanceof SecureEndpoint) {
            return RegionFactory.forSecureEndpoint(((SecureEndpoint) endpoint).region);
        } else {
            return new RegionFactory.Builder().setHost(endpoint.getHost())
                    .setApiHosts(resolveAddresses(endpoint.getSecureApiHost(null), endpoint.getApiHost(null)))
                    .setUploadHosts(resolveAddresses(endpoint.getSecureUploadHost(null), endpoint.getUploadHost(null)))
                    .setDownloadHosts(resolveAddresses(endpoint.getSecureDownloadHost(null), endpoint.getDownloadHost(null)))
                    .setLogHost(resolveHost(endpoint.getSecureLogHost(), endpoint.getLogHost()))
                    .setConfigHost(resolveHost(endpoint.getSecureConfigHost(), endpoint.getConfigHost()))
                    .setStatusHost(resolveHost(endpoint.getSecureStatusHost(), endpoint.getStatusHost()))
                    .build();
        }
    }

    public final String stripScheme(String url) {
        // Blank input yields null, not an empty string.
        if (Strings.isBlank(url)) {
            return null;
        }

        int index = url.indexOf("://");
        if (index > -1) {
            url = url.substring(index + 3);
        }

        return url;
    }

    /**
     * Builds a full url: the scheme prefix followed by the path-style formatted host and path.
     *
     * @param host Hostname
     * @param path the rest of the URL
     * @return the full url
     */
    public String buildUrl(String host, String path) {
        TokenPair urlTokens = new TokenPair(host, path);
        StringBuilder builder = new StringBuilder();
        builder.append(schemePrefix());
        builder.append(config.urlFormatter.formatPath(urlTokens));

        return builder.toString();
    }


    /**
     * Builds a full url: the scheme prefix followed by the host-style formatted host and path.
     *
     * @param host Hostname
     * @param path the rest of the URL
     * @return the full url
     */
    public String buildUrlWithScheme(String host, String path) {
        TokenPair urlTokens = new TokenPair(host, path);
        StringBuilder builder = new StringBuilder();
        builder.append(schemePrefix());
        builder.append(config.urlFormatter.formatHost(urlTokens));

        return builder.toString();
    }

    public final void init() {
        if (config.handler == null) {
            // An explicit handler endpoint takes precedence over the default handler.
            if (config.handlerEndpoint != null) {
                config.handler = createFactory(config.handlerEndpoint);
            } else {
                config.handler = RegionFactory.defaultHandler();
            }
        }
    }

    // Over https only the first host is used; otherwise the second host comes first, with the first as fallback.
    public final String[] resolveAddresses(String srcName, String dstName) {
        if (this.config.useHttps) {
            // A blank first argument yields {null}.
            return new String[]{this.stripScheme(srcName)};
        }

        final String normalizedSrc = this.stripScheme(dstName);
        final String normalizedDst = this.stripScheme(srcName);

        // The fallback is dropped when it is blank or equals the first entry ignoring case. A
        // blank second argument still yields a null first entry.
        if (normalizedDst != null && !normalizedDst.equalsIgnoreCase(normalizedSrc)) {
            return new String[]{normalizedSrc, normalizedDst};
        } else {
            return new String[]{normalizedSrc};
        }
    }

    public final String resolveHost(String destName, String srcName) {
        if (this.config.useHttps) {
            return this.stripScheme(destName);
        } else {
            return this.stripScheme(srcName);
        }
    }

    public final String schemePrefix() {
        String scheme = "https://";
        if (!this.config.useHttps) {
            scheme = "http://";
        }
        return scheme;
    }
}
