/*
 * Stand-in for the real tracking server that the app talks to under
 * UserSetting.getServerAddress() + "/MasfaAPI/api/...". The real server cannot be had, so this
 * small HTTP server (JDK com.sun.net.httpserver, bound to 127.0.0.1) answers every call the app
 * makes, computed at request time from a JSON data file (stubs/server/data.json is the shipped
 * one). Renames and password changes are kept in memory only.
 *
 * Tests that need their own data write JSON of the same shape as data.json (users, vehicles,
 * records, update, packageText) to a temp file and pass that path to start().
 */
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrackingServer {

    private static final String API = "/masfaapi/api/";

    /** Shape of the data file. */
    static class Data {
        List<User> users = new ArrayList<>();
        List<Vehicle> vehicles = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        UpdateInfo update = new UpdateInfo();
        String packageText = "";
    }

    static class User {
        int UserPk;
        String UserID;
        String UserName;
        String Password;
        int AccessLevel;
    }

    static class Vehicle {
        String VehicleUnitID;
        int UserPk;
        String Description;
        String ExpireDate;
        String Status;
        String simNumber;
        String IsConnected;
        String VehicleUnitGroupName;
        int VehicleUnitGroupPK;
    }

    /** A position record; field order is the reply's order, Description is filled in on reply. */
    static class Record {
        String VehicleUnitPk;
        String Description;
        String DateTime;
        String Speed;
        String Temp;
        String Address;
        int StopTime;
        String Longitude;
        String Latitude;
        String Status;
    }

    static class UpdateInfo {
        int VersionCode;
        String VersionName;
        boolean ForceUpdate;
    }

    /** Thrown for a bad request; carries the HTTP status to answer with. */
    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data data;
    private final HttpServer server;

    private TrackingServer(Data data, HttpServer server) {
        this.data = data;
        this.server = server;
    }

    public static TrackingServer start(int port, Path dataFile) {
        try {
            Data data;
            try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, Data.class);
            }
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final TrackingServer trackingServer = new TrackingServer(data, httpServer);
            httpServer.createContext("/", trackingServer::handle);
            httpServer.start();
            return trackingServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: TrackingServer PORT DATA_FILE");
            System.exit(2);
        }
        TrackingServer trackingServer = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println(trackingServer.getAddress());
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            if (!path.startsWith(API)) {
                throw new HttpError(404, "not found");
            }
            String call = path.substring(API.length());
            if (call.endsWith("/")) {
                call = call.substring(0, call.length() - 1);
            }
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (call) {
                case "user":
                    if (method.equals("GET")) {
                        sendJson(exchange, login(query));
                    } else if (method.equals("PUT")) {
                        sendJson(exchange, changePassword(query));
                    } else {
                        throw new HttpError(405, "method not allowed");
                    }
                    break;
                case "accesslevel":
                    requireGet(method);
                    sendJson(exchange, findUser(number(query, "userpk")).AccessLevel);
                    break;
                case "vehicleunit":
                    if (method.equals("GET")) {
                        sendJson(exchange, vehicleList(query));
                    } else if (method.equals("PUT")) {
                        sendJson(exchange, renameVehicle(query));
                    } else {
                        throw new HttpError(405, "method not allowed");
                    }
                    break;
                case "vehicleunitrecord":
                    requireGet(method);
                    sendJson(exchange, positions(query));
                    break;
                case "vehicleunitreporting":
                    requireGet(method);
                    sendJson(exchange, report(query));
                    break;
                case "update":
                    requireGet(method);
                    sendJson(exchange, updateInfo(exchange));
                    break;
                case "update/file":
                    requireGet(method);
                    send(exchange, 200, "application/vnd.android.package-archive",
                            (data.packageText == null ? "" : data.packageText).getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    throw new HttpError(404, "not found");
            }
        } catch (HttpError e) {
            send(exchange, e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- calls ----

    private Object login(Map<String, String> query) {
        String userId = text(query, "userid");
        String password = text(query, "password");
        JsonObject reply = new JsonObject();
        for (User user : data.users) {
            if (user.UserID.equals(userId) && user.Password.equals(password)) {
                reply.addProperty("UserPk", user.UserPk);
                reply.addProperty("UserName", user.UserName);
                reply.addProperty("UserID", user.UserID);
                return reply;
            }
        }
        reply.addProperty("UserPk", 0);
        return reply;
    }

    private Object changePassword(Map<String, String> query) {
        User user = findUser(number(query, "userpk"));
        user.Password = text(query, "password");
        return true;
    }

    private Object vehicleList(Map<String, String> query) {
        long userPk = number(query, "userpk");
        LocalDate today = LocalDate.now();
        JsonArray reply = new JsonArray();
        for (Vehicle vehicle : data.vehicles) {
            if (vehicle.UserPk != userPk) {
                continue;
            }
            LocalDate expire = LocalDate.parse(vehicle.ExpireDate.substring(0, 10));
            JsonObject unit = new JsonObject();
            unit.addProperty("Credit", String.valueOf(ChronoUnit.DAYS.between(today, expire)));
            unit.addProperty("Description", vehicle.Description);
            unit.addProperty("ExpireDate", vehicle.ExpireDate);
            unit.addProperty("Status", vehicle.Status);
            unit.addProperty("VehicleUnitID", vehicle.VehicleUnitID);
            unit.addProperty("simNumber", vehicle.simNumber);
            unit.addProperty("IsConnected", vehicle.IsConnected);
            unit.addProperty("VehicleUnitGroupName", vehicle.VehicleUnitGroupName);
            unit.addProperty("VehicleUnitGroupPK", vehicle.VehicleUnitGroupPK);
            reply.add(unit);
        }
        return reply;
    }

    private Object renameVehicle(Map<String, String> query) {
        String id = text(query, "vehicleunitid");
        String description = text(query, "description");
        Vehicle vehicle = findVehicle(id);
        if (vehicle == null) {
            throw new HttpError(404, "unknown vehicle unit " + id);
        }
        vehicle.Description = description;
        return true;
    }

    /** Last position (no from/to) or the path between from and to. */
    private Object positions(Map<String, String> query) {
        String id = text(query, "vehicleunitpk");
        if (!query.containsKey("from") && !query.containsKey("to")) {
            List<Record> records = recordsOf(id);
            List<Record> last = new ArrayList<>();
            if (!records.isEmpty()) {
                last.add(records.get(records.size() - 1));
            }
            return last;
        }
        long from = number(query, "from");
        long to = number(query, "to");
        List<Record> path = new ArrayList<>();
        for (Record record : recordsOf(id)) {
            long time = Long.parseLong(record.DateTime);
            if (from <= time && time <= to) {
                path.add(record);
            }
        }
        return path;
    }

    /** Stop-time report (stopTime given), speed report (mod=1) or temperature report (mod=2). */
    private Object report(Map<String, String> query) {
        String id = text(query, "vehicleunitpk");
        String day = text(query, "datetime");
        if (!day.matches("[0-9]{8}")) {
            throw new HttpError(400, "bad dateTime " + day);
        }
        List<Record> found = new ArrayList<>();
        if (query.containsKey("stoptime")) {
            long stopTime = number(query, "stoptime");
            for (Record record : recordsOf(id)) {
                if (record.DateTime.startsWith(day) && record.StopTime >= stopTime) {
                    found.add(record);
                }
            }
        } else {
            long mod = number(query, "mod");
            if (mod == 1) {
                double speed = decimal(query, "from");
                for (Record record : recordsOf(id)) {
                    if (record.DateTime.startsWith(day) && Double.parseDouble(record.Speed) > speed) {
                        found.add(record);
                    }
                }
            } else if (mod == 2) {
                double fromTemp = decimal(query, "from");
                double toTemp = decimal(query, "to");
                for (Record record : recordsOf(id)) {
                    double temp = Double.parseDouble(record.Temp);
                    if (record.DateTime.startsWith(day) && fromTemp <= temp && temp <= toTemp) {
                        found.add(record);
                    }
                }
            } else {
                throw new HttpError(400, "bad mod " + mod);
            }
        }
        if (found.isEmpty()) {
            JsonArray nothing = new JsonArray();
            JsonObject empty = new JsonObject();
            empty.addProperty("VehicleUnitPk", "0");
            nothing.add(empty);
            return nothing;
        }
        return found;
    }

    private Object updateInfo(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("VersionCode", data.update.VersionCode);
        reply.addProperty("VersionName", data.update.VersionName);
        reply.addProperty("ForceUpdate", data.update.ForceUpdate);
        reply.addProperty("DownloadLink", "http://" + host + "/MasfaAPI/api/update/file");
        return reply;
    }

    // ---- data helpers ----

    private User findUser(long userPk) {
        for (User user : data.users) {
            if (user.UserPk == userPk) {
                return user;
            }
        }
        throw new HttpError(404, "unknown user " + userPk);
    }

    private Vehicle findVehicle(String id) {
        for (Vehicle vehicle : data.vehicles) {
            if (vehicle.VehicleUnitID.equals(id)) {
                return vehicle;
            }
        }
        return null;
    }

    /** The vehicle's records in DateTime order, each a copy carrying the current description. */
    private List<Record> recordsOf(String id) {
        Vehicle vehicle = findVehicle(id);
        List<Record> list = new ArrayList<>();
        for (Record record : data.records) {
            if (record.VehicleUnitPk.equals(id)) {
                Record copy = gson.fromJson(gson.toJson(record), Record.class);
                copy.Description = vehicle == null ? null : vehicle.Description;
                list.add(copy);
            }
        }
        list.sort(Comparator.comparing((Record r) -> r.DateTime));
        return list;
    }

    // ---- request helpers ----

    private static void requireGet(String method) {
        if (!method.equals("GET")) {
            throw new HttpError(405, "method not allowed");
        }
    }

    /** Query names lower-cased, values URL-decoded as UTF-8. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad query encoding");
        }
        return query;
    }

    private static String text(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new HttpError(400, "missing " + name);
        }
        return value;
    }

    private static long number(Map<String, String> query, String name) {
        String value = text(query, name);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad number " + name + "=" + value);
        }
    }

    private static double decimal(Map<String, String> query, String name) {
        String value = text(query, name);
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad number " + name + "=" + value);
        }
    }

    private void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
