// Stand-in for the WhatsOn app's REST server (api/ApiService.java), which can't be had here:
// the state of stubserver.StubServer and every answer it gives, computed from that state.
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.time.format.*;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * All state of the stub server: the seed data plus what clients did (users, sessions, follows,
 * bookmarks, redemptions, devices, locations, notification read state). Not thread-safe by itself:
 * StubServer calls it with the store's monitor held. Operations throw {@link ApiError} to answer
 * with an error status.
 */
final class StubStore {
    /** Venues are in Sydney; opening hours and schedules are local times there. */
    static final ZoneId ZONE = ZoneId.of("Australia/Sydney");
    /** What push/DateUtils.parseIsoUtc reads (schedule start/end_date, notification times). */
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** What push/DateUtils.parseIsoWithOffset reads (schedule start/end_datetime), e.g. +1100. */
    static final DateTimeFormatter OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /** Seed parsing and rendering of the simple nested shapes: Java fieldName <-> JSON field_name. */
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- model (field names are the seed's keys via GSON's naming policy) ----
    static class Category { long id; String name; }
    static class Location { String streetNumber, route, suburb, state, postcode; double latitude, longitude; }
    static class Hour { String day, startTime, endTime; }
    static class Venue {
        long id; String name, phoneNumber, website, logoUrl = "", coverUrl = ""; Location location;
        List<Hour> hours = new ArrayList<>(); List<Long> categoryIds = new ArrayList<>();
    }
    /** Local dates yyyy-MM-dd and times HH:mm; empty days = every day of the range. */
    static class Schedule { List<String> days = new ArrayList<>(); String startDate, endDate, startTime, endTime; }
    static class Promotion {
        long id, venueId; String title, description, claimCode = "", posterUrl = "";
        boolean allowPush, isRecurring; int limit;
        /** Trending score: seeded, then +1 per view (GET api/promotions/{id}) and per redemption. */
        int trending;
        List<Long> categoryIds = new ArrayList<>(); List<Schedule> schedules = new ArrayList<>();
    }
    static class Device { String deviceType, token; }
    static class User {
        long id; String firstName, lastName, email, password, role = "user";
        /** The Facebook access token the account is bound to (Facebook accounts have no password). */
        String facebookToken, passwordResetRequestedAt;
        boolean deactivated, enablePushLocationUpdates;
        Set<Long> follows = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>(), redeemed = new LinkedHashSet<>();
        Set<Long> allowedPushCategories = new LinkedHashSet<>();
        Double latitude, longitude;
        List<Device> devices = new ArrayList<>();
    }
    static class Notification { long id, userId; String event, createdAt, readAt; List<Long> promotionIds = new ArrayList<>(); }
    static class Data {
        List<Category> categories = new ArrayList<>(); List<Venue> venues = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>(); List<User> users = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
    }

    private final String seedJson;
    private Data d;
    /** Session token (random UUID) -> user id. */
    private final Map<String, Long> tokens = new HashMap<>();

    StubStore(String seedJson) {
        this.seedJson = seedJson;
        reset();
    }

    /** Back to the seed: all client changes and all sessions are dropped. */
    void reset() {
        // Parsing the kept seed text again gives new objects, so User or Promotion objects fetched
        // before a reset no longer belong to the store.
        d = GSON.fromJson(seedJson, Data.class);
        tokens.clear();
    }

    // ---- sessions ----
    User userForToken(List<String> headerValues) {
        if (headerValues == null) return null;
        for (String value : headerValues) {
            // Only surrounding spaces are trimmed, so the header must hold the bare token; a
            // prefix such as "Bearer " makes the lookup miss.
            Long id = tokens.get(value.trim());
            User u = id == null ? null : find(d.users, x -> x.id == id);
            if (u != null && !u.deactivated) return u;
        }
        return null;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return token;
    }

    User byEmail(String email) {
        String e = email == null ? "" : email.trim();
        return find(d.users, u -> u.email != null && u.email.equalsIgnoreCase(e));
    }

    // ---- api/sessions, api/sessions/facebook, api/registrations, api/passwords/reset ----
    JsonObject logIn(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password");
        if (blank(email) || blank(password)) throw new ApiError(422, "Email and password are required");
        User u = byEmail(email);
        if (u == null || u.password == null || !u.password.equals(password)) throw new ApiError(401, "Invalid email or password");
        if (u.deactivated) throw new ApiError(422, "This account has been deactivated");
        return userJson(u, issueToken(u));
    }

    JsonObject facebook(JsonObject body) {
        String token = str(body, "access_token");
        if (blank(token)) throw new ApiError(422, "Facebook access token is required");
        // The token is checked against stored accounts only. Any non-blank string signs in, and an
        // unseen one creates a new account with no email and no password.
        User u = find(d.users, x -> token.equals(x.facebookToken));
        if (u == null) {
            u = newUser("Facebook", "User", null, null);
            u.facebookToken = token;
        }
        if (u.deactivated) throw new ApiError(422, "This account has been deactivated");
        return userJson(u, issueToken(u));
    }

    JsonObject register(JsonObject body) {
        String first = str(body, "first_name"), last = str(body, "last_name");
        String email = str(body, "email"), password = str(body, "password");
        if (blank(first)) throw new ApiError(422, "First name can't be blank");
        if (blank(email) || !validEmail(email)) throw new ApiError(422, "Email is invalid");
        // The length is measured after trimming, but the password is stored untrimmed.
        if (password == null || password.trim().length() < 6) throw new ApiError(422, "Password is too short (minimum is 6 characters)");
        if (byEmail(email) != null) throw new ApiError(422, "Email has already been taken");
        User u = newUser(first.trim(), last == null ? "" : last.trim(), email.trim(), password);
        return userJson(u, issueToken(u));
    }

    /** Records the request; the answer is the user without a token (no mail is sent). */
    JsonObject passwordReset(String email) {
        if (blank(email)) throw new ApiError(422, "Email can't be blank");
        User u = byEmail(email);
        if (u == null || u.deactivated) throw new ApiError(422, "No account was found for that email");
        u.passwordResetRequestedAt = UTC.format(Instant.now());
        return userJson(u, null);
    }

    private User newUser(String first, String last, String email, String password) {
        User u = new User();
        u.id = d.users.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        u.firstName = first;
        u.lastName = last;
        u.email = email;
        u.password = password;
        // New accounts start with push enabled for every seeded category.
        d.categories.forEach(c -> u.allowedPushCategories.add(c.id));
        d.users.add(u);
        return u;
    }

    // ---- api/profile ... ----
    JsonObject profile(User u) {
        JsonArray categories = new JsonArray();
        for (Category c : d.categories) {
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            o.addProperty("enabled", u.allowedPushCategories.contains(c.id));
            categories.add(o);
        }
        JsonObject settings = new JsonObject();
        settings.add("allowed_push_categories", categories);
        settings.addProperty("enable_push_location_updates", u.enablePushLocationUpdates);
        JsonObject login = new JsonObject();
        login.addProperty("type", u.password == null && u.facebookToken != null ? "facebook" : "email");
        login.addProperty("email", u.email);
        JsonObject o = new JsonObject();
        o.addProperty("unread_notifications_count", d.notifications.stream().filter(n -> n.userId == u.id && n.readAt == null).count());
        o.add("notification_setting", settings);
        o.add("log_in_details", login);
        return o;
    }

    /**
     * The app sends {"email": .., "notification_setting_attributes": {"enable_push_location_updates": b}}
     * or {"notification_setting_attributes": {"allowed_push_categories": [ids]}}; names are accepted too.
     */
    JsonObject updateProfile(User u, JsonObject body) {
        if (body == null) throw new ApiError(422, "A JSON body is required");
        if (body.has("email")) {
            String email = str(body, "email");
            if (blank(email) || !validEmail(email)) throw new ApiError(422, "Email is invalid");
            User other = byEmail(email);
            if (other != null && other != u) throw new ApiError(422, "Email has already been taken");
            u.email = email.trim();
        }
        if (!blank(str(body, "first_name"))) u.firstName = str(body, "first_name").trim();
        if (body.has("last_name")) u.lastName = Objects.toString(str(body, "last_name"), "").trim();
        JsonElement attrs = body.get("notification_setting_attributes");
        if (attrs != null && attrs.isJsonObject()) {
            JsonObject a = attrs.getAsJsonObject();
            if (a.has("enable_push_location_updates") && !a.get("enable_push_location_updates").isJsonNull()) {
                u.enablePushLocationUpdates = a.get("enable_push_location_updates").getAsBoolean();
            }
            if (a.has("allowed_push_categories")) {
                Set<Long> ids = new LinkedHashSet<>();
                for (JsonElement e : a.getAsJsonArray("allowed_push_categories")) {
                    long id = e.getAsLong();
                    if (find(d.categories, c -> c.id == id) == null) throw new ApiError(422, "Unknown category " + id);
                    ids.add(id);
                }
                u.allowedPushCategories = ids;
            }
        }
        return profile(u);
    }

    JsonObject changePassword(User u, String current, String next) {
        if (u.password == null || current == null || !u.password.equals(current)) throw new ApiError(422, "Current password is incorrect");
        if (next == null || next.trim().length() < 6) throw new ApiError(422, "New password is too short (minimum is 6 characters)");
        u.password = next;
        return profile(u);
    }

    /** Answers the profile, then the account can no longer sign in and its tokens are revoked. */
    JsonObject deactivate(User u) {
        JsonObject p = profile(u);
        u.deactivated = true;
        tokens.values().removeIf(id -> id == u.id);
        return p;
    }

    JsonObject currentLocation(User u, String lat, String lng) {
        Double la = dbl(lat, "latitude"), lo = dbl(lng, "longitude");
        if (la == null || lo == null) throw new ApiError(422, "latitude and longitude are required");
        if (Math.abs(la) > 90 || Math.abs(lo) > 180) throw new ApiError(422, "latitude or longitude out of range");
        u.latitude = la;
        u.longitude = lo;
        JsonObject o = new JsonObject();
        o.addProperty("latitude", la);
        o.addProperty("longitude", lo);
        return o;
    }

    /** A device token belongs to one user: registering it again moves it. */
    JsonObject registerDevice(User u, String type, String token) {
        if (blank(type) || blank(token)) throw new ApiError(422, "device[device_type] and device[token] are required");
        // The token is removed from every user, this one included, so registering it again for the
        // same user leaves a single entry.
        d.users.forEach(x -> x.devices.removeIf(dev -> dev.token.equals(token)));
        Device dev = new Device();
        dev.deviceType = type;
        dev.token = token;
        u.devices.add(dev);
        return GSON.toJsonTree(dev).getAsJsonObject();
    }

    // ---- venues ----
    JsonArray following(User u) {
        JsonArray a = new JsonArray();
        for (long id : u.follows) {
            Venue v = find(d.venues, x -> x.id == id);
            if (v != null) a.add(venueJson(u, v));
        }
        return a;
    }

    JsonObject follow(User u, long venueId, boolean follow) {
        Venue v = venue(venueId);
        if (follow) u.follows.add(v.id); else u.follows.remove(v.id);
        return venueJson(u, v);
    }

    JsonArray venuePromotions(User u, long venueId) {
        Venue v = venue(venueId);
        JsonArray a = new JsonArray();
        d.promotions.stream().filter(p -> p.venueId == v.id).sorted(Comparator.comparingLong(p -> p.id))
                .forEach(p -> a.add(promotionJson(u, p)));
        return a;
    }

    // ---- promotions ----
    /** GET api/promotions/{id}: the app calls it when a promotion is viewed, so it counts a view. */
    JsonObject viewPromotion(User u, long id) {
        Promotion p = promotion(id);
        p.trending++;
        return promotionJson(u, p);
    }

    JsonObject bookmark(User u, long id, boolean on) {
        Promotion p = promotion(id);
        if (on) u.bookmarks.add(p.id); else u.bookmarks.remove(p.id);
        return promotionJson(u, p);
    }

    JsonObject redeem(User u, long id) {
        Promotion p = promotion(id);
        // A promotion with no schedules ends at the epoch, so redeeming it always fails as
        // expired.
        if (lastEnd(p).isBefore(Instant.now())) throw new ApiError(422, "This promotion has expired");
        if (u.redeemed.contains(p.id)) throw new ApiError(422, "You have already redeemed this promotion");
        u.redeemed.add(p.id);
        p.trending++;
        return promotionJson(u, p);
    }

    void copyPromotion(long id, int copies) {
        Promotion p = promotion(id);
        // Copies are deep, made by a JSON round trip, and numbered on from the highest id: with a
        // highest id of 7 and two copies, they get 8 and 9, titled "<title> #1" and "<title> #2".
        long next = d.promotions.stream().mapToLong(x -> x.id).max().orElse(0);
        for (int i = 1; i <= copies; i++) {
            Promotion c = GSON.fromJson(GSON.toJson(p), Promotion.class);
            c.id = ++next;
            c.title = p.title + " #" + i;
            d.promotions.add(c);
        }
    }

    JsonArray bookmarked(User u) {
        JsonArray a = new JsonArray();
        for (long id : u.bookmarks) {
            Promotion p = find(d.promotions, x -> x.id == id);
            if (p != null) a.add(promotionJson(u, p));
        }
        return a;
    }

    /**
     * GET api/search. Filters: query (title, description, venue name, category names), category_id,
     * near[latitude]/near[longitude]/near[radius] (km), at (running at that instant). Order by
     * by_order[column]: "trending" (score, high first) or "distance" (from near, else from the
     * user's current location; the default when a location is known), else by id. Paged by
     * page/per_page. Categories whose name matches the query come along (none without a query).
     */
    JsonObject search(User u, Map<String, String> q) {
        String query = Objects.toString(q.get("query"), "").trim().toLowerCase(Locale.ROOT);
        Long categoryId = lng(q.get("category_id"), "category_id");
        Double lat = dbl(q.get("near[latitude]"), "near[latitude]"), lon = dbl(q.get("near[longitude]"), "near[longitude]");
        Double radius = dbl(q.get("near[radius]"), "near[radius]");
        Instant at = blank(q.get("at")) ? null : instant(q.get("at"));
        String order = q.get("by_order[column]");
        // Out-of-range values are clamped rather than rejected: a per_page of 0 becomes 1, and 500
        // becomes 100.
        int page = Math.max(1, intParam(q.get("page"), 1)), perPage = Math.min(100, Math.max(1, intParam(q.get("per_page"), 20)));

        boolean near = lat != null && lon != null;
        double[] origin = near ? new double[]{lat, lon}
                : u.latitude != null && u.longitude != null ? new double[]{u.latitude, u.longitude} : null;
        List<Promotion> hits = d.promotions.stream()
                .filter(p -> categoryId == null || p.categoryIds.contains(categoryId))
                .filter(p -> query.isEmpty() || matches(p, query))
                .filter(p -> at == null || covers(p, at))
                .filter(p -> !near || radius == null || km(lat, lon, venue(p.venueId).location) <= radius)
                .collect(Collectors.toList());
        Comparator<Promotion> byId = Comparator.comparingLong(p -> p.id);
        if ("trending".equals(order)) {
            hits.sort(Comparator.comparingInt((Promotion p) -> -p.trending).thenComparing(byId));
        } else if (origin != null && (order == null || "distance".equals(order))) {
            hits.sort(Comparator.comparingDouble((Promotion p) -> km(origin[0], origin[1], venue(p.venueId).location)).thenComparing(byId));
        } else {
            hits.sort(byId);
        }
        JsonArray promotions = new JsonArray();
        // The long cast keeps the offset from overflowing int, e.g. page 30,000,000 at 100 per
        // page.
        hits.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(p -> promotions.add(promotionJson(u, p)));
        JsonArray categories = new JsonArray();
        if (!query.isEmpty()) {
            d.categories.stream().filter(c -> c.name.toLowerCase(Locale.ROOT).contains(query))
                    .forEach(c -> categories.add(GSON.toJsonTree(c)));
        }
        JsonObject o = new JsonObject();
        o.add("promotions", promotions);
        o.add("categories", categories);
        return o;
    }

    private boolean matches(Promotion p, String query) {
        List<String> texts = new ArrayList<>(List.of(Objects.toString(p.title, ""), Objects.toString(p.description, ""),
                Objects.toString(venue(p.venueId).name, "")));
        p.categoryIds.forEach(id -> texts.add(category(id).name));
        return texts.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(query));
    }

    // ---- notifications ----
    /**
     * GET api/notifications: newest first, perPage a page, with the x-* paging headers. The page is
     * answered with its read state as it was, then its notifications count as read (the app
     * subtracts a fetched page's unread items from the profile's unread count).
     */
    JsonArray notifications(User u, int page, int perPage, Map<String, String> headers) {
        List<Notification> mine = d.notifications.stream().filter(n -> n.userId == u.id)
                .sorted(Comparator.comparing((Notification n) -> n.createdAt).thenComparingLong(n -> n.id).reversed())
                .collect(Collectors.toList());
        // There is at least one page even with no notifications. For example, 25 notifications at
        // 10 per page give 3 pages, and page 4 gives an empty slice.
        int total = mine.size(), totalPages = Math.max(1, (total + perPage - 1) / perPage), offset = (page - 1) * perPage;
        List<Notification> slice = mine.subList(Math.min(offset, total), Math.min(offset + perPage, total));
        JsonArray a = new JsonArray();
        String now = UTC.format(Instant.now());
        for (Notification n : slice) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("event", n.event);
            o.addProperty("created_at", n.createdAt);
            o.addProperty("updated_at", n.readAt != null ? n.readAt : n.createdAt);
            o.addProperty("read", n.readAt != null);
            o.addProperty("read_at", n.readAt);
            JsonArray promotions = new JsonArray();
            for (long id : n.promotionIds) {
                Promotion p = find(d.promotions, x -> x.id == id);
                if (p != null) promotions.add(promotionJson(u, p));
            }
            o.add("promotions", promotions);
            a.add(o);
            if (n.readAt == null) n.readAt = now;
        }
        headers.put("x-page", String.valueOf(page));
        headers.put("x-per-page", String.valueOf(perPage));
        headers.put("x-total", String.valueOf(total));
        headers.put("x-total-pages", String.valueOf(totalPages));
        headers.put("x-offset", String.valueOf(offset));
        if (page < totalPages) headers.put("x-next-page", String.valueOf(page + 1));
        return a;
    }

    // ---- rendering: the shapes of network/result/*.java ----
    private JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("role", u.role);
        o.addProperty("authentication_token", token);
        return o;
    }

    JsonObject venueJson(User u, Venue v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("name", v.name);
        o.addProperty("open_now", openAt(v, Instant.now()));
        o.addProperty("followed", u.follows.contains(v.id));
        o.addProperty("phone_number", v.phoneNumber);
        o.add("logo", image(v.logoUrl));
        o.add("cover_image", image(v.coverUrl));
        o.add("hours", GSON.toJsonTree(v.hours));
        o.add("location", GSON.toJsonTree(v.location));
        o.addProperty("website", v.website);
        o.add("categories", categoriesJson(v.categoryIds));
        return o;
    }

    JsonObject promotionJson(User u, Promotion p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("description", p.description);
        o.addProperty("allow_push", p.allowPush);
        o.addProperty("is_recurring", p.isRecurring);
        o.addProperty("claim_code", p.claimCode);
        o.addProperty("limit", p.limit);
        o.add("poster", image(p.posterUrl));
        JsonArray schedules = new JsonArray();
        for (Schedule s : p.schedules) {
            for (ZonedDateTime[] occ : occurrences(s)) {
                JsonObject so = new JsonObject();
                so.addProperty("day", dayName(occ[0].toLocalDate()));
                so.addProperty("start_date", UTC.format(occ[0]));
                so.addProperty("end_date", UTC.format(occ[2]));
                so.addProperty("start_time", s.startTime);
                so.addProperty("end_time", s.endTime);
                so.addProperty("start_datetime", OFFSET.format(occ[0]));
                so.addProperty("end_datetime", OFFSET.format(occ[1]));
                schedules.add(so);
            }
        }
        o.add("schedules", schedules);
        o.add("venue", venueJson(u, venue(p.venueId)));
        o.add("categories", categoriesJson(p.categoryIds));
        o.addProperty("bookmarked", u.bookmarks.contains(p.id));
        o.addProperty("redeemed", u.redeemed.contains(p.id));
        return o;
    }

    private JsonArray categoriesJson(List<Long> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(id -> a.add(GSON.toJsonTree(category(id))));
        return a;
    }

    private static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url == null ? "" : url);
        return o;
    }

    // ---- time ----
    /**
     * One entry per schedule day (one for a days-less schedule), as {first start, first end, last
     * end}: start_date/end_date are the first start and the last end instant (UTC, so the app's
     * "latest end_date before now" means expired), start/end_datetime the first occurrence.
     */
    private static List<ZonedDateTime[]> occurrences(Schedule s) {
        LocalDate from = LocalDate.parse(s.startDate), to = LocalDate.parse(s.endDate);
        LocalTime st = LocalTime.parse(s.startTime), et = LocalTime.parse(s.endTime);
        // An end at or before the start ends the next day. For example, 22:00 to 02:00 on the
        // first day ends at 02:00 the day after.
        int overnight = et.isAfter(st) ? 0 : 1;
        List<ZonedDateTime[]> out = new ArrayList<>();
        List<String> days = s.days.isEmpty() ? List.of("") : s.days;
        for (String day : days) {
            LocalDate first = from, last = to;
            if (!day.isEmpty()) {
                DayOfWeek dow = DayOfWeek.valueOf(day.toUpperCase(Locale.ROOT));
                first = from.with(TemporalAdjusters.nextOrSame(dow));
                last = to.with(TemporalAdjusters.previousOrSame(dow));
                if (first.isAfter(last)) continue;
            }
            out.add(new ZonedDateTime[]{first.atTime(st).atZone(ZONE), first.plusDays(overnight).atTime(et).atZone(ZONE),
                    last.plusDays(overnight).atTime(et).atZone(ZONE)});
        }
        return out;
    }

    static Instant lastEnd(Promotion p) {
        return p.schedules.stream().flatMap(s -> occurrences(s).stream()).map(o -> o[2].toInstant())
                .max(Comparator.naturalOrder()).orElse(Instant.EPOCH);
    }

    /** True when one of the schedules runs at t (local Sydney time; windows may pass midnight). */
    static boolean covers(Promotion p, Instant t) {
        LocalDateTime now = LocalDateTime.ofInstant(t, ZONE);
        for (Schedule s : p.schedules) {
            // Checking yesterday as well lets a window that began before midnight still count
            // after it.
            for (int back = 0; back <= 1; back++) {
                LocalDate day = now.toLocalDate().minusDays(back);
                if (day.isBefore(LocalDate.parse(s.startDate)) || day.isAfter(LocalDate.parse(s.endDate))) continue;
                if (!s.days.isEmpty() && !s.days.contains(dayName(day))) continue;
                if (inWindow(day, s.startTime, s.endTime, now)) return true;
            }
        }
        return false;
    }

    static boolean openAt(Venue v, Instant t) {
        LocalDateTime now = LocalDateTime.ofInstant(t, ZONE);
        for (int back = 0; back <= 1; back++) {
            LocalDate day = now.toLocalDate().minusDays(back);
            for (Hour h : v.hours) {
                if (dayName(day).equals(h.day) && inWindow(day, h.startTime, h.endTime, now)) return true;
            }
        }
        return false;
    }

    /** [day start, day end) where an end at or before the start is on the next day. */
    private static boolean inWindow(LocalDate day, String start, String end, LocalDateTime now) {
        LocalTime a = LocalTime.parse(start), b = LocalTime.parse(end);
        // Equal start and end times give a full 24-hour window, e.g. 09:00 to 09:00 the next day.
        LocalDateTime from = day.atTime(a), to = (b.isAfter(a) ? day : day.plusDays(1)).atTime(b);
        return !now.isBefore(from) && now.isBefore(to);
    }

    /** "Monday" ... as push/DateUtils.currentDayName() gives it on an English device. */
    static String dayName(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /** The app's format (2025-06-01T09:00:00.000Z), any ISO-8601 instant/offset, or epoch millis. */
    static Instant instant(String s) {
        try { return Instant.parse(s); } catch (DateTimeParseException ignored) { }
        try { return OffsetDateTime.parse(s, OFFSET).toInstant(); } catch (DateTimeParseException ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (DateTimeParseException ignored) { }
        try { return Instant.ofEpochMilli(Long.parseLong(s)); } catch (NumberFormatException ignored) { }
        throw new ApiError(400, "Invalid time: " + s);
    }

    /** Haversine distance in km from (lat, lon) to a venue location. */
    static double km(double lat, double lon, Location l) {
        double dLat = Math.toRadians(l.latitude - lat), dLon = Math.toRadians(l.longitude - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    // ---- lookups and small helpers ----
    private Venue venue(long id) {
        Venue v = find(d.venues, x -> x.id == id);
        if (v == null) throw new ApiError(404, "Venue " + id + " not found");
        return v;
    }

    Promotion promotion(long id) {
        Promotion p = find(d.promotions, x -> x.id == id);
        if (p == null) throw new ApiError(404, "Promotion " + id + " not found");
        return p;
    }

    private Category category(long id) {
        Category c = find(d.categories, x -> x.id == id);
        if (c == null) throw new ApiError(500, "seed.json: unknown category " + id);
        return c;
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validEmail(String s) {
        return s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static Double dbl(String s, String name) {
        if (blank(s)) return null;
        try { return Double.valueOf(s.trim()); } catch (NumberFormatException e) { throw new ApiError(400, "Invalid " + name + ": " + s); }
    }

    static Long lng(String s, String name) {
        if (blank(s)) return null;
        try { return Long.valueOf(s.trim()); } catch (NumberFormatException e) { throw new ApiError(400, "Invalid " + name + ": " + s); }
    }

    static int intParam(String s, int fallback) {
        Long v = lng(s, "number");
        // Values outside int range are clamped to its ends rather than wrapped.
        return v == null ? fallback : (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }
}
