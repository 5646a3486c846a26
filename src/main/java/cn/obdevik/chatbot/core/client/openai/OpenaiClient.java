/*
 * Calls an OpenAI-style chat completions endpoint over OkHttp. The history plus the question as a
 * user turn is serialized with Gson into a JSON body and posted with the key as a bearer token.
 * The content of the first choice's message is read back. Non-2xx replies and I/O errors both
 * become ChatClientException.
 */
package cn.obdevik.chatbot.core.client.openai;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenaiClient implements ChatBotClient {
    /**
     * One OkHttpClient per instance, shared by all of its calls.
     */
    private final OkHttpClient http = new OkHttpClient();
    private final String apiKey;
    private final String baseUrl;
    private final String model;

    public OpenaiClient(String apiKey, String baseUrl, String model) {
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.model = model;
    }

    @Override
    public String chat(String question, List<ChatMessage> msg) {
        // The copy keeps the caller's list unchanged and allows adding even when it is immutable,
        // such as List.of in the tests.
        List<ChatMessage> messages = new ArrayList<>(msg);
        messages.add(new ChatMessage(getRoleUser(), question));
        String body = new Gson().toJson(Map.of("model", model, "messages", messages));
        Request request = new Request.Builder()
                .url(baseUrl + "/chat/completions")
                .header("Authorization", "Bearer " + apiKey)
                .post(RequestBody.create(body, MediaType.get("application/json")))
                .build();
        try (Response resp = http.newCall(request).execute()) {
            // The body is read before the status check so the error message can include it.
            String text = resp.body().string();
            if (!resp.isSuccessful()) {
                throw new ChatClientException("OpenAI " + resp.code() + ": " + text);
            }
            return JsonParser.parseString(text).getAsJsonObject()
                    .getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content").getAsString();
        } catch (IOException e) {
            throw new ChatClientException(e);
        }
    }

    @Override
    public String getRoleUser() {
        return "user";
    }

    @Override
    public String getRoleAssistant() {
        return "assistant";
    }

    @Override
    public String getRoleSystem() {
        return "system";
    }
}
