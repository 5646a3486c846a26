/*
 * Checks that SDK failures surface as ChatClientException, for Tencent with literal id and key
 * credentials and for Ali with a null key.
 */
package cn.obdevik.chatbot;

import cn.obdevik.chatbot.core.client.ali.AliClient;
import cn.obdevik.chatbot.core.client.tencent.TencentClient;
import cn.obdevik.chatbot.core.exception.ChatClientException;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ClientFailureTest {
    @Test
    void sdkFailures() {
        assertThrows(ChatClientException.class, () -> new TencentClient("id", "key", "hunyuan-lite").chat("q", List.of()));
        assertThrows(ChatClientException.class, () -> new AliClient(null, "qwen-turbo").chat("q", List.of()));
    }
}
