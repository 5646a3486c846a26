/*
 * Builds one chat client per configured instance at startup and keeps it under a name, so callers
 * can later look up a client by that name. Clients are built only when the configured client type
 * is "multi" and the instance list is non-empty; otherwise the map stays empty.
 */
package cn.obdevik.chatbot.core.client;

import cn.obdevik.chatbot.config.ChatBotProperties;
import cn.obdevik.chatbot.config.ChatbotInstance;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ChatBotClientManager {
    private static final Logger log = LoggerFactory.getLogger(ChatBotClientManager.class);
    @Resource
    private ChatBotProperties chatBotProperties;

    private final Map<String, ChatBotClient> clients = new HashMap<>();

    @PostConstruct
    public void initClient() {
        // Only decides which instance the log marks as default; it has no effect on what is
        // stored.
        boolean first = true;
        if ("multi".equals(chatBotProperties.getClientType()) && !chatBotProperties.getInstances().isEmpty()) {
            for (ChatbotInstance instance : chatBotProperties.getInstances()) {
                String name = instance.getName();
                // An unnamed instance takes the engine key, such as "openai". If two instances end
                // up with the same name, only the later client stays in the map.
                if (name == null) {
                    name = instance.getClientType().getValue();
                }
                log.info("{}初始化[{}]模型成功",first? "[默认]" : "",name);
                if (first) {
                    first = false;
                }
                clients.put(name,instance.getClientType().getClient().apply(instance));
            }
        }
    }

    /**
     * Returns null for a name that was never registered, including every name when no clients were
     * built.
     */
    public ChatBotClient getClient(String name) {
        return clients.get(name);

    }

}
