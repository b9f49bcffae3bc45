/*
 * Stand-in for The Movie DB's search API (GET 3/search/movie and 3/search/tv with api_key and query),
 * answering from catalogue.tsv beside this class. It keeps its state (the catalogue and its API key)
 * in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class MovieDbStandIn implements Closeable {
    private static final String WORD_BREAK = "[^\\p{L}\\p{N}]+";

    private final MockWebServer server = new MockWebServer();
    private final String apiKey;
    private final List<String[]> catalogue = new ArrayList<>();

    private MovieDbStandIn(String apiKey) throws IOException {
        this.apiKey = apiKey;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MovieDbStandIn.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) catalogue.add(line.split("\t"));
            }
        }
    }

    public static MovieDbStandIn start(String apiKey) throws IOException {
        MovieDbStandIn movieDb = new MovieDbStandIn(apiKey);
        movieDb.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return movieDb.dispatch(request);
            }
        });
        movieDb.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return movieDb;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String apiKey() {
        return apiKey;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String kind;
        if (url.encodedPath().equals("/3/search/movie")) kind = "movie";
        else if (url.encodedPath().equals("/3/search/tv")) kind = "tv";
        else return new MockResponse().setResponseCode(404);
        if (!request.getMethod().equals("GET")) return new MockResponse().setResponseCode(405);
        if (!apiKey.equals(url.queryParameter("api_key"))) {
            JsonObject error = new JsonObject();
            error.addProperty("status_code", 7);
            error.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            error.addProperty("success", false);
            return json(error).setResponseCode(401);
        }
        String query = url.queryParameter("query");
        JsonArray results = new JsonArray();
        // Every match goes into one answer; TMDB returns at most twenty results per page.
        for (String[] entry : catalogue) {
            if (entry[0].equals(kind) && query != null && matches(query, entry[2])) {
                // Each result carries only these fields; TMDB results also hold overview,
                // popularity, genre ids and more.
                JsonObject result = new JsonObject();
                result.addProperty("id", Integer.parseInt(entry[1]));
                result.addProperty(kind.equals("movie") ? "title" : "name", entry[2]);
                result.addProperty(kind.equals("movie") ? "release_date" : "first_air_date", entry[3]);
                result.addProperty("poster_path", entry[4]);
                results.add(result);
            }
        }
        // Only movie answers carry page here, and neither kind carries total_results or
        // total_pages; TMDB returns all three for both searches.
        JsonObject response = new JsonObject();
        if (kind.equals("movie")) response.addProperty("page", 1);
        response.add("results", results);
        return json(response);
    }

    private static boolean matches(String query, String title) {
        List<String> titleWords = Arrays.asList(title.toLowerCase(Locale.ROOT).split(WORD_BREAK));
        boolean any = false;
        for (String word : query.toLowerCase(Locale.ROOT).split(WORD_BREAK)) {
            if (word.isEmpty()) continue;
            if (titleWords.stream().noneMatch(t -> t.startsWith(word))) return false;
            any = true;
        }
        return any;
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Gson().toJson(body));
    }
}
