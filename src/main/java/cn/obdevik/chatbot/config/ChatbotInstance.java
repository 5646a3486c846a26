/*
 * One named entry from the chatbot instances list, holding its engine type, credentials, model and
 * base URL.
 */
package cn.obdevik.chatbot.config;

import lombok.Data;

@Data
public class ChatbotInstance {
    private String name;
    private ClientTypeEnum clientType;
    private String apiKey;
    private String secretKey;
    private String model;
    private String baseUrl;
}
