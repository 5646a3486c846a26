/*
 * Sends a chat to Alibaba DashScope through its Generation SDK. The history is copied into SDK
 * messages, the question is appended as a user turn, and the content of the first returned choice
 * is the answer. The three SDK exceptions are wrapped in ChatClientException.
 */
package cn.obdevik.chatbot.core.client.ali;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;

import com.alibaba.dashscope.aigc.generation.Generation;
import com.alibaba.dashscope.aigc.generation.GenerationParam;
import com.alibaba.dashscope.common.Message;
import com.alibaba.dashscope.common.Role;
import com.alibaba.dashscope.exception.ApiException;
import com.alibaba.dashscope.exception.InputRequiredException;
import com.alibaba.dashscope.exception.NoApiKeyException;

import java.util.ArrayList;
import java.util.List;

public class AliClient implements ChatBotClient {
    private final String apiKey;
    private final String model;

    public AliClient(String apiKey, String model) {
        this.apiKey = apiKey;
        this.model = model;
    }

    @Override
    public String chat(String question, List<ChatMessage> msg) {
        List<Message> messages = new ArrayList<>();
        // Roles are passed through as given, so the history must already use this client's role
        // strings.
        for (ChatMessage item : msg) {
            messages.add(Message.builder().role(item.getRole()).content(item.getContent()).build());
        }
        // The question always goes last; with an empty history it is the only message sent.
        messages.add(Message.builder().role(getRoleUser()).content(question).build());
        // The MESSAGE result format makes the output carry choices with a message, which is the
        // shape read below.
        GenerationParam param = GenerationParam.builder().apiKey(apiKey).model(model).messages(messages)
                .resultFormat(GenerationParam.ResultFormat.MESSAGE).build();
        try {
            // Only the first choice is read; ClientFailureTest expects a null apiKey to surface
            // here as ChatClientException.
            return new Generation().call(param).getOutput().getChoices().get(0).getMessage().getContent();
        } catch (ApiException | NoApiKeyException | InputRequiredException e) {
            throw new ChatClientException(e);
        }
    }

    @Override
    public String getRoleUser() {
        return Role.USER.getValue();
    }

    @Override
    public String getRoleAssistant() {
        return Role.ASSISTANT.getValue();
    }

    @Override
    public String getRoleSystem() {
        return Role.SYSTEM.getValue();
    }
}
