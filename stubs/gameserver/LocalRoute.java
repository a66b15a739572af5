// Part of the game's server stand-in: a URL stream handler factory that opens every http/https
// address whose host ends in ".example" (the code's server addresses) as http://127.0.0.1:PORT with
// the same path and query, and every other address with the JDK's own handler. Installed once per
// JVM; the installed flag and the port live in System properties, since Robolectric's sandbox class
// loaders each have their own statics.
package gameserver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class LocalRoute {
    private static final String PORT = "gameserver.port";
    private static final String INSTALLED = "gameserver.route.installed";

    private LocalRoute() {}

    public static synchronized void install(int port) {
        System.setProperty(PORT, String.valueOf(port));
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        final URL http;
        final URL https;
        try {
            http = new URL("http://localhost/");
            https = new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            final URL jdkContext = protocol.equals("http") ? http : https;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (u.getHost().endsWith(".example")) {
                        return new URL(http, "http://127.0.0.1:" + System.getProperty(PORT) + u.getFile()).openConnection();
                    }
                    return new URL(jdkContext, u.toExternalForm()).openConnection();
                }
            };
        });
        System.setProperty(INSTALLED, "true");
    }
}
