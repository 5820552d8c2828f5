// Stand-in for the policy API server, which can't be had: answers POST /api/getPolicyInfo with the page
// that pages.properties beside this file gives for the form's umengid.
// From the project's root: java stubs/policy-server/PolicyServer.java
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PolicyServer {
    public static void main(String[] args) throws IOException {
        Properties pages = new Properties();
        pages.load(new FileReader("stubs/policy-server/pages.properties", UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/api/getPolicyInfo", exchange -> {
            String page = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (field.startsWith("umengid=")) {
                    page = pages.getProperty(URLDecoder.decode(field.substring(8), UTF_8));
                }
            }
            byte[] body = (page == null ? "{\"code\":404}" : "{\"code\":200,\"obj\":{\"pageUrl\":\"" + page + "\"}}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
