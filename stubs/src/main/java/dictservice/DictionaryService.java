/*
 * Stand-in for the remote dictionary service that both apps post to: a small HTTP server over
 * its own data (words.json beside this class). It is reached as an HTTP proxy, so it answers its
 * paths for any host. Run alone: java -cp <stubs and its libraries> dictservice.DictionaryService [port]
 */
package dictservice;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DictionaryService {

    /** One character of the data. */
    static class Word {
        String id, zi, pinyin, wubi, bushou, bihua, bishun, huoxing;
        List<String> explain;

        Map<String, Object> brief() {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", id);
            entry.put("zi", zi);
            entry.put("pinyin", pinyin);
            entry.put("wubi", wubi);
            entry.put("bushou", bushou);
            entry.put("bihua", bihua);
            return entry;
        }

        /** The brief fields, then jijie (explanation third, stroke order last) and xiangjie. */
        Map<String, Object> full() {
            Map<String, Object> entry = brief();
            List<String> jijie = new ArrayList<>();
            jijie.add(zi);
            jijie.add(pinyin);
            jijie.addAll(explain);
            jijie.add("笔顺编号：" + bishun);
            List<String> xiangjie = new ArrayList<>();
            xiangjie.add("〖" + zi + "〗");
            xiangjie.add(zi + " " + pinyin);
            xiangjie.add("【释义】");
            for (int i = 0; i < explain.size(); i++) {
                xiangjie.add((i + 1) + ". " + explain.get(i));
            }
            entry.put("jijie", jijie);
            entry.put("xiangjie", xiangjie);
            return entry;
        }
    }

    private final Gson gson = new Gson();
    private final List<Word> words;
    private HttpServer server;

    public DictionaryService() {
        words = gson.fromJson(new InputStreamReader(DictionaryService.class.getResourceAsStream("words.json"),
                StandardCharsets.UTF_8), new TypeToken<List<Word>>() {
        }.getType());
    }

    /** Listens on 127.0.0.1 at port (0 for a free one) and gives the port it has. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts on a free port and points this JVM's HTTP proxy settings at it. */
    public static DictionaryService startAsProxy() throws IOException {
        DictionaryService service = new DictionaryService();
        int port = service.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return service;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String word = form.getOrDefault("word", "");
        Object reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/thirdparty/xhzd/query":
                reply = one(find(w -> w.zi.equals(word)));
                break;
            case "/thirdparty/xhzd/queryid":
                reply = one(find(w -> w.id.equals(word)));
                break;
            case "/thirdparty/xhzd/querypy":
                reply = list(w -> toneless(w.pinyin).equalsIgnoreCase(word));
                break;
            case "/thirdparty/xhzd/querybs":
                reply = list(w -> w.bushou.equals(word));
                break;
            case "/thirdparty/charconvert":
                reply = convert(form.getOrDefault("text", ""), form.getOrDefault("type", ""));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Word find(java.util.function.Predicate<Word> test) {
        return words.stream().filter(test).findFirst().orElse(null);
    }

    private Map<String, Object> one(Word word) {
        return word == null ? failure() : success("result", word.full());
    }

    private Map<String, Object> list(java.util.function.Predicate<Word> test) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Word word : words) {
            if (test.test(word)) {
                found.add(word.brief());
            }
        }
        if (found.isEmpty()) {
            return failure();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("list", found);
        return success("result", result);
    }

    private Map<String, Object> convert(String text, String type) {
        if (text.isEmpty()) {
            return failure();
        }
        switch (type) {
            case "0":
                return success("outstr", ZhConverterUtil.toSimple(text));
            case "1":
                return success("outstr", ZhConverterUtil.toTraditional(text));
            case "2":
                StringBuilder out = new StringBuilder();
                text.codePoints().forEach(c -> {
                    String zi = new String(Character.toChars(c));
                    Word word = find(w -> w.zi.equals(zi));
                    out.append(word == null ? zi : word.huoxing);
                });
                return success("outstr", out.toString());
            default:
                return failure();
        }
    }

    private static Map<String, Object> success(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("reason", "返回成功");
        reply.put(key, value);
        reply.put("error_code", 0);
        return reply;
    }

    private static Map<String, Object> failure() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("reason", "查询不到结果");
        reply.put("error_code", 215701);
        return reply;
    }

    /** hǎo gives hao: the tone marks dropped. */
    private static String toneless(String pinyin) {
        return Normalizer.normalize(pinyin, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = new DictionaryService().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("dictionary service on 127.0.0.1:" + port
                + "; point an app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }
}
