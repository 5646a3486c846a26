/*
 * One chat turn as a role and its text; OpenaiClient serializes these with Gson as request
 * messages.
 */
package cn.obdevik.chatbot.core.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChatMessage {
    private String role;
    private String content;
}
