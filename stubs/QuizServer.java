// Stand-in for the quiz API at quiz.example; see README.md.
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.List;

public class QuizServer {

    public static void main(String[] args) throws IOException {
        List<String> topics = Files.readAllLines(Path.of("stubs/topics.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/topic/", exchange -> {
            try {
                int n = Integer.parseInt(exchange.getRequestURI().getPath().substring(11));
                reply(exchange, 200, "{\"data\":" + topics.get(n - 1) + "}");
            } catch (RuntimeException e) {
                reply(exchange, 404, "");
            }
        });
        server.createContext("/api/feedback", exchange -> {
            System.out.println(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8"));
            reply(exchange, 200, "ok");
        });
        server.createContext("/service", exchange -> reply(exchange, 200,
                "<meta charset=\"utf-8\"><p>在线客服：请在意见反馈中留言。</p>"));
        server.start();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
