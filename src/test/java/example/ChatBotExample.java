/*
 * Boots the Spring app, asks one named engine a question from the command line and prints the
 * answer.
 */
package example;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.client.ChatBotClientManager;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import java.util.ArrayList;
import java.util.List;

@SpringBootApplication
public class ChatBotExample {
    public static void main(String[] args) {
        ChatBotClient client = SpringApplication.run(ChatBotExample.class).getBean(ChatBotClientManager.class).getClient(args[0]);
        List<ChatMessage> history = new ArrayList<>();
        // Arguments from index 2 on alternate roles, with even indexes as user and odd as
        // assistant; for example, "ali q hi yo" gives user hi, then assistant yo.
        for (int i = 2; i < args.length; i++) {
            history.add(new ChatMessage(i % 2 == 0 ? client.getRoleUser() : client.getRoleAssistant(), args[i]));
        }
        System.out.println(client.chat(args[1], history));
    }
}
