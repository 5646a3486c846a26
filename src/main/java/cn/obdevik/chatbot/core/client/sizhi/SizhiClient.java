/*
 * Asks the ownthink bot with a single GET request: the key goes in as appid, the question is
 * URL-encoded as spoken, and data.info.text from the JSON reply is returned.
 */
package cn.obdevik.chatbot.core.client.sizhi;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SizhiClient implements ChatBotClient {
    private final String apiKey;

    public SizhiClient(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public String chat(String question, List<ChatMessage> msg) {
        // The history is ignored, so each question stands alone; the key is appended without
        // encoding.
        String url = "https://api.ownthink.com/bot?appid=" + apiKey + "&spoken=" + URLEncoder.encode(question, UTF_8);
        try (Reader in = new InputStreamReader(new URL(url).openStream(), UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("info").get("text").getAsString();
        } catch (IOException e) {
            // Network and read errors become ChatClientException.
            throw new ChatClientException(e);
        }
    }
}
