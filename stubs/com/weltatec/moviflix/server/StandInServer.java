// Stand-in for the app's server: a small HTTP server (JDK HttpServer) on 127.0.0.1 that answers the app's calls from
// the data in stubs/server-data.json and from each request. The real server can't be had here.
package com.weltatec.moviflix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    public static final String DATA_FILE = "stubs/server-data.json";

    private final HttpServer http;
    private final JsonObject data;
    private final Gson gson = new Gson();

    private StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // one thread a request, so a file on its way holds up no other call
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts the server on the given port (0 for any free port) with the data file's content. */
    public static StandInServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        return new StandInServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server on " + server.url(""));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    public JsonObject getData() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Object answer;
        try {
            answer = route(path, params);
        } catch (RuntimeException e) {
            answer = new Status(500, e.toString());
        }
        if (answer instanceof DataFile) {
            send(exchange, (DataFile) answer);
            return;
        }
        if (answer instanceof byte[]) {
            byte[] picture = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        int code = 200;
        String body;
        if (answer instanceof Status) {
            code = ((Status) answer).code;
            body = ((Status) answer).message;
        } else {
            body = answer instanceof String ? (String) answer : gson.toJson(answer);
        }
        // the data's URLs point at this server
        body = body.replace("{base}", url(""));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one request: a JSON value, a String body or a {@link Status}. */
    private Object route(String[] path, Map<String, String> params) {
        switch (path[0]) {
            case "remote-config":
                // the start-up config that names the ad panel to load
                return member("remote_config", path.length > 1 ? path[1] : "primary");
            case "panel":
                return panel(params);
            case "picture":
            case "images":
                return picture(params);
            case "media":
                return file(path.length > 1 ? path[1] : "");
            case "api":
                if (!data.get("api_key").getAsString().equals(params.get("api_key"))) {
                    return new Status(403, "{\"status\":\"error\",\"message\":\"invalid api key\"}");
                }
                return api(path.length > 1 ? path[1] : "", params);
            default:
                return new Status(404, "{\"status\":\"error\",\"message\":\"not found\"}");
        }
    }

    private Object api(String call, Map<String, String> params) {
        switch (call) {
            case "config":
                return config();
            case "movie_request":
                return movieRequest(params);
            case "login":
                return login(params);
            case "active_plan":
                return activePlan(params);
            case "packages":
                return data.get("plans");
            case "subscriptions":
                return subscriptions(params);
            case "save_payment":
                return savePayment(params);
            case "genres":
                return data.get("genres");
            case "countries":
                return data.get("countries");
            case "movies":
                return page(data.getAsJsonArray("movies"), params);
            case "tv_series":
                return page(data.getAsJsonArray("tv_series"), params);
            case "live_tv_categories":
                return data.get("live_tv_categories");
            case "content_by":
                return contentBy(params);
            case "search":
                return search(params);
            case "live_cricket_scores":
                return data.get("cricket_scores");
            case "details":
                return details(params);
            case "comments":
                return comments(params);
            case "home_content":
                return homeContent();
            case "favourites":
                return favourites(params);
            default:
                return new Status(404, "{\"status\":\"error\",\"message\":\"not found\"}");
        }
    }

    /** The app configuration: its settings and the genre, country and live-TV category lists. */
    private JsonObject config() {
        JsonObject config = new JsonObject();
        config.add("app_config", data.get("app_config"));
        config.add("account_info", data.get("account_info"));
        config.add("genre", data.get("genres"));
        config.add("country", data.get("countries"));
        config.add("tv_category", data.get("live_tv_categories"));
        return config;
    }

    /** Keeps a movie request in the data's "movie_requests" list; all four fields are required. */
    private Object movieRequest(Map<String, String> params) {
        JsonObject request = new JsonObject();
        for (String field : new String[]{"name", "email", "movie_name", "message"}) {
            String value = params.getOrDefault(field, "").trim();
            if (value.isEmpty()) {
                return new Status(400, "{\"status\":\"error\",\"message\":\"" + field + " is required\"}");
            }
            request.addProperty(field, value);
        }
        if (!data.has("movie_requests")) {
            data.add("movie_requests", new JsonArray());
        }
        data.getAsJsonArray("movie_requests").add(request);
        return "{\"status\":\"success\",\"message\":\"Request submitted\"}";
    }

    /**
     * A PNG picture (a notification's big picture, or one the data names): width and height from the query, default
     * 360 x 180.
     */
    private static byte[] picture(Map<String, String> params) {
        int width = Integer.parseInt(params.getOrDefault("width", "360"));
        int height = Integer.parseInt(params.getOrDefault("height", "180"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // a dark blue picture with a lighter band across its middle third
                image.setRGB(x, y, y >= height / 3 && y < 2 * height / 3 ? 0x3f51b5 : 0x1a237e);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The user with the given email and password, without the password; anything else is refused. */
    private Object login(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(params.getOrDefault("email", ""))
                    && user.get("password").getAsString().equals(params.get("password"))) {
                JsonObject answer = user.deepCopy();
                answer.remove("password");
                return answer;
            }
        }
        return new Status(401, "{\"status\":\"error\",\"message\":\"wrong email or password\"}");
    }

    /** The user's subscriptions, in the order they were bought. */
    private JsonArray subscriptions(Map<String, String> params) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("subscriptions")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(params.get("user_id"))) {
                answer.add(element);
            }
        }
        return answer;
    }

    /** The user's subscription that ends last (expired or not: the app checks the end date). */
    private Object activePlan(Map<String, String> params) {
        JsonObject latest = null;
        for (JsonElement element : subscriptions(params)) {
            JsonObject subscription = element.getAsJsonObject();
            if (latest == null || subscription.get("end_date").getAsString()
                    .compareTo(latest.get("end_date").getAsString()) > 0) {
                latest = subscription;
            }
        }
        return latest == null ? new Status(404, "{\"status\":\"error\",\"message\":\"no plan\"}") : latest;
    }

    /** Records a paid plan for the user: it runs from today for the plan's number of days. */
    private Object savePayment(Map<String, String> params) {
        JsonObject plan = find("plans", "plan_id", params.get("plan_id"));
        if (plan == null || find("users", "user_id", params.get("user_id")) == null) {
            return new Status(400, "{\"status\":\"error\",\"message\":\"unknown plan or user\"}");
        }
        LocalDate today = LocalDate.now();
        JsonObject subscription = new JsonObject();
        subscription.addProperty("user_id", params.get("user_id"));
        subscription.addProperty("plan_id", params.get("plan_id"));
        subscription.addProperty("plan_title", plan.get("name").getAsString());
        subscription.addProperty("purchase_date", today.toString());
        subscription.addProperty("start_date", today.toString());
        subscription.addProperty("end_date", today.plusDays(plan.get("days").getAsInt()).toString());
        subscription.add("quota", plan.get("quota"));
        subscription.addProperty("paid_amount", params.get("paid_amount"));
        subscription.addProperty("payment_info", params.get("payment_info"));
        subscription.addProperty("payment_method", params.get("payment_method"));
        data.getAsJsonArray("subscriptions").add(subscription);
        return "{\"status\":\"success\"}";
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page ("page" from 1, "page_size" items of the data a page) of a list; past the end, an empty list. */
    private JsonArray page(JsonArray all, Map<String, String> params) {
        int size = data.get("page_size").getAsInt();
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The movies and TV series whose "genre_ids", "country_ids" or "star_ids" (by "type") hold "id". */
    private JsonArray contentBy(Map<String, String> params) {
        String key = params.get("type") + "_ids";
        JsonArray found = new JsonArray();
        for (String list : new String[]{"movies", "tv_series"}) {
            for (JsonElement video : data.getAsJsonArray(list)) {
                JsonArray ids = video.getAsJsonObject().getAsJsonArray(key);
                if (ids != null && ids.contains(new JsonPrimitive(params.get("id")))) {
                    found.add(video);
                }
            }
        }
        return found;
    }

    /** The ad panel; a query parameter replaces the value of the setting or placement key of the same name. */
    private Object panel(Map<String, String> params) {
        JsonObject panel = data.getAsJsonObject("panel").deepCopy();
        JsonObject settings = panel.getAsJsonObject("APP_SETTINGS");
        JsonObject placements = panel.getAsJsonObject("PLACEMENT");
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (settings.has(param.getKey())) {
                settings.addProperty(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, JsonElement> placement : placements.entrySet()) {
                if (placement.getValue().getAsJsonObject().has(param.getKey())) {
                    placement.getValue().getAsJsonObject().addProperty(param.getKey(), param.getValue());
                }
            }
        }
        return panel;
    }

    private Object member(String group, String name) {
        JsonElement value = data.getAsJsonObject(group).get(name);
        return value == null ? new Status(404, "{\"status\":\"error\",\"message\":\"not found\"}") : value;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String form = body.toString(StandardCharsets.UTF_8.name());
            String all = (query == null ? "" : query) + "&" + form;
            for (String pair : all.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = exchange.getRequestHeaders().getFirst("API-KEY");
        if (key != null) params.putIfAbsent("api_key", key);
        return params;
    }

    /** A file of the data's "files" (name: size in bytes), for download. */
    private Object file(String name) {
        JsonElement size = data.getAsJsonObject("files").get(name);
        return size == null ? new Status(404, "{\"status\":\"error\",\"message\":\"not found\"}") : new DataFile(size.getAsInt());
    }

    /** Sends the file's bytes in 32 KB parts "file_pause_ms" apart, at the pace of a distant file host. */
    private void send(HttpExchange exchange, DataFile file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.size);
        byte[] part = new byte[32 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < file.size; sent += part.length) {
                for (int i = 0; i < part.length; i++) {
                    part[i] = (byte) (sent + i);
                }
                out.write(part, 0, Math.min(part.length, file.size - sent));
                out.flush();
                Thread.sleep(data.get("file_pause_ms").getAsLong());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class DataFile {
        final int size;

        DataFile(int size) {
            this.size = size;
        }
    }

    /**
     * The movies and TV series ("videos") and the live-TV channels ("tv_channels", each once) whose title or name holds
     * "q", ignoring case; an empty "q" finds nothing.
     */
    private JsonObject search(Map<String, String> params) {
        String q = params.getOrDefault("q", "").trim().toLowerCase();
        JsonArray videos = new JsonArray();
        JsonArray channels = new JsonArray();
        if (!q.isEmpty()) {
            for (String list : new String[]{"movies", "tv_series"}) {
                for (JsonElement video : data.getAsJsonArray(list)) {
                    if (video.getAsJsonObject().get("title").getAsString().toLowerCase().contains(q)) {
                        videos.add(video);
                    }
                }
            }
            for (JsonElement category : data.getAsJsonArray("live_tv_categories")) {
                for (JsonElement channel : category.getAsJsonObject().getAsJsonArray("channels")) {
                    if (channel.getAsJsonObject().get("tv_name").getAsString().toLowerCase().contains(q)
                            && !channels.contains(channel)) {
                        channels.add(channel);
                    }
                }
            }
        }
        JsonObject found = new JsonObject();
        found.add("videos", videos);
        found.add("tv_channels", channels);
        return found;
    }

    /**
     * The home content from the data's "home" choices: the slides and featured channels by id, the
     * newest movies and TV series, the featured genres with their videos, and all countries, genres
     * and stars.
     */
    private JsonObject homeContent() {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject answer = new JsonObject();
        JsonObject slider = new JsonObject();
        JsonArray slides = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("slider")) {
            addVideo(slides, id.getAsString());
        }
        slider.add("slide", slides);
        answer.add("slider", slider);
        answer.add("all_country", data.get("countries"));
        answer.add("all_genre", data.get("genres"));
        JsonArray channels = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("live_tv_categories")) {
            for (JsonElement channel : category.getAsJsonObject().getAsJsonArray("channels")) {
                if (home.getAsJsonArray("featured_tv_channels").contains(channel.getAsJsonObject().get("live_tv_id"))) {
                    channels.add(channel);
                }
            }
        }
        answer.add("featured_tv_channel", channels);
        answer.add("latest_movies", latest("movies", home.get("latest_count").getAsInt()));
        answer.add("latest_tvseries", latest("tv_series", home.get("latest_count").getAsInt()));
        JsonArray sections = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("feature_genres")) {
            JsonObject section = find("genres", "genre_id", id.getAsString()).deepCopy();
            Map<String, String> query = new LinkedHashMap<>();
            query.put("type", "genre");
            query.put("id", id.getAsString());
            section.add("videos", contentBy(query));
            sections.add(section);
        }
        answer.add("features_genre_and_movie", sections);
        answer.add("popular_stars", data.get("stars"));
        return answer;
    }

    /** The newest of a list by release year, at most count of them. */
    private JsonArray latest(String list, int count) {
        List<JsonElement> videos = new ArrayList<>();
        data.getAsJsonArray(list).forEach(videos::add);
        videos.sort((a, b) -> b.getAsJsonObject().get("release").getAsString()
                .compareTo(a.getAsJsonObject().get("release").getAsString()));
        JsonArray answer = new JsonArray();
        videos.stream().limit(count).forEach(answer::add);
        return answer;
    }

    /** Adds the movie or TV series with the given id, if the data still holds it. */
    private void addVideo(JsonArray list, String id) {
        JsonObject video = find("movies", "videos_id", id);
        video = video != null ? video : find("tv_series", "videos_id", id);
        if (video != null) {
            list.add(video);
        }
    }

    /** The movies and TV series that the data's "favourites" list keeps for the user. */
    private JsonArray favourites(Map<String, String> params) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("favourites")) {
            JsonObject favourite = element.getAsJsonObject();
            if (favourite.get("user_id").getAsString().equals(params.get("user_id"))) {
                addVideo(answer, favourite.get("videos_id").getAsString());
            }
        }
        return answer;
    }

    private static class Status {
        final int code;
        final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * A movie's, TV series' or live-TV channel's details ("type" movie, tvseries or tv, and "id"): its list entry with
     * the data's "details" entry of that type and id (video files, download links, seasons, schedule...) and the
     * related items: the same list's items that share a genre, or the other channels of the channel's category.
     */
    private Object details(Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        String id = params.getOrDefault("id", "");
        JsonObject answer = null;
        JsonArray related = new JsonArray();
        if (type.equals("tv")) {
            for (JsonElement category : data.getAsJsonArray("live_tv_categories")) {
                JsonArray channels = category.getAsJsonObject().getAsJsonArray("channels");
                for (JsonElement channel : channels) {
                    if (channel.getAsJsonObject().get("live_tv_id").getAsString().equals(id)) {
                        answer = channelDetails(channel.getAsJsonObject());
                        for (JsonElement other : channels) {
                            if (other != channel) related.add(channelDetails(other.getAsJsonObject()));
                        }
                    }
                }
            }
        } else if (type.equals("movie") || type.equals("tvseries")) {
            String list = type.equals("movie") ? "movies" : "tv_series";
            JsonObject video = find(list, "videos_id", id);
            if (video != null) {
                answer = video.deepCopy();
                JsonArray genres = video.getAsJsonArray("genre_ids");
                for (JsonElement element : data.getAsJsonArray(list)) {
                    JsonObject other = element.getAsJsonObject();
                    boolean shared = false;
                    for (JsonElement genre : other.getAsJsonArray("genre_ids")) shared |= genres.contains(genre);
                    if (other != video && shared) related.add(other);
                }
            }
        }
        if (answer == null) {
            return new Status(404, "{\"status\":\"error\",\"message\":\"not found\"}");
        }
        JsonObject ofType = data.getAsJsonObject("details").getAsJsonObject(type);
        if (ofType != null && ofType.has(id)) {
            for (Map.Entry<String, JsonElement> member : ofType.getAsJsonObject(id).entrySet()) {
                answer.add(member.getKey(), member.getValue());
            }
        }
        for (String key : new String[]{"videos", "download_links", "season", "program_guide"}) {
            if (!answer.has(key)) answer.add(key, new JsonArray());
        }
        answer.add("related", related);
        return answer;
    }

    /** A live-TV channel in the shape of a video's details. */
    private static JsonObject channelDetails(JsonObject channel) {
        JsonObject details = new JsonObject();
        details.add("videos_id", channel.get("live_tv_id"));
        details.add("title", channel.get("tv_name"));
        details.add("thumbnail_url", channel.get("thumbnail_url"));
        details.add("poster_url", channel.get("thumbnail_url"));
        details.add("stream_url", channel.get("stream_url"));
        details.addProperty("is_tvseries", "0");
        details.addProperty("is_paid", "0");
        return details;
    }

    /** The comments on the video "id", in the order they were written. */
    private JsonArray comments(Map<String, String> params) {
        JsonArray answer = new JsonArray();
        for (JsonElement comment : data.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("videos_id").getAsString().equals(params.get("id"))) {
                answer.add(comment);
            }
        }
        return answer;
    }
}
