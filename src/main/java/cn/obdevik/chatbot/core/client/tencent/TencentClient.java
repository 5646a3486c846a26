/*
 * Sends a question and the prior conversation to Tencent Hunyuan through its cloud SDK and returns
 * the reply text. On first use, chat creates the credential lazily. After that, each call builds a
 * new SDK client and turns the history and question into a non-streaming request through
 * buildRequest and buildMessages. It then reads the first choice's content. SDK failures are
 * logged and rethrown as an unchecked ChatClientException.
 */
package cn.obdevik.chatbot.core.client.tencent;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;

import com.alibaba.dashscope.common.Role;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.hunyuan.v20230901.HunyuanClient;
import com.tencentcloudapi.hunyuan.v20230901.models.ChatCompletionsRequest;
import com.tencentcloudapi.hunyuan.v20230901.models.ChatCompletionsResponse;
import com.tencentcloudapi.hunyuan.v20230901.models.Message;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TencentClient implements ChatBotClient {
    private static final Logger log = LoggerFactory.getLogger(TencentClient.class);
    private final String apiKey;
    private final String secretKey;
    private final String model;

    /**
     * Created on the first chat call from apiKey and secretKey, then reused.
     */
    private Credential cred;


    public TencentClient(String apiKey, String secretKey, String model) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.model = model;
    }

    @Override
    public String chat(String question, List<ChatMessage> msg) {
        log.info("调用腾讯混元大模型生成内容");
        try {
            if (cred == null) {
                cred = new Credential(apiKey, secretKey);
            }
            HunyuanClient client = new HunyuanClient(cred, "");
            ChatCompletionsRequest req = buildRequest(question, msg);
            ChatCompletionsResponse resp = client.ChatCompletions(req);

            // Only the first choice is read; any other choices in the response are discarded.
            return resp.getChoices()[0].getMessage().getContent();
        } catch (TencentCloudSDKException e) {
            log.error("腾讯混元大模型异常", e);
            throw new ChatClientException(e);
        }
    }

    /**
     * Role strings come from the imported Role enum; buildMessages tags the new question with the
     * user value.
     */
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

    private ChatCompletionsRequest buildRequest(String question, List<ChatMessage> msg) {
        ChatCompletionsRequest req = new ChatCompletionsRequest();
        req.setMessages(buildMessages(question, msg));
        req.setModel(model);
        // Streaming is off, so the whole answer arrives in one response and can be read from
        // choices.
        req.setStream(false);
        return req;
    }

    /**
     * History messages are copied in order with their own roles, then the question is appended as
     * a user message. For example, two history entries give a three-element array with the
     * question last. An empty history gives just the question, and a null list throws
     * NullPointerException in the loop.
     */
    private Message[] buildMessages(String question, List<ChatMessage> msg) {
        List<Message> messageList = new ArrayList<>();
        for (ChatMessage item : msg) {
            Message message = new Message();
            message.setRole(item.getRole());
            message.setContent(item.getContent());
            messageList.add(message);
        }
        Message message = new Message();
        message.setRole(getRoleUser());
        message.setContent(question);
        messageList.add(message);
        Message[] messages = new Message[messageList.size()];
        for (int i = 0; i < messageList.size(); i++) {
            messages[i] = messageList.get(i);
        }
        return messages;
    }
}
