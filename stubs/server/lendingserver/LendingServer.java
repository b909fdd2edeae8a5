// Stand-in for the lending service's web API, which is not reachable from here: a small HTTP
// server on 127.0.0.1 that keeps users, codes, loans, investments and pictures in memory and
// answers the app's form POSTs with the JSON of StatusResponse, UserResponse and MapListResponse.
package lendingserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LendingServer {
    static final int BORROW_RATE = 5, INVEST_RATE = 10, BORROW_LIMIT = 20000, INVEST_LIMIT = 100000;
    /** Record statuses by widget/report id (1-5 loans, 6-8 investments as id - 5); 1 means any. */
    static final String[] STATUSES = {null, "all", "pending", "approved", "repaid", "rejected"};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** A user as the app's model.UserProfile reads it; the password is never sent. */
    static class User {
        String id, names = "", phone, email = "", title = "", idno, refnumber, pic_url, access_token;
        boolean active;
        Map<String, String> business_info = new LinkedHashMap<>();
        Map<String, String> employment_info = new LinkedHashMap<>();
        transient String pass;
    }

    /** A loan or an investment; fields are what a report row shows. */
    static class Record {
        final User owner;
        final Map<String, String> fields = new LinkedHashMap<>();

        Record(User owner) {
            this.owner = owner;
        }

        boolean is(User user, String kind, String status) {
            return owner == user && kind.equals(fields.get("kind"))
                    && ("all".equals(status) || status.equals(fields.get("status")));
        }
    }

    /** A refused request: its message goes back as {error: true, msg}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private LendingServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LendingServer start() {
        try {
            return new LendingServer();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the lending server", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Test set-up: makes a user and returns it as login returns it. */
    public synchronized String addUser(String phone, String pass, String idno, boolean active) {
        User user = newUser(phone, pass, idno);
        user.active = active;
        return gson.toJson(user);
    }

    public static void main(String[] args) {
        System.out.println("Lending server at " + start().url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] picture = path.startsWith("/pictures/")
                ? pictures.get(path.substring("/pictures/".length()).replace(".jpg", "")) : null;
        if (picture != null) {
            send(exchange, 200, "image/jpeg", picture);
            return;
        }
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Object reply;
        int code = 200;
        try {
            reply = answer(path, form, query);
        } catch (Refused e) {
            reply = Map.of("error", true, "msg", e.getMessage());
        }
        if (reply == null) {
            code = 404;
            reply = Map.of("error", true, "msg", "No such page: " + path);
        }
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
    }

    private Object answer(String path, Map<String, String> f, Map<String, String> query) {
        switch (path) {
            case "/api/register": {
                String phone = required(f, "phone");
                newUser(phone, required(f, "pass"), required(f, "idno"));
                sendCode(phone);
                return reply("Registered", "data", "We sent a code to " + phone);
            }
            case "/api/resend": {
                String phone = known(f).phone;
                sendCode(phone);
                return reply("Code sent", "data", "A new code was sent to " + phone);
            }
            case "/api/confirm": {
                User user = known(f);
                if (!f.getOrDefault("code", "").equals(codes.get(user.phone))) throw new Refused("Wrong code");
                user.active = true;
                user.access_token = UUID.randomUUID().toString();
                return reply("Confirmed", "data", "Your account is now active", "user", user);
            }
            case "/api/login": {
                User user = find(u -> u.phone.equals(f.get("phone")) && u.pass.equals(f.get("pass")));
                if (user == null) throw new Refused("Wrong phone number or password");
                user.access_token = UUID.randomUUID().toString();
                return reply("Welcome", "user", user);
            }
            case "/api/reset":
                known(f).pass = required(f, "pass");
                return reply("Your password was changed");
            case "/api/rate":
                signedIn(f);
                return reply("Rates", "count", BORROW_RATE, "rate", INVEST_RATE, "limit", BORROW_LIMIT,
                        "invest_limit", INVEST_LIMIT, "spin", 1);
            case "/api/borrow": {
                Record loan = record(signedIn(f), "loan", f.get("amount_borrowed"), BORROW_LIMIT);
                loan.fields.put("rate", f.get("interest_rate"));
                loan.fields.put("period", f.get("period"));
                loan.fields.put("payable", f.get("amount_payable"));
                loan.fields.put("purpose", f.get("purpose"));
                return reply("Received", "data", "Your request to borrow KSh " + loan.fields.get("amount")
                        + " was received");
            }
            case "/api/invest": {
                Record investment = record(signedIn(f), "investment", f.get("amount_invested"), INVEST_LIMIT);
                investment.fields.put("rate", f.get("lending_rate"));
                investment.fields.put("period", f.get("lending_period"));
                investment.fields.put("accrued", f.get("accrued_amount"));
                return reply("Received", "data", "Your investment of KSh " + investment.fields.get("amount")
                        + " was received");
            }
            case "/api/business": {
                User user = signedIn(f);
                copy(f, user.business_info, "idno", "name_of_business", "location", "nature_of_business",
                        "avg_monthly_profits");
                return reply("Saved", "user", user);
            }
            case "/api/employment": {
                User user = signedIn(f);
                copy(f, user.employment_info, "idno", "employer_name", "basic_salary", "employment_type",
                        "net_salary", "service", "Housing", "installments", "loans");
                user.employment_info.put("date_updated", LocalDate.now().toString());
                return reply("Saved", "user", user);
            }
            case "/api/profile":
                return reply("Saved", "user", updateProfile(signedIn(f), f));
            case "/api/upload": {
                String id = f.get("ID");
                User user = find(u -> u.id.equals(id));
                if (user == null) throw new Refused("Unknown user");
                try {
                    pictures.put(id, Base64.getMimeDecoder().decode(required(f, "image")));
                } catch (IllegalArgumentException e) {
                    throw new Refused("The picture is not valid Base64");
                }
                user.pic_url = url() + "/pictures/" + id + ".jpg";
                return reply("Picture uploaded", "data", user.pic_url);
            }
            case "/api/widget": {
                User user = signedIn(f);
                Predicate<Record> tile = tile(user, number(f.get("id"), 8));
                return reply("Count", "count", records.stream().filter(tile).count());
            }
            case "/api/report": {
                Predicate<Record> tile = tile(signedIn(f), number(query.get("type"), 8));
                List<Map<String, String>> rows = new ArrayList<>();
                records.stream().filter(tile).forEach(r -> rows.add(r.fields));
                return reply("Report", "data", rows);
            }
            default:
                return null;
        }
    }

    private User newUser(String phone, String pass, String idno) {
        if (find(u -> u.phone.equals(phone)) != null) {
            throw new Refused("The phone number " + phone + " is already registered");
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.refnumber = "REF" + (1000 + users.size() + 1);
        user.phone = phone;
        user.pass = pass;
        user.idno = idno;
        user.access_token = UUID.randomUUID().toString();
        users.add(user);
        return user;
    }

    private void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": Your confirmation code is " + code);
    }

    private User updateProfile(User user, Map<String, String> f) {
        if (!user.id.equals(f.get("member_id"))) throw new Refused("This is not your account");
        String mobile = required(f, "mobile");
        if (find(u -> u != user && u.phone.equals(mobile)) != null) {
            throw new Refused("The phone number " + mobile + " is already registered");
        }
        user.phone = mobile;
        user.idno = required(f, "idno");
        user.names = f.getOrDefault("names", user.names);
        user.email = f.getOrDefault("email", user.email);
        user.title = f.getOrDefault("title", user.title);
        if (!f.getOrDefault("password", "").isEmpty()) user.pass = f.get("password");
        return user;
    }

    /** A pending loan or investment of the amount given, which must be a number from 1 to limit. */
    private Record record(User owner, String kind, String amount, int limit) {
        double value;
        try {
            value = Double.parseDouble(amount.trim());
        } catch (RuntimeException e) {
            throw new Refused("The amount must be a number");
        }
        if (value <= 0 || value > limit) throw new Refused("The amount must be from 1 to KSh " + limit);
        Record record = new Record(owner);
        record.fields.put("kind", kind);
        record.fields.put("amount", amount.trim());
        record.fields.put("date", LocalDate.now().toString());
        record.fields.put("status", "pending");
        records.add(record);
        return record;
    }

    private User find(Predicate<User> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    private User known(Map<String, String> f) {
        User user = find(u -> u.phone.equals(f.get("phone")));
        if (user == null) throw new Refused("No account has this phone number");
        return user;
    }

    private User signedIn(Map<String, String> f) {
        User user = find(u -> u.active && u.access_token.equals(f.get("token")));
        if (user == null) throw new Refused("Please log in again");
        return user;
    }

    private static String required(Map<String, String> f, String key) {
        String value = f.get(key);
        if (value == null || value.trim().isEmpty()) throw new Refused("Please give the " + key);
        return value.trim();
    }

    /** The records a widget id stands for: 1-5 loans by status, 6-8 investments by status. */
    private static Predicate<Record> tile(User user, int id) {
        String kind = id <= 5 ? "loan" : "investment";
        String status = STATUSES[id <= 5 ? id : id - 5];
        return r -> r.is(user, kind, status);
    }

    /** A number from 1 to max, else refused. */
    private static int number(String text, int max) {
        try {
            int n = Integer.parseInt(text);
            if (n >= 1 && n <= max) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Refused("Unknown type " + text);
    }

    private static void copy(Map<String, String> from, Map<String, String> to, String... keys) {
        for (String key : keys) {
            if (from.containsKey(key)) to.put(key, from.get(key));
        }
    }

    /** {error: false, msg} and the name/value pairs given. */
    private static Map<String, Object> reply(String msg, Object... pairs) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", false);
        reply.put("msg", msg);
        for (int i = 0; i < pairs.length; i += 2) reply.put((String) pairs[i], pairs[i + 1]);
        return reply;
    }

    /** Form fields or a query string; Volley ends each pair with '&'. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
