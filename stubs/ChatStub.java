// Stand-in for the five chat services: answers each in its JSON with "<model> <roles>: <last content>" of the request.
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.util.regex.*;
import javax.net.ssl.SSLContext;

public class ChatStub {
    static String all(String body, String key, boolean join) {
        Matcher m = Pattern.compile("(?i)\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        String found = "";
        while (m.find()) found = join && !found.isEmpty() ? found + "," + m.group(1) : m.group(1);
        return found;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/stub.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        // Every request gets status 200, and no key or token is ever checked, unlike the real
        // services, which reject bad credentials with an error status.
        server.createContext("/", ex -> {
            String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            String model = host.startsWith("aip") ? path.substring(path.lastIndexOf('/') + 1) : all(body, "model", false);
            String answer = model + " " + all(body, "role", true) + ": " + all(body, "content", false);
            // The OAuth path returns a fixed token for any credentials.
            String out = path.startsWith("/oauth") ? "{'access_token': 'stub', 'expires_in': 2592000}"
                    : host.startsWith("aip") ? "{'result': '%s'}"
                    : host.startsWith("api.ownthink") ? "{'message': 'success', 'data': {'type': 5000, 'info': {'text': '%s'}}}"
                    : host.startsWith("dashscope") ? "{'request_id': 'stub', 'output': {'choices': [{'finish_reason': 'stop', 'message': "
                            + "{'role': 'assistant', 'content': '%s'}}]}}"
                    : host.startsWith("api.openai") ? "{'choices': [{'index': 0, 'message': {'role': 'assistant', 'content': '%s'}}]}"
                    : "{'Response': {'RequestId': 'stub', 'Choices': [{'Message': {'Role': 'assistant', 'Content': '%s'}}]}}";
            if (host.startsWith("api.ownthink")) answer = ex.getRequestURI().getQuery().replaceAll("appid=(.*)&spoken=(.*)", "$1: $2").replace("\"", "\\\"");
            byte[] bytes = out.replace('\'', '"').formatted(answer).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.out.println("ChatStub ready on https://127.0.0.1:443");
    }
}
