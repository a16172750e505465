/*
 * Stand-in for the store that serves the app's uploaded video files (the OSS bucket behind the
 * video urls of posts and chat messages): files are kept in memory beside State under a name and
 * served at files/get.html?name=<name>; a name that is not there fails, as a missing object does.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoApi {

    private static State owner;
    private static final Map<String, String> files = new LinkedHashMap<>();

    /** The files of the current State: dropped when State is reset. */
    private static synchronized Map<String, String> files() {
        if (owner != State.get()) {
            owner = State.get();
            files.clear();
        }
        return files;
    }

    /** Keeps a file (as an upload would) and returns the url it is served at. */
    public static synchronized String putFile(String name, String content) {
        files().put(name, content);
        return "http://127.0.0.1:" + BackendServer.PORT + "/files/get.html?name=" + name;
    }

    public static void register(BackendServer server) {
        server.register("files/get.html", (form, headers) -> {
            synchronized (VideoApi.class) {
                String file = files().get(form.getOrDefault("name", ""));
                if (file == null) {
                    throw new IllegalStateException("no such file: " + form.get("name"));
                }
                return file;
            }
        });
    }
}
