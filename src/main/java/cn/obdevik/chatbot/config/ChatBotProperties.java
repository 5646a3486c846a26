/*
 * Binds the chatbot.* settings: clientType (the tests pass single) and the list of engine
 * instances, which stays empty when none are configured.
 */
package cn.obdevik.chatbot.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import java.util.ArrayList;
import java.util.List;

@Data
@ConfigurationProperties(prefix = "chatbot")
public class ChatBotProperties {
    private String clientType;
    private List<ChatbotInstance> instances = new ArrayList<>();
}
