/*
 * Stand-in for the exchange-rate web service the app fetches its rates from (the real service
 * can't be had). It serves the rates of rates.json, which are per one unit of its "base"
 * currency, over HTTP on this machine: GET any path answers one JSON object with a "timestamp"
 * member (the rates' update time in milliseconds since 1970, as the app reads it; taken from the
 * file) and, for every currency, a member named by its lower-case code holding the rates of
 * one unit of it in every other currency (cross rates worked out from the file).
 *
 * Run: java stubs/exchange-rate-server/ExchangeRateServer.java [port] [rates.json]
 * (port 0 picks a free one). It prints "listening on <port>" and serves until stopped. Point the
 * app's exchange-rate base URL setting at http://localhost:<port>/.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExchangeRateServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/exchange-rate-server/rates.json");
        String data = Files.readString(file);

        Matcher timestamp = Pattern.compile("\"timestamp\"\\s*:\\s*(\\d+)").matcher(data);
        timestamp.find();
        String ratesBody = data.substring(data.indexOf('{', data.indexOf("\"rates\"")));
        Map<String, BigDecimal> rates = new LinkedHashMap<>();
        Matcher rate = Pattern.compile("\"([A-Z]{3})\"\\s*:\\s*([0-9.]+)").matcher(ratesBody);
        while (rate.find()) {
            rates.put(rate.group(1), new BigDecimal(rate.group(2)));
        }

        StringBuilder json = new StringBuilder("{\"timestamp\":").append(timestamp.group(1));
        for (Map.Entry<String, BigDecimal> base : rates.entrySet()) {
            json.append(",\"").append(base.getKey().toLowerCase()).append("\":{");
            boolean first = true;
            for (Map.Entry<String, BigDecimal> other : rates.entrySet()) {
                BigDecimal cross = other.getValue().divide(base.getValue(), MathContext.DECIMAL64);
                json.append(first ? "" : ",").append('"').append(other.getKey()).append("\":").append(cross.toPlainString());
                first = false;
            }
            json.append('}');
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }
}
