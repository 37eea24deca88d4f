package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the plans API, which can't be had here: an HTTP server on this machine that
 * answers POST /plans (form params operator, circle) and POST /offers (operator) from the data
 * in stubs/plans.txt. From the project's root: java stubs/PlanServer.java [port], 8080 by default.
 */
public class PlanServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Path.of("stubs", "plans.txt"));
        System.out.println("Plans API stand-in at http://localhost:" + port + "/plans and /offers");
    }

    /** Starts the server on the port, 0 for a free one, with the records of the data file. */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.startsWith("#"))
                records.add(line.split("\\|", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/plans", exchange -> answer(exchange, plans(records, form(exchange))));
        server.createContext("/offers", exchange -> answer(exchange, offers(records, form(exchange))));
        server.start();
        return server;
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2)
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    static String plans(List<String[]> records, Map<String, String> form) {
        String operator = form.getOrDefault("operator", "");
        String circle = form.getOrDefault("circle", "");
        StringJoiner plans = new StringJoiner(",");
        for (String[] record : records) {
            if (record[0].equals("plan") && record[1].equals(operator) && record[2].equals(circle))
                plans.add("{\"category\":" + quote(record[3]) + ",\"amount\":" + quote(record[4])
                        + ",\"validity\":" + quote(record[5]) + ",\"benefit\":" + quote(record[6]) + "}");
        }
        if (plans.length() == 0)
            return "{\"Status\":\"FAILED\",\"Remark\":" + quote("No plans of '" + operator + "' in '" + circle + "'") + "}";
        return "{\"Status\":\"SUCCESS\",\"Remark\":" + quote("Plans of " + operator + " in " + circle)
                + ",\"Info\":{\"plans\":[" + plans + "]}}";
    }

    static String offers(List<String[]> records, Map<String, String> form) {
        String operator = form.getOrDefault("operator", "");
        String id = null;
        StringJoiner offers = new StringJoiner(",");
        for (String[] record : records) {
            if (record[0].equals("operator") && record[1].equals(operator))
                id = record[2];
            if (record[0].equals("offer") && record[1].equals(operator))
                offers.add("{\"amount\":" + quote(record[2]) + ",\"benefit\":" + quote(record[3]) + "}");
        }
        String data = "\"Data\":{\"Id\":" + quote(id == null ? "" : id) + ",\"OpName\":" + quote(operator) + "}";
        if (id == null)
            return "{\"Status\":\"FAILED\",\"Remark\":" + quote("Unknown operator '" + operator + "'") + "," + data + "}";
        return "{\"Status\":\"SUCCESS\",\"Remark\":" + quote("Offers of " + operator) + "," + data
                + ",\"Info\":[" + offers + "]}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
