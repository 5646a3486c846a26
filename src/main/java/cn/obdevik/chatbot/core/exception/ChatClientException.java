/*
 * Unchecked exception that either wraps a client failure, such as an SDK error, or carries a
 * message.
 */
package cn.obdevik.chatbot.core.exception;

public class ChatClientException extends RuntimeException{
    public ChatClientException(String message) {
        super(message);
    }

    public ChatClientException(Throwable cause) {
        super(cause);
    }
}
