/*
 * Stand-in for the videos server behind https://videos.example/apps/android/story<language>/,
 * which can't be had here. It answers the api.php queries of Interfaces.APIService from a
 * catalogue data file (stubs/catalogue.json unless another is handed in), computing each answer
 * per request, and prints one line per request. The served okhttp3 MockWebServer does the HTTPS
 * on 127.0.0.1:443 with a certificate for videos.example made at start, which this JVM is set to
 * trust; the hosts file stubs/hosts (-Djdk.net.hosts.file) points videos.example here.
 */
package videos;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class VideosServer implements Closeable {

    public static final Path CATALOGUE = Paths.get("stubs", "catalogue.json");
    private static final String PREFIX = "/apps/android/story";

    private final JsonObject catalogue;
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public VideosServer(Path catalogueFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogueFile)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    public VideosServer start() throws IOException, GeneralSecurityException {
        initJdkTls();
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("videos.example")
                .build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        trust(certificate);
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request.getPath());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        return this;
    }

    /** The path and query of each request answered so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(String path) {
        requests.add(path);
        String[] parts = path.split("\\?", 2);
        String query = parts.length > 1 ? parts[1] : null;
        JsonObject servers = catalogue.getAsJsonObject("servers");
        String language = parts[0].startsWith(PREFIX) && parts[0].endsWith("/api.php")
                ? parts[0].substring(PREFIX.length(), parts[0].length() - "/api.php".length())
                : "";
        if (!servers.has(language)) {
            return notFound(path);
        }
        JsonObject own = servers.getAsJsonObject(language);
        if (query == null) {
            return answer(path, "about", catalogue.getAsJsonArray("about"));
        } else if (query.equals("cat_list")) {
            return answer(path, "category", own.getAsJsonArray("category"));
        } else if (query.equals("all_videos")) {
            return answer(path, "videos", own.getAsJsonArray("videos"));
        } else if (query.equals("home_banner")) {
            return answer(path, "banner", catalogue.getAsJsonArray("banner"));
        } else if (query.startsWith("cat_id=")) {
            String cid = query.substring("cat_id=".length());
            JsonArray videos = new JsonArray();
            for (JsonElement video : own.getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    videos.add(video);
                }
            }
            return answer(path, "videos", videos);
        }
        return notFound(path);
    }

    private static MockResponse answer(String path, String key, JsonArray items) {
        System.out.println("videos.example " + path + " -> " + items.size() + " " + key);
        JsonObject body = new JsonObject();
        body.add(key, items);
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    private static MockResponse notFound(String path) {
        System.out.println("videos.example " + path + " -> 404");
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The server's TLS is the JDK's, whose classes initialise once per JVM and fail to while
     * Robolectric's Conscrypt is the first security provider: initialise them with it set aside.
     */
    private static void initJdkTls() throws GeneralSecurityException {
        Provider first = Security.getProviders()[0];
        boolean conscrypt = first.getName().equals("Conscrypt");
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.createSSLEngine();
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }
    }

    /** Points this JVM's default trust store at a PKCS12 file holding only the certificate. */
    private static void trust(HeldCertificate certificate)
            throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("videos.example", certificate.certificate());
        File file = File.createTempFile("videos-example", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "videos".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "videos");
    }
}
