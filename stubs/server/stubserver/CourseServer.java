package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Replacement for the course and sign-up server that the app names (http://api.example/api/v2/...),
 * which can't be had here. It serves the course from a data file and checks sign-ups, on loopback.
 * Run on its own: java stubs/server/stubserver/CourseServer.java PORT [COURSE_FILE]
 */
public class CourseServer {
    public static final String COURSE_PATH = "/api/v2/video";
    public static final String SIGN_UP_PATH = "/api/v2/sign-up";
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private final HttpServer server;
    private final String courseFile;
    private final Set<String> signedUpEmails = ConcurrentHashMap.newKeySet();

    public CourseServer(int port, String courseFile) throws IOException {
        this.courseFile = courseFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(COURSE_PATH, exchange -> answer(exchange, course()));
        server.createContext(SIGN_UP_PATH, exchange -> answer(exchange, signUp(readForm(exchange))));
        server.createContext("/", exchange -> answer(exchange, "{\"file\":\"" + exchange.getRequestURI().getPath() + "\"}"));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String course() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(courseFile)), StandardCharsets.UTF_8);
        return data.replace("{base}", baseUrl());
    }

    /** Reads a form body: pairs split at '&', then name and value URL-decoded. */
    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    String signUp(Map<String, String> form) {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = form.getOrDefault("user[email]", "").trim();
        String phone = form.getOrDefault("user[phone]", "");
        if (!EMAIL.matcher(email).matches()) {
            errors.put("email", "Email is not valid.");
        } else if (signedUpEmails.contains(email.toLowerCase())) {
            errors.put("email", "Email has already been taken.");
        }
        if (!phone.matches("[+0-9 ()-]*[0-9]{4,}[0-9 ()-]*")) errors.put("phone", "Phone number is not valid.");
        if (form.getOrDefault("user[first_name]", "").trim().isEmpty()) errors.put("first_name", "First name can't be blank.");
        if (form.getOrDefault("user[last_name]", "").trim().isEmpty()) errors.put("last_name", "Last name can't be blank.");
        if (!errors.isEmpty()) {
            StringBuilder json = new StringBuilder("{\"is_valid\":\"false\",\"errors\":{");
            for (Map.Entry<String, String> e : errors.entrySet()) {
                if (json.charAt(json.length() - 1) != '{') json.append(',');
                json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
            }
            return json.append("}}").toString();
        }
        signedUpEmails.add(email.toLowerCase());
        return "{\"is_valid\":\"true\",\"link\":\"" + baseUrl() + "/welcome\"}";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CourseServer server = new CourseServer(port, args.length > 1 ? args[1] : "stubs/course.json");
        System.out.println("Course server at " + server.baseUrl() + COURSE_PATH + " and " + server.baseUrl() + SIGN_UP_PATH);
    }
}
