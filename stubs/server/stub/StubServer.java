/*
 * Serves both services from one HttpServer whose handlers share the token maps: /oauth/token fills
 * accessTokens and api reads them through userOf, so a client needs a token from there before any
 * /api/ path of two or more segments or with liked=true. Likes and click events live only in
 * memory, and offers deep-copies each loaded offer before adding liked and display, so the
 * offers.json data is never changed.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app talks to, which are not part of this project. It listens on
 * this machine only and serves the sign-in (OAuth) service under /oauth/: accounts from
 * accounts.json in the data folder, account lookup by phone number or e-mail, password check,
 * token issue, refresh and check, and password reset requests, which it only records; and the
 * offers API under /api/: offers, collections and the shared display schema from offers.json,
 * pages of 32, collection, tag, shop, search and liked-only filters, likes kept per user, and
 * offer click events, which it keeps. A request with an unknown or expired token gets 401.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.StubServer
 * [-Dexec.arguments=PORT,DATA_FOLDER], by default 18080 and stubs/data.
 */
public final class StubServer {
    private static final long TOKEN_SECONDS = 3600;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Map<String, String>> accounts;
    /** access token -> user id and expiry (epoch ms) */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> user id */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** logins whose password reset was asked for */
    public final List<String> passwordResets = new CopyOnWriteArrayList<>();
    private final JsonObject offersData;
    /** user id -> ids of the offers the user likes */
    private final Map<String, Set<Integer>> likes = new ConcurrentHashMap<>();
    /** offer click events as the app sent them */
    public final List<JsonElement> clickedOffers = new CopyOnWriteArrayList<>();

    private StubServer(int port, Path data) throws IOException {
        accounts = gson.fromJson(Files.readString(data.resolve("accounts.json")),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        offersData = JsonParser.parseString(Files.readString(data.resolve("offers.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/accounts", exchange -> {
            String login = params(exchange.getRequestURI().getRawQuery()).get("login");
            send(exchange, 200, Map.of("exists", account(login) != null));
        });
        // This handler takes any HTTP method and checks no client credentials, whereas an OAuth
        // 2.0 token endpoint takes only POST and authenticates confidential clients.
        server.createContext("/oauth/token", exchange -> {
            Map<String, String> form = form(exchange);
            String userId = null;
            // A grant_type other than password or refresh_token gets invalid_grant here, where
            // OAuth 2.0 names unsupported_grant_type for that case.
            if ("password".equals(form.get("grant_type"))) {
                Map<String, String> account = account(form.get("username"));
                if (account != null && account.get("password").equals(form.get("password"))) userId = account.get("id");
            } else if ("refresh_token".equals(form.get("grant_type")) && form.get("refresh_token") != null) {
                userId = refreshTokens.remove(form.get("refresh_token"));
            }
            if (userId == null) {
                send(exchange, 400, Map.of("error", "invalid_grant"));
                return;
            }
            String access = UUID.randomUUID().toString();
            String refresh = UUID.randomUUID().toString();
            accessTokens.put(access, new Object[]{userId, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
            refreshTokens.put(refresh, userId);
            // The token response carries no Cache-Control: no-store header, which OAuth 2.0
            // requires on token responses.
            send(exchange, 200, Map.of("access_token", access, "refresh_token", refresh,
                    "expires_in", TOKEN_SECONDS, "user_id", userId, "token_type", "bearer"));
        });
        server.createContext("/oauth/password-reset", exchange -> {
            passwordResets.add(form(exchange).get("login"));
            send(exchange, 204, null);
        });
        server.createContext("/api/", this::api);
    }

    private void api(HttpExchange exchange) throws IOException {
        String user = userOf(exchange);
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        boolean signedInOnly = path.length > 1 || "true".equals(query.get("liked"));
        if ((user == null && exchange.getRequestHeaders().containsKey("Authorization")) || (user == null && signedInOnly)) {
            // This 401 goes out without the WWW-Authenticate header that HTTP bearer-token use
            // calls for.
            send(exchange, 401, Map.of("error", "unauthorized"));
        } else if (path[0].equals("collections")) {
            send(exchange, 200, offersData.get("collections"));
        } else if (path[0].equals("filters")) {
            Set<String> tags = new TreeSet<>();
            Set<String> shops = new TreeSet<>();
            for (JsonElement offer : offersData.getAsJsonArray("offers")) {
                list(offer.getAsJsonObject(), "tags").forEach(tag -> tags.add(tag.getAsString()));
                list(offer.getAsJsonObject(), "shops").forEach(shop -> shops.add(shop.getAsString()));
            }
            send(exchange, 200, Map.of("tags", tags, "shops", shops));
        } else if (path.length == 1 && path[0].equals("offers")) {
            send(exchange, 200, offers(user, query));
        } else if (path.length == 3 && path[2].equals("like")) {
            Set<Integer> liked = likes.computeIfAbsent(user, id -> ConcurrentHashMap.newKeySet());
            if (method.equals("PUT")) liked.add(Integer.parseInt(path[1]));
            else liked.remove(Integer.parseInt(path[1]));
            send(exchange, 204, null);
        } else if (path.length == 2 && path[1].equals("clicked") && method.equals("POST")) {
            JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().forEach(clickedOffers::add);
            send(exchange, 204, null);
        } else {
            send(exchange, 404, Map.of("error", "not_found"));
        }
    }

    /** One page (32) of the offers that match every given filter, each with the display schema and the user's like. */
    private JsonArray offers(String user, Map<String, String> query) {
        Set<Integer> liked = user == null ? Set.of() : likes.getOrDefault(user, Set.of());
        String search = query.getOrDefault("search", "").toLowerCase();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : offersData.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject().deepCopy();
            int id = offer.get("id").getAsInt();
            if (!anyOf(list(offer, "collection_ids"), query.get("collection"))
                    || !anyOf(list(offer, "tags"), query.get("tags")) || !anyOf(list(offer, "shops"), query.get("shops"))
                    || !(offer.get("title").getAsString() + " " + offer.get("description").getAsString()).toLowerCase().contains(search)
                    || ("true".equals(query.get("liked")) && !liked.contains(id))) continue;
            offer.addProperty("liked", liked.contains(id));
            if (!offer.has("display")) offer.add("display", offersData.get("display"));
            matching.add(offer);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray result = new JsonArray();
        matching.subList(Math.min(matching.size(), (page - 1) * 32), Math.min(matching.size(), page * 32)).forEach(result::add);
        return result;
    }

    /** The offer's list under key; a null or missing list is an empty one, as the app reads it. */
    private static JsonArray list(JsonObject offer, String key) {
        return offer.get(key) instanceof JsonArray ? offer.getAsJsonArray(key) : new JsonArray();
    }

    /** True when no values are asked for, or the offer has one of the comma-separated values. */
    private static boolean anyOf(JsonArray values, String wanted) {
        if (wanted == null) return true;
        for (JsonElement value : values) {
            if (Arrays.asList(wanted.split(",")).contains(value.getAsString())) return true;
        }
        return false;
    }

    public static StubServer start(int port, Path data) throws IOException {
        StubServer stub = new StubServer(port, data);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** The user id an "Authorization: Bearer" header's access token belongs to; null when unknown or expired. */
    String userOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the exact prefix "Bearer " is stripped, so a lower-case scheme leaves the whole
        // header as the key and gets no user, though HTTP auth schemes are case-insensitive.
        Object[] token = header == null ? null : accessTokens.get(header.replaceFirst("^Bearer ", ""));
        return token != null && (long) token[1] > System.currentTimeMillis() ? (String) token[0] : null;
    }

    private Map<String, String> account(String login) {
        for (Map<String, String> account : accounts) {
            if (login != null && (login.equals(account.get("msisdn")) || login.equalsIgnoreCase(account.get("email")))) return account;
        }
        return null;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
