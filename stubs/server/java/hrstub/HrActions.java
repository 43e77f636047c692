/*
 * Stand-in for the app's HR server, which can't be had here: the actions of api2/api.php (by
 * "action"), workflow/WorkFlowApi.php and api/system_request_api.php (by "apiName"), working on the
 * state loaded from seed.json. Dates are kept as yyyy-MM-dd; requests as one list of records
 * {id, approval_id, kind, employee_code, approver, status, applied, type, start_date, end_date,
 * start_time, end_time, value, reason, notes, …}.
 */
package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class HrActions {

    private static final DateTimeFormatter SLASH_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** apiName, kind, type field, start date field, end date field, value field, other required fields. */
    private static final String[][] REQUESTS = {
            {"vacation_request", "vacation", "vacation_type", "start_date", "end_date", "days", ""},
            {"leave_request", "leave", "leave_type", "leave_date", "leave_date", "", "start_time,end_time"},
            {"overtime_request", "overtime", "overtime_type", "overtime_date", "overtime_date", "", "start_time,end_time"},
            {"business_trip_request", "business_trip", "application_type", "start_date", "end_date", "",
                    "from_country_id,country_id,from_city_id,city_id,travel_method"},
            {"loan_request", "loan", "application_type", "trx_date", "trx_date", "trx_value", "trx_type"},
            {"other_request", "other", "application_type", "", "", "application_value", ""},
    };

    private final HrStubServer srv;
    private final JsonObject st;

    HrActions(HrStubServer srv, JsonObject state) {
        this.srv = srv;
        this.st = state;
    }

    // ---------------------------------------------------------------- api2/api.php

    JsonObject api(Map<String, String> p, Map<String, byte[]> uploads) {
        String action = p.getOrDefault("action", "");
        boolean ar = "ar".equals(p.get("lang_code"));
        if (action.equals("branch_geolocation")) {
            JsonArray data = new JsonArray();
            for (JsonElement b : st.getAsJsonArray("branches")) {
                data.add(pick(b.getAsJsonObject(), "company_id", "branch_id", "latitude", "longitude"));
            }
            return ok("Success", data);
        }
        if (action.equals("get_company_branch")) {
            JsonObject r = ok("Success", null);
            JsonArray branch = new JsonArray();
            for (JsonElement b : st.getAsJsonArray("branches")) {
                branch.add(obj("branch_id", s(b, "branch_id"), "branch_name", tr(b, "branch_name", ar)));
            }
            JsonObject c = st.getAsJsonObject("company");
            JsonArray company = new JsonArray();
            company.add(obj("company_id", s(c, "company_id"), "company_name", tr(c, "company_name", ar)));
            r.add("branch", branch);
            r.add("company", company);
            return r;
        }
        if (action.startsWith("notification_approve_") || action.startsWith("notification_reject_")) {
            String kind = action.substring(action.lastIndexOf('_') + 1);
            JsonObject req = request(p.get("int_serial"));
            if (req == null || !s(req, "employee_code").equals(p.get("applicant_code"))
                    || !(kind.equals(s(req, "kind")) || kind.equals("other") && "loan,business_trip,other".contains(s(req, "kind")))) {
                return fail("Request not found");
            }
            if (!s(req, "status").equals("pending")) return fail("This request has already been " + s(req, "status"));
            decide(req, action.startsWith("notification_approve_"), p.getOrDefault("reject_reason", ""));
            return ok("Request " + s(req, "status") + " successfully", null);
        }
        if (action.startsWith("notification_") && action.endsWith("_data")) {
            String kind = action.substring(13, action.length() - 5).replace("bt", "business_trip");
            JsonArray data = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("requests")) {
                JsonObject r = e.getAsJsonObject();
                if (kind.equals(s(r, "kind")) && s(r, "status").equals("pending") && s(r, "approver").equals(p.get("employee_code"))) {
                    data.add(inboxRow(r, ar));
                }
            }
            return data.size() == 0 ? fail("No records found") : ok("Success", data);
        }

        JsonObject emp = employee(p.get("employee_code"));
        if (emp == null) return fail(action.equals("login") ? "Invalid employee code or password" : "Employee not found");
        String code = s(emp, "employee_code");
        switch (action) {
            case "login":
                if (!s(emp, "password").equals(p.get("password"))) return fail("Invalid employee code or password");
                return ok("Login successful", userdetails(emp, ar));
            case "forgot_password":
                if (!s(emp, "email").equalsIgnoreCase(p.getOrDefault("email", "").trim())) return fail("The email does not match our records");
                return ok("Password reset instructions were sent to " + s(emp, "email"), userdetails(emp, ar));
            case "change_password":
                if (!s(emp, "password").equals(p.get("old_password"))) return fail("The old password is incorrect");
                if (p.getOrDefault("password", "").isEmpty()) return fail("The new password is required");
                emp.addProperty("password", p.get("password"));
                return ok("Password changed successfully", null);
            case "update_fcm_token":
                emp.addProperty("fcm_token", p.get("fcm_token"));
                emp.addProperty("device_token", p.get("device_token"));
                return ok("Token saved", null);
            case "emplyee_check_in_out_status":
                return ok("Success", obj("check_type", s(emp, "check_type")));
            case "save_employee_check_in_out": {
                String type = p.getOrDefault("check_type", "");
                if (!type.equals("1") && !type.equals("2")) return fail("Invalid check type");
                if (type.equals(s(emp, "check_type"))) return fail(type.equals("1") ? "You are already checked in" : "You are already checked out");
                emp.addProperty("check_type", type);
                emp.addProperty("check_time", java.time.LocalDateTime.now().withNano(0).toString());
                return ok(type.equals("1") ? "Checked in successfully" : "Checked out successfully", null);
            }
            case "profile": {
                JsonObject u = pick(emp, "age", "phone_number", "email");
                for (String k : new String[]{"name", "position", "gender", "address"}) u.addProperty(k, tr(emp, k, ar));
                u.addProperty("picture", srv.baseUrl() + s(emp, "picture"));
                u.addProperty("manager", name(s(emp, "approver"), ar));
                return ok("Success", u);
            }
            case "profile_image_update": {
                byte[] image = uploads.get("profile_image");
                if (image == null || image.length == 0) return fail("No image received");
                String name = "files/" + code + "_" + nextId() + (p.get("profile_image").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                srv.files.put(name, image);
                emp.addProperty("picture", name);
                JsonObject r = ok("Profile picture updated", null);
                r.addProperty("data", srv.baseUrl() + name);
                return r;
            }
            case "notification_list": {
                JsonArray data = new JsonArray();
                for (JsonElement n : st.getAsJsonArray("notifications")) {
                    if (s(n, "employee_code").equals(code)) data.add(n);
                }
                return data.size() == 0 ? fail("No notifications found") : ok("Success", data);
            }
            case "salary_slip": {
                String month = isoDate(p.get("month"));
                if (month == null) return fail("Invalid month");
                if (slip(code, month.substring(0, 7)) == null) return fail("No salary slip for " + month.substring(0, 7));
                JsonObject r = ok("Success", null);
                r.addProperty("file_path", srv.baseUrl() + "slips/" + code + "/" + month.substring(0, 7) + ".html");
                return r;
            }
            case "vacation_leave_balence": {
                JsonArray rows = new JsonArray();
                double net = 0;
                for (JsonElement t : st.getAsJsonObject("lookups").getAsJsonArray("vacation")) net += num(s(t, "entitlement"));
                for (JsonElement e : st.getAsJsonArray("requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (isApprovedVacation(r, code, null)) {
                        rows.add(listRow(r, ar));
                        net -= num(s(r, "value"));
                    }
                }
                JsonArray data = new JsonArray();
                data.add(obj("net_balance", fmt(net)));
                data.add(rows);
                return ok("Success", data);
            }
            case "vacation_balance": {
                JsonArray data = new JsonArray();
                for (JsonElement t : st.getAsJsonObject("lookups").getAsJsonArray("vacation")) {
                    double balance = num(s(t, "entitlement"));
                    for (JsonElement e : st.getAsJsonArray("requests")) {
                        if (isApprovedVacation(e.getAsJsonObject(), code, s(t, "id"))) balance -= num(s(e, "value"));
                    }
                    data.add(obj("name", tr(t, "name", ar), "system_code", s(t, "id"), "balance", fmt(balance)));
                }
                return ok("Success", data);
            }
            case "leave_list": case "vacation_list": case "overtime_list": case "loan_list": {
                String kind = action.substring(0, action.length() - 5), from = isoDate(p.get("start_date")), to = isoDate(p.get("end_date"));
                if (from == null || to == null) return fail("Please choose a valid date range");
                JsonArray data = new JsonArray();
                double hours = 0, price = 0;
                for (JsonElement e : st.getAsJsonArray("requests")) {
                    JsonObject r = e.getAsJsonObject();
                    String date = s(r, "start_date");
                    if (s(r, "kind").equals(kind) && s(r, "employee_code").equals(code) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                        JsonObject row = listRow(r, ar);
                        data.add(row);
                        hours += num(s(r, "value"));
                        price += num(s(row, "price"));
                    }
                }
                if (data.size() == 0) return fail("No records found");
                JsonObject r = ok("Success", data);
                if (kind.equals("overtime")) {
                    r.addProperty("total_hrs", fmt(hours));
                    r.addProperty("total_price", fmt(price));
                    r.addProperty("approved_by", name(s(emp, "approver"), ar));
                }
                return r;
            }
            case "salary_raise": {
                String from = isoDate(p.get("from_date")), to = isoDate(p.get("end_date"));
                if (from == null || to == null) return fail("Please choose a valid date range");
                JsonObject found = null;
                for (JsonElement e : st.getAsJsonArray("salary_raises")) {
                    String date = s(e, "increment_date");
                    if (s(e, "employee_code").equals(code) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0
                            && (found == null || date.compareTo(s(found, "increment_date")) > 0)) {
                        found = e.getAsJsonObject();
                    }
                }
                if (found == null) return fail("No salary raise found in this period");
                JsonObject data = found.deepCopy();
                data.addProperty("approved_by", name(s(found, "approved_by"), ar));
                return ok("Success", data);
            }
            default:
                return fail("Unknown action: " + action);
        }
    }

    // ---------------------------------------------------------------- workflow/WorkFlowApi.php

    JsonArray workflow(Map<String, String> p) {
        boolean ar = "2".equals(p.get("lang"));
        JsonArray out = new JsonArray();
        switch (p.getOrDefault("apiName", "")) {
            case "getVacationType": return lookup("vacation", ar);
            case "getLeaveType": return lookup("leave", ar);
            case "getOvertimeType": return lookup("overtime", ar);
            case "getLoanType": return lookup("loan", ar);
            case "getLoanRequestType": return lookup("loan_request", ar);
            case "getTravelMethod": return lookup("travel_method", ar);
            case "getBusinessTripType": return lookup("business_trip", ar);
            case "getOtherRequestType": return lookup("other", ar);
            case "getCountries":
                for (JsonElement c : st.getAsJsonArray("countries")) out.add(obj("country_id", s(c, "id"), "country_name", tr(c, "name", ar)));
                return out;
            case "getCities":
                for (JsonElement c : st.getAsJsonArray("countries")) {
                    if (!s(c, "id").equals(p.get("country_id"))) continue;
                    for (JsonElement t : c.getAsJsonObject().getAsJsonArray("cities")) out.add(obj("city_id", s(t, "id"), "city_name", tr(t, "name", ar)));
                }
                return out;
            case "getUserTask":
                for (JsonElement e : st.getAsJsonArray("requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (s(r, "status").equals("pending") && s(r, "approver").equals(p.get("user_id"))) out.add(task(r, ar));
                }
                return out;
            case "SetUserAction": {
                for (String k : new String[]{"user_id", "approval_id", "request_id", "operation", "notes"}) {
                    if (p.getOrDefault(k, "").trim().isEmpty()) return res("Missing required field: " + k);
                }
                JsonObject req = request(p.get("request_id"));
                if (req == null || !s(req, "approval_id").equals(p.get("approval_id"))) return res("Request not found");
                if (!s(req, "approver").equals(p.get("user_id"))) return res("You are not the approver of this request");
                if (!s(req, "status").equals("pending")) return res("This request has already been " + s(req, "status"));
                String op = p.get("operation");
                if (!op.equals("1") && !op.equals("2")) return res("Invalid operation");
                decide(req, op.equals("1"), p.get("notes"));
                return res("Request " + s(req, "status") + " successfully");
            }
            default:
                return out;
        }
    }

    // ---------------------------------------------------------------- api/system_request_api.php

    JsonArray system(Map<String, String> p) {
        String[] spec = null;
        for (String[] r : REQUESTS) if (r[0].equals(p.get("apiName"))) spec = r;
        if (spec == null) return res("Unknown apiName: " + p.get("apiName"));
        JsonObject emp = employee(p.get("employee_code"));
        if (emp == null) return res("Employee not found");
        String required = String.join(",", spec[2], spec[3], spec[4], spec[6]) + ("vacation".equals(spec[1]) ? "" : "," + spec[5]);
        for (String k : required.split(",")) {
            if (!k.isEmpty() && p.getOrDefault(k, "").trim().isEmpty()) return res("Missing required field: " + k);
        }
        String kind = spec[1];
        if (lookupItem(kind, p.get(spec[2])) == null) return res("Unknown " + spec[2] + ": " + p.get(spec[2]));
        String today = LocalDate.now().toString();
        String start = spec[3].isEmpty() ? today : isoDate(p.get(spec[3])), end = spec[4].isEmpty() ? today : isoDate(p.get(spec[4]));
        if (start == null) return res("Invalid date: " + spec[3]);
        if (end == null) return res("Invalid date: " + spec[4]);
        if (end.compareTo(start) < 0) return res("The end date is before the start date");

        String value;
        if (kind.equals("leave") || kind.equals("overtime")) {
            String from = time(p.get("start_time")), to = time(p.get("end_time"));
            if (from == null || to == null) return res("Invalid time");
            p.put("start_time", from);
            p.put("end_time", to);
            int minutes = minutes(to) - minutes(from);
            value = fmt((minutes <= 0 ? minutes + 1440 : minutes) / 60.0);
        } else if (kind.equals("business_trip") || kind.equals("vacation") && p.getOrDefault("days", "").trim().isEmpty()) {
            value = String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(start), LocalDate.parse(end)) + 1);
        } else {
            value = p.get(spec[5]).trim();
            if (Double.isNaN(num(value, Double.NaN))) return res("Not a number: " + spec[5]);
        }

        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("apiName") && !e.getKey().equals("lang") && !e.getKey().startsWith("dream_")) r.addProperty(e.getKey(), e.getValue());
        }
        int id = nextId();
        add(r, "id", String.valueOf(id), "approval_id", String.valueOf(500 + id), "kind", kind, "approver", s(emp, "approver"),
                "status", "pending", "applied", today, "type", p.get(spec[2]), "start_date", start, "end_date", end, "value", value);
        st.getAsJsonArray("requests").add(r);
        return res("Your request has been sent successfully");
    }

    // ---------------------------------------------------------------- salary slip page

    /** The HTML page for "slips/{employee}/{yyyy-MM}.html", or null. */
    String slipPage(String path) {
        String[] a = path.split("/");
        if (a.length != 3 || !a[0].equals("slips") || !a[2].endsWith(".html")) return null;
        JsonObject slip = slip(a[1], a[2].substring(0, a[2].length() - 5));
        JsonObject emp = employee(a[1]);
        if (slip == null || emp == null) return null;
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Salary slip ")
                .append(s(slip, "month")).append("</title></head><body><h2>").append(s(st.getAsJsonObject("company"), "company_name"))
                .append("</h2><h3>Salary slip ").append(s(slip, "month")).append("</h3><p>").append(s(emp, "name")).append(" (")
                .append(s(emp, "employee_code")).append("), ").append(s(emp, "position")).append("</p><table border=\"1\">");
        double net = 0;
        for (String part : new String[]{"earnings", "deductions"}) {
            h.append("<tr><th colspan=\"2\">").append(part.equals("earnings") ? "Earnings" : "Deductions").append("</th></tr>");
            for (Map.Entry<String, JsonElement> e : slip.getAsJsonObject(part).entrySet()) {
                h.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().getAsString()).append("</td></tr>");
                net += (part.equals("earnings") ? 1 : -1) * num(e.getValue().getAsString());
            }
        }
        return h.append("<tr><th>Net salary</th><th>").append(fmt(net)).append("</th></tr></table></body></html>").toString();
    }

    // ---------------------------------------------------------------- rows

    /** A row of the employee's transaction lists (Transaction* models) and of the vacation balance (Vacations). */
    private JsonObject listRow(JsonObject r, boolean ar) {
        JsonObject o = obj("type_name", typeName(r, ar), "applied_date", s(r, "applied"), "status", statusText(s(r, "status"), ar),
                "approved_by", name(s(r, "decided_by"), ar), "reason", s(r, "reason"));
        switch (s(r, "kind")) {
            case "vacation": return add(o, "start_date", s(r, "start_date"), "end_date", s(r, "end_date"), "no_of_days", s(r, "value"));
            case "leave": return add(o, "start_date", s(r, "start_date"), "end_date", s(r, "end_date"), "no_of_hours", s(r, "value"));
            case "overtime": {
                JsonObject type = lookupItem("overtime", s(r, "type"));
                return add(o, "start_date", s(r, "start_date"), "start_time", s(r, "start_time"), "no_of_hours", s(r, "value"),
                        "price", fmt(num(s(r, "value")) * num(type == null ? "" : s(type, "rate"))));
            }
            default: return add(o, "price", s(r, "value"));
        }
    }

    /** A row of the approver's notification_*_data lists (Notification*Model). */
    private JsonObject inboxRow(JsonObject r, boolean ar) {
        JsonObject emp = employee(s(r, "employee_code"));
        String type = typeName(r, ar), value = s(r, "value");
        JsonObject o = obj("applicant_code", s(r, "employee_code"), "int_serial", s(r, "id"),
                "application_date", LocalDate.parse(s(r, "applied")).format(SLASH_DATE), "employee_name", tr(emp, "name", ar),
                "position", tr(emp, "position", ar), "department", tr(emp, "department", ar), "reason", s(r, "reason"));
        switch (s(r, "kind")) {
            case "vacation": return add(o, "vacation_type", type, "start_date", s(r, "start_date"), "end_date", s(r, "end_date"), "no_of_days", value);
            case "leave": return add(o, "leave_type", type, "start_date", s(r, "start_date") + " " + s(r, "start_time"),
                    "end_date", s(r, "end_date") + " " + s(r, "end_time"), "no_of_hours", value);
            case "overtime": return add(o, "leave_type", type, "no_of_hours", value);
            case "business_trip": return add(o, "reason", type + (s(r, "notes").isEmpty() ? "" : ": " + s(r, "notes")),
                    "from_date", s(r, "start_date"), "to_date", s(r, "end_date"), "no_of_days", value);
            default: return add(o, "loan_amount", value);
        }
    }

    /** A getUserTask row (Notifications model). */
    private JsonObject task(JsonObject r, boolean ar) {
        JsonObject emp = employee(s(r, "employee_code"));
        JsonObject kind = st.getAsJsonObject("request_kinds").getAsJsonObject(s(r, "kind"));
        JsonObject o = obj("approval_id", s(r, "approval_id"), "request_id", s(r, "id"), "request_type", s(kind, "request_type"),
                "employee_code", s(r, "employee_code"), "company_id", s(emp, "company_id"), "branch_id", s(emp, "branch_id"),
                "employee_name", s(emp, "name"), "employee_name_ar", s(emp, "name_ar"),
                "transaction_name", s(kind, "name"), "transaction_name_ar", s(kind, "name_ar"), "request_name", typeName(r, ar),
                "request_date", s(r, "applied"), "request_start_date", s(r, "start_date"), "request_end_date", s(r, "end_date"),
                "request_start_time", s(r, "start_time"), "request_end_time", s(r, "end_time"), "request_value", s(r, "value"),
                "request_reason", s(r, "reason").isEmpty() ? s(r, "notes") : s(r, "reason"));
        if (s(r, "kind").equals("business_trip")) {
            o.addProperty("country_from", place(s(r, "from_country_id"), null, ar));
            o.addProperty("country_to", place(s(r, "country_id"), null, ar));
            o.addProperty("city_from", place(s(r, "from_country_id"), s(r, "from_city_id"), ar));
            o.addProperty("city_to", place(s(r, "country_id"), s(r, "city_id"), ar));
        }
        return o;
    }

    // ---------------------------------------------------------------- state helpers

    private void decide(JsonObject req, boolean approve, String notes) {
        req.addProperty("status", approve ? "approved" : "rejected");
        req.addProperty("decided_by", s(req, "approver"));
        req.addProperty("decision_notes", notes);
        String kind = s(st.getAsJsonObject("request_kinds").getAsJsonObject(s(req, "kind")), "name");
        JsonObject n = obj("employee_code", s(req, "employee_code"), "notification_title", kind + " request " + s(req, "status"),
                "notification_message", "Your " + kind.toLowerCase() + " request of " + s(req, "start_date") + " was " + s(req, "status") + ".");
        st.getAsJsonArray("notifications").add(n);
    }

    private boolean isApprovedVacation(JsonObject r, String code, String type) {
        return s(r, "kind").equals("vacation") && s(r, "status").equals("approved") && s(r, "employee_code").equals(code)
                && (type == null || type.equals(s(r, "type")));
    }

    private JsonObject userdetails(JsonObject emp, boolean ar) {
        JsonObject u = pick(emp, "company_id", "branch_id", "employee_code", "main_employee_code", "name", "name_ar", "email");
        u.addProperty("position", tr(emp, "position", ar));
        u.addProperty("picture", srv.baseUrl() + s(emp, "picture"));
        return u;
    }

    private JsonObject employee(String code) {
        JsonElement e = code == null ? null : st.getAsJsonObject("employees").get(code.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    private String name(String code, boolean ar) {
        JsonObject emp = employee(code);
        return emp == null ? "" : tr(emp, "name", ar);
    }

    private JsonObject request(String id) {
        for (JsonElement e : st.getAsJsonArray("requests")) if (s(e, "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject slip(String code, String month) {
        for (JsonElement e : st.getAsJsonArray("salary_slips")) {
            if (s(e, "employee_code").equals(code) && s(e, "month").equals(month)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray lookup(String list, boolean ar) {
        JsonArray out = new JsonArray();
        for (JsonElement t : st.getAsJsonObject("lookups").getAsJsonArray(list)) {
            out.add(obj("application_id", s(t, "id"), "application_name", tr(t, "name", ar)));
        }
        return out;
    }

    private JsonObject lookupItem(String list, String id) {
        for (JsonElement t : st.getAsJsonObject("lookups").getAsJsonArray(list)) if (s(t, "id").equals(id)) return t.getAsJsonObject();
        return null;
    }

    private String typeName(JsonObject r, boolean ar) {
        JsonObject t = lookupItem(s(r, "kind"), s(r, "type"));
        return t == null ? "" : tr(t, "name", ar);
    }

    /** The name of a country, or of one of its cities when cityId is given. */
    private String place(String countryId, String cityId, boolean ar) {
        for (JsonElement c : st.getAsJsonArray("countries")) {
            if (!s(c, "id").equals(countryId)) continue;
            if (cityId == null) return tr(c, "name", ar);
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("cities")) if (s(t, "id").equals(cityId)) return tr(t, "name", ar);
        }
        return "";
    }

    private int nextId() {
        int id = st.get("next_id").getAsInt();
        st.addProperty("next_id", id + 1);
        return id;
    }

    private static String statusText(String status, boolean ar) {
        switch (status) {
            case "approved": return ar ? "موافق عليه" : "Approved";
            case "rejected": return ar ? "مرفوض" : "Rejected";
            default: return ar ? "قيد الانتظار" : "Pending";
        }
    }

    // ---------------------------------------------------------------- JSON and value helpers

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonArray res(String result) {
        JsonArray a = new JsonArray();
        a.add(obj("Result", result));
        return a;
    }

    private static JsonObject obj(String... kv) {
        return add(new JsonObject(), kv);
    }

    private static JsonObject add(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(from, k));
        return o;
    }

    private static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** key_ar when Arabic is asked for and present, else key. */
    private static String tr(JsonElement o, String key, boolean ar) {
        String v = ar ? s(o, key + "_ar") : "";
        return v.isEmpty() ? s(o, key) : v;
    }

    private static double num(String v) {
        return num(v, 0);
    }

    private static double num(String v, double otherwise) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    /** A yyyy-MM-dd or dd/MM/yyyy date (unpadded too) as yyyy-MM-dd; null if it is neither. */
    static String isoDate(String date) {
        if (date == null) return null;
        String[] a = date.trim().split("[/-]");
        try {
            return a.length != 3 ? null : (a[0].length() == 4 ? LocalDate.of(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]))
                    : LocalDate.of(Integer.parseInt(a[2]), Integer.parseInt(a[1]), Integer.parseInt(a[0]))).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An H:m or H:mm time as H:mm, or null. */
    private static String time(String t) {
        String[] a = t == null ? new String[0] : t.trim().split(":");
        try {
            int h = Integer.parseInt(a[0]), m = Integer.parseInt(a[1]);
            return a.length == 2 && h >= 0 && h < 24 && m >= 0 && m < 60 ? h + ":" + (m < 10 ? "0" : "") + m : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int minutes(String time) {
        String[] a = time.split(":");
        return Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]);
    }
}
