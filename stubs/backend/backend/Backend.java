/*
 * Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on this machine's
 * loopback that answers the endpoints the app calls. Companies, orders, the first client and the
 * first scores come from stubs/backend/data.json; clients and scores added while it runs are kept
 * until it stops. Helper's "isready.host" setting points the app at url().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static final Path DIR = Paths.get("stubs", "backend");
    private final HttpServer server;
    /** Public so that a test can change what the server holds. */
    public final JSONArray clients, companies, orders, scores;

    public Backend() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")),
                StandardCharsets.UTF_8).replace("{host}", url()));
        clients = data.getJSONArray("clients");
        companies = data.getJSONArray("companies");
        orders = data.getJSONArray("orders");
        scores = data.getJSONArray("scores");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** The base address the app's endpoint names are appended to, with its trailing slash. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (name.endsWith(".png") && Files.isRegularFile(DIR.resolve(name))) {
                type = "image/png";
                body = Files.readAllBytes(DIR.resolve(name));
            } else {
                JSONObject request = new JSONObject();
                if ("POST".equals(exchange.getRequestMethod())) {
                    request = new JSONObject(read(exchange.getRequestBody()));
                }
                Object reply = reply(name, request);
                if (reply == null) {
                    status = 404;
                    reply = answer("No existe " + name);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            body = ("{\"response\":" + JSONObject.quote("Solicitud inválida: " + e.getMessage()) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object reply(String name, JSONObject request) throws JSONException {
        switch (name) {
            case "login.php": {
                JSONObject client = client(request.getString("email"));
                if (client == null) {
                    return answer("Correo no registrado");
                }
                return answer(client.getString("pass").equals(request.getString("pass"))
                        ? "Entrando" : "Contraseña incorrecta");
            }
            case "addclient.php": {
                JSONObject client = new JSONObject();
                for (String key : new String[]{"fname", "lname", "email", "phone", "pass"}) {
                    client.put(key, request.getString(key));
                }
                if (client(client.getString("email")) != null) {
                    return answer("El correo ya está registrado");
                }
                clients.put(client);
                return answer("Registro Exitoso");
            }
            case "getcompanydata.php":
                return companies;
            case "getcompanies.php": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < companies.length(); i++) {
                    JSONObject company = companies.getJSONObject(i);
                    list.put(new JSONObject().put("cname", company.getString("cname"))
                            .put("thumbnailurl", company.getString("logo")));
                }
                return list;
            }
            case "getservicedata.php":
                return orders;
            case "getservices.php": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    list.put(new JSONObject().put("logo", order.getString("logo"))
                            .put("folio", order.getString("folio")).put("progress", order.getString("progress")));
                }
                return list;
            }
            case "getScores.php":
                return scores;
            case "setScores.php":
                scores.put(new JSONObject().put("timescore", request.getString("timescore"))
                        .put("servicescore", request.getString("servicescore")));
                return answer("Gracias por su evaluación");
            default:
                return null;
        }
    }

    private JSONObject client(String email) throws JSONException {
        for (int i = 0; i < clients.length(); i++) {
            if (clients.getJSONObject(i).getString("email").equalsIgnoreCase(email)) {
                return clients.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject answer(String text) throws JSONException {
        return new JSONObject().put("response", text);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
