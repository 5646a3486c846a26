/*
 * Common contract for every engine client: one chat call that takes the new question plus prior
 * messages and returns the answer text.
 */
package cn.obdevik.chatbot.core.client;

import cn.obdevik.chatbot.core.bo.ChatMessage;

import java.util.List;

public interface ChatBotClient {
    /**
     * 提问
     *
     * @param question 提问内容
     * @param msg 历史消息
     * @return 回答内容
     */
    String chat(String question, List<ChatMessage> msg);



    /**
     * The role names default to null; clients override them with the role strings their service
     * expects.
     */
    default String getRoleUser() {
        return null;
    }

    default String getRoleAssistant() {
        return null;
    }

    default String getRoleSystem() {
        return null;
    }
}
