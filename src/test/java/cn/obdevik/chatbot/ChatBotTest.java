/*
 * Runs ChatStub as a separate java process for the whole class, then checks through the Spring
 * context that each named engine sends its history and question, and that lookup by an unknown
 * name, or in single mode, gives null.
 */
package cn.obdevik.chatbot;

import cn.obdevik.chatbot.core.bo.ChatMessage;
import cn.obdevik.chatbot.core.client.ChatBotClient;
import cn.obdevik.chatbot.core.client.ChatBotClientManager;
import example.ChatBotExample;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest(classes = ChatBotExample.class)
class ChatBotTest {
    static Process stub;

    @Autowired
    ChatBotClientManager manager;

    @BeforeAll
    static void startStub() throws Exception {
        // Started once before all tests and stopped after them, because every parameterized case
        // sends requests to it.
        stub = new ProcessBuilder("java", "stubs/ChatStub.java").start();
        // Its one line comes once it serves; a failed start prints nothing there.
        assertNotEquals(-1, stub.getInputStream().read());
    }

    @AfterAll
    static void stopStub() throws Exception {
        stub.destroy();
        stub.waitFor();
    }

    /**
     * Expected answers echo what the server received: the model, the roles joined by commas and
     * the last content. A user and assistant history plus the question gives user,assistant,user.
     * Sizhi sends only its appid and the question.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"baidu | ernie_speed user,assistant,user: 今天天气", "sizhi | sizhi-appid: 今天天气",
            "ali | qwen-turbo user,assistant,user: 今天天气", "openai | gpt-4o-mini user,assistant,user: 今天天气",
            "tencent | hunyuan-lite user,assistant,user: 今天天气"})
    void eachEngineAnswersWithHistory(String name, String answer) {
        ChatBotClient client = manager.getClient(name);
        List<ChatMessage> history = List.of(new ChatMessage(client.getRoleUser(), "你好"),
                new ChatMessage(client.getRoleAssistant(), "你好！"));
        assertEquals(answer, client.chat("今天天气", history));
    }

    @Test
    void clientsAreBuiltOnlyInMultiModeAndLookedUpByName() {
        assertNull(manager.getClient("unknown"));
        // A second context is started in single mode and closed by try-with-resources.
        try (var single = new SpringApplicationBuilder(ChatBotExample.class).run("--chatbot.client-type=single")) {
            assertNull(single.getBean(ChatBotClientManager.class).getClient("openai"));
        }
    }
}
