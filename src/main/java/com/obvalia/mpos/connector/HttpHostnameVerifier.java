package com.obvalia.mpos.connector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier that delegates to the platform's default verification.
 */
class HttpHostnameVerifier implements HostnameVerifier
{

    /**
     * Instantiates a new http hostname verifier.
     */
    public HttpHostnameVerifier()
    {
        // Empty constructor
    }

    @Override
    public boolean verify(final String hostname, final SSLSession session)
    {
        // The platform default verifier is looked up on each call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier change is picked up.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
