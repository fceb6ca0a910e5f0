import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's online score server, which is not part of this project: it answers
 * the two requests ScoreSyncThread makes, on 127.0.0.1 only, and keeps the scores in memory.
 * SubmitScore.asp?game=G&name=N&score=S&series=R stores a score; ShowScore.asp?game=G&series=R&top=T
 * answers the best T of that game and series as name~~score~~name~~score~~, or null~~null.
 *
 * Run: java stubs/scoreserver/ScoreServer.java PORT
 */
public final class ScoreServer {

    private final Map<String, List<String[]>> scores = new HashMap<String, List<String[]>>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", this::submit);
        server.createContext("/wapsite/ShowScore.asp", this::show);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String key = query.get("game") + "/" + query.get("series");
        if (!scores.containsKey(key)) {
            scores.put(key, new ArrayList<String[]>());
        }
        int score = Integer.parseInt(query.get("score"));
        List<String[]> table = scores.get(key);
        int rank = 0;
        while (rank < table.size() && Integer.parseInt(table.get(rank)[1]) >= score) {
            rank++;
        }
        table.add(rank, new String[] {query.get("name"), String.valueOf(score)});
        answer(exchange, "OK");
    }

    private synchronized void show(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<String[]> table = scores.get(query.get("game") + "/" + query.get("series"));
        StringBuilder text = new StringBuilder();
        int top = Integer.parseInt(query.get("top"));
        for (int i = 0; table != null && i < table.size() && i < top; i++) {
            text.append(table.get(i)[0]).append("~~").append(table.get(i)[1]).append("~~");
        }
        answer(exchange, text.length() == 0 ? "null~~null" : text.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("score server stand-in on 127.0.0.1:" + server.port());
    }
}
