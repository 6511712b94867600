/*
 * Stand-in for the app's own server, which can't be had here: a small working replacement that
 * listens on this machine. It takes the app's form POSTs (fields named by GlobalUtil's TAG_*),
 * keeps the registered users and their recharges while it runs, and reads the offers, the price
 * list, the referral price and the downloads credited to each number from the files in its data
 * folder (stubs/data).
 * Start it alone with: java stubs/server/com/data/stub/DataServer.java [port] [data folder]
 */
package com.data.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataServer {
    private final Path data;
    /** Registration fields by device id. */
    private final Map<String, Map<String, String>> users = new HashMap<>();
    /** Recharges by number: status, time, amount. */
    private final Map<String, List<String[]>> recharges = new HashMap<>();

    private DataServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "stubs/data");
    }

    public static DataServer start(int port, String dataFolder) throws IOException {
        DataServer server = new DataServer(Paths.get(dataFolder));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("DataServer listening on http://127.0.0.1:" + port + "/");
        return server;
    }

    /** What the device registered with, or null. */
    public synchronized Map<String, String> user(String deviceId) {
        return users.get(deviceId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (!field[0].isEmpty()) {
                form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
            }
        }
        Map<String, String> user = users.get(form.get("deviceId"));
        String number = user == null ? form.get("msisdn") : user.get("msisdn");
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/registration":
                users.put(form.get("deviceId"), form);
                body = "SUCCESS";
                break;
            case "/balance":
                body = String.valueOf(balance(number));
                break;
            case "/price_list":
                body = read("prices.txt");
                break;
            case "/ref_price":
                body = read("ref_price.txt");
                break;
            case "/daily_offer":
                body = read("offers.json").replace("${base}", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
                break;
            case "/redeem":
                body = user == null ? "UNAUTHORIZED ACCESS" : redeem(number, Integer.parseInt(form.get("amount")));
                break;
            case "/data_history":
                List<String> downloads = new ArrayList<>();
                for (String[] credit : credits(number)) {
                    downloads.add("{\"DATA\":\"" + credit[2] + "\",\"APP_NAME\":\"" + credit[1] + "\"}");
                }
                body = user == null ? "Not a registered user" : "[" + String.join(",", downloads) + "]";
                break;
            case "/recharge_history":
                List<String> rows = new ArrayList<>();
                for (String[] recharge : recharges.getOrDefault(number, new ArrayList<>())) {
                    rows.add("{\"Redeem_Status\":\"" + recharge[0] + "\",\"Redeem_Date\":\"" + recharge[1]
                            + "\",\"Redeem_Amount\":\"" + recharge[2] + "\"}");
                }
                body = user == null ? "Not a registered user" : "[" + String.join(",", rows) + "]";
                break;
            case "/daily_deals":
                send(exchange, 200, "image/png", Files.readAllBytes(data.resolve("banner.png")));
                return;
            default:
                send(exchange, 404, "text/plain", "NOT FOUND".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Records the recharge, deducting it when the balance covers it, and answers the balance. */
    private String redeem(String number, int amount) throws IOException {
        int balance = balance(number);
        String status = amount <= balance ? "Success" : "Failed";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        recharges.computeIfAbsent(number, n -> new ArrayList<>()).add(new String[]{status, time, String.valueOf(amount)});
        return String.valueOf(balance(number));
    }

    /** Data credited to the number, less what was recharged. */
    private int balance(String number) throws IOException {
        int balance = 0;
        for (String[] credit : credits(number)) {
            balance += Integer.parseInt(credit[2]);
        }
        for (String[] recharge : recharges.getOrDefault(number, new ArrayList<>())) {
            if (recharge[0].equals("Success")) {
                balance -= Integer.parseInt(recharge[2]);
            }
        }
        return balance;
    }

    /** The downloads credited to the number: number, app name, Mb. */
    private List<String[]> credits(String number) throws IOException {
        List<String[]> credits = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("credits.txt"))) {
            String[] credit = line.split("\\|");
            if (credit[0].equals(number)) {
                credits.add(credit);
            }
        }
        return credits;
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
