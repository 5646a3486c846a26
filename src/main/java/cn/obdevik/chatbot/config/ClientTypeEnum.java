/*
 * Maps each supported chat engine to a string key, a display label and a factory that builds its
 * client from a ChatbotInstance configuration. ChatBotClientManager applies the factory once per
 * configured instance and uses the key as the fallback client name. Each factory reads only the
 * fields its client's constructor takes, so other fields of an instance, such as baseUrl for
 * anything but openai, have no effect.
 */
package cn.obdevik.chatbot.config;

import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.client.ali.AliClient;
import cn.obdevik.chatbot.core.client.baidu.BaiduClient;
import cn.obdevik.chatbot.core.client.openai.OpenaiClient;
import cn.obdevik.chatbot.core.client.sizhi.SizhiClient;
import cn.obdevik.chatbot.core.client.tencent.TencentClient;
import lombok.Getter;

import java.util.function.Function;

/**
 * 引擎类型
 */
@Getter
public enum ClientTypeEnum {
    baidu("baidu", "文心一言", chatbotInstance -> new BaiduClient(
            chatbotInstance.getApiKey(),
            chatbotInstance.getSecretKey(),
            chatbotInstance.getModel()
    )),
    /**
     * Needs only the API key; the instance's secretKey, model and baseUrl are ignored.
     */
    sizhi("sizhi", "思知", chatbotInstance -> new SizhiClient(
            chatbotInstance.getApiKey())),
    ali("ali", "阿里千问", chatbotInstance -> new AliClient(
            chatbotInstance.getApiKey(),
            chatbotInstance.getModel()
    )),
    openai("openai", "OpenAI", chatbotInstance -> new OpenaiClient(
            chatbotInstance.getApiKey(),
            chatbotInstance.getBaseUrl(),
            chatbotInstance.getModel()
    )),
    tencent("tencent", "腾讯混元", chatbotInstance -> new TencentClient(
            chatbotInstance.getApiKey(),
            chatbotInstance.getSecretKey(),
            chatbotInstance.getModel()
    ));
    private final String value;
    private final String label;
    /**
     * Applied by the manager to the instance itself, so each configured instance gets its own new
     * client object.
     */
    private final Function<ChatbotInstance, ChatBotClient> client;

    ClientTypeEnum(final String value, final String label, final Function<ChatbotInstance, ChatBotClient> client) {
        this.value = value;
        this.label = label;
        this.client = client;
    }
}
