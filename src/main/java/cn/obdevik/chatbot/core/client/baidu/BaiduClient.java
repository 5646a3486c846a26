/*
 * Sends a chat to Baidu Qianfan. Each history turn and then the question as a user turn are added
 * to one chat-completion builder, and the result text of its execution is returned.
 * QianfanException becomes ChatClientException.
 */
package cn.obdevik.chatbot.core.client.baidu;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;

import com.baidubce.qianfan.Qianfan;
import com.baidubce.qianfan.core.auth.Auth;
import com.baidubce.qianfan.core.builder.ChatBuilder;
import com.baidubce.qianfan.model.exception.QianfanException;

import java.util.List;

public class BaiduClient implements ChatBotClient {
    private final Qianfan qianfan;
    private final String model;

    public BaiduClient(String apiKey, String secretKey, String model) {
        // Qianfan is built once from the API and secret keys with OAuth auth and reused for every
        // chat of this instance.
        this.qianfan = new Qianfan(Auth.TYPE_OAUTH, apiKey, secretKey);
        this.model = model;
    }

    @Override
    public String chat(String question, List<ChatMessage> msg) {
        ChatBuilder builder = qianfan.chatCompletion().model(model);
        for (ChatMessage item : msg) {
            builder.addMessage(item.getRole(), item.getContent());
        }
        try {
            // The question is added after all history turns, so it is the last message.
            return builder.addMessage(getRoleUser(), question).execute().getResult();
        } catch (QianfanException e) {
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
}
