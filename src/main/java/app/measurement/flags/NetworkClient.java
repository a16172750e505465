/*
 * Opens and reads HTTP connections and checks whether a network is connected. openConnection
 * configures a connection with fixed timeouts and no redirect following, and installs a custom
 * socket factory only below API level 19. readResponse then drains the connection's body into a
 * byte array. isNetworkAvailable requires the component to be initialized and queries the system
 * connectivity service.
 */
package app.measurement.flags;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class NetworkClient extends InitializableComponent {
    public final SSLSocketFactory sslSocketFactory;

    public NetworkClient(AppComponent c) {
        super(c);
        // API 19 and above keep the platform default factory; only older releases get
        // LegacySocketFactory.
        if (Build.VERSION.SDK_INT >= 19) {
            this.sslSocketFactory = null;
            return;
        }
        this.sslSocketFactory = new LegacySocketFactory();
    }

    /**
     * The client argument is unused; the call forwards straight to readResponse.
     */
    public static byte[] accessReadResponse(NetworkClient client, HttpURLConnection connection) throws IOException {
        return readResponse(connection);
    }

    /** Reads the whole response body of the connection. */
    @WorkerThread
    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and the body accumulates in memory with no
                // size cap.
                if (read <= 0) {
                    return outputStream.toByteArray();
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @WorkerThread
    @VisibleForTesting
    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        if (connection instanceof HttpURLConnection) {
            SSLSocketFactory factory = this.sslSocketFactory;
            // The factory applies only to HTTPS connections; plain HTTP ones keep their default.
            if (factory != null && (connection instanceof HttpsURLConnection)) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            // Redirects are not followed, so callers see 3xx status codes themselves.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
        // A URL whose connection is not HTTP, such as a file URL, fails here.
        throw new IOException("Failed to obtain HTTP connection");
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final boolean isNetworkAvailable() {
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException unused) {
        }
        return networkInfo != null && networkInfo.isConnected();
    }
}
