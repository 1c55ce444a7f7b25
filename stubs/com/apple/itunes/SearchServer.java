// Stand-in for the iTunes Search API (http://itunes.apple.com/search), an outside server: a small HTTP server on
// 127.0.0.1 that answers GET /search?term=..&entity=.. from the catalogue it is given (a JSON array of result objects,
// "kind" being the entity) with the API's {"resultCount", "results"} body. start() makes it the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort), so the app's requests to itunes.apple.com reach it. Run on its own:
// java com.apple.itunes.SearchServer catalogue.json PORT, then start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package com.apple.itunes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SearchServer {
    /** The last search's parameters, as the server read them. */
    public static volatile Map<String, String> lastQuery;

    public static HttpServer start(String catalogue, int port) throws IOException {
        JsonArray items = new JsonParser().parse(catalogue).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", exchange -> answer(exchange, items));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** The catalogue items of the asked entity whose track, artist or album names hold every word of the term. */
    static void answer(HttpExchange exchange, JsonArray items) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        lastQuery = query;
        String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim();
        String entity = query.get("entity");
        // Every match is returned: the limit parameter is read into the query map but never
        // applied, while the real API caps results at 50 by default.
        JsonArray results = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String names = (text(item, "trackName") + " " + text(item, "artistName") + " " + text(item, "collectionName")).toLowerCase(Locale.ROOT);
            boolean match = !term.isEmpty() && (entity == null || entity.equals(text(item, "kind")));
            for (String word : term.split("\\s+")) match &= names.contains(word);
            if (match) results.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCount", results.size());
        body.add("results", results);
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/javascript; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String text(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"), Integer.parseInt(args[1]));
        System.out.println("iTunes search stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
