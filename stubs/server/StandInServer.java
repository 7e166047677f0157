/*
 * Stand-in for the app's server (Config.URL, mobapp/app.php), which can't be had here. It answers
 * the options that the app sends, getcategory, getsubcategory, getwatsinfo, storeorders and
 * selectorders, from the catalogue in stubs/catalogue.tsv and from the orders it is sent, which it
 * keeps in memory with the time they came in. A list with no rows answers status "0".
 *
 * Alone, from the project's root: java stubs/server/StandInServer.java [port]   (8080 when left out)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    /** Each row: catID, catName, subCatID, subCatName, wattID, wattType. */
    private final List<String[]> catalogue = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    private final HttpServer server;

    public StandInServer(int port, Path catalogueFile) throws IOException {
        for (String line : Files.readAllLines(catalogueFile))
            if (!line.isEmpty() && !line.startsWith("#"))
                catalogue.add(line.split("\t"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mobapp/app.php", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of("stubs/catalogue.tsv"));
        System.out.println("Stand-in server: http://127.0.0.1:" + server.port() + "/mobapp/app.php?");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Map<String, String> query) {
        String option = query.getOrDefault("option", "");
        Map<String, Map<String, String>> results = new LinkedHashMap<>();
        switch (option) {
            case "getcategory":
                for (String[] row : catalogue)
                    results.put(row[0], fields("catID", row[0], "catName", row[1]));
                return list(results.values(), "categories");
            case "getsubcategory":
                for (String[] row : catalogue)
                    if (row[0].equals(query.get("catid")))
                        results.put(row[2], fields("subCatID", row[2], "subCatName", row[3], "catID", row[0]));
                return list(results.values(), "subcategories");
            case "getwatsinfo":
                for (String[] row : catalogue)
                    if (row[2].equals(query.get("subcatid")))
                        results.put(row[4], fields("subCatID", row[2], "catID", row[0], "wattID", row[4], "wattType", row[5]));
                return list(results.values(), "wattages");
            case "storeorders":
                for (String name : new String[]{"location", "name", "shopname", "phone", "orderdetails"})
                    if (!query.containsKey(name))
                        return reply("0", "Missing " + name, null);
                Map<String, String> order = new HashMap<>(query);
                order.put("createdAt", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US).format(new Date()));
                orders.add(order);
                return reply("1", "Order placed", null);
            case "selectorders":
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> stored : orders)
                    if (stored.get("phone").equals(query.get("phone")))
                        found.add(fields("shopName", stored.get("shopname"), "orderDetails", stored.get("orderdetails"),
                                "createdAt", stored.get("createdAt")));
                return list(found, "orders");
            default:
                return reply("0", "Unknown option " + option, null);
        }
    }

    private static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            fields.put(namesAndValues[i], namesAndValues[i + 1]);
        return fields;
    }

    private static String list(Collection<Map<String, String>> results, String what) {
        if (results.isEmpty())
            return reply("0", "No " + what + " found", results);
        return reply("1", results.size() + " " + what + " found", results);
    }

    private static String reply(String status, String message, Collection<Map<String, String>> results) {
        StringBuilder json = new StringBuilder("{\"status\":").append(quote(status))
                .append(",\"message\":").append(quote(message));
        if (results != null) {
            json.append(",\"results\":[");
            String separator = "";
            for (Map<String, String> result : results) {
                json.append(separator).append('{');
                String comma = "";
                for (Map.Entry<String, String> field : result.entrySet()) {
                    json.append(comma).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                    comma = ",";
                }
                json.append('}');
                separator = ",";
            }
            json.append(']');
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
