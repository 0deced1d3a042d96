/*
 * Sends a plain-text feedback message over SMTP on port 25, from the given address to that same
 * address, and reports through the React Native promise whether the send succeeded. The call
 * blocks until Transport.send returns.
 */
package com.galvalor.no1vpn1;

import com.facebook.react.bridge.Promise;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 反馈邮件，通过SMTP发到应用自己的邮箱
 */
public class EmailUtils {

    /**
     * 中继服务器接收后resolve true，发送失败resolve false
     */
    public static void sendEmail(String fromEmail, String password, boolean requiresAuth, String relayHost,
                                 String subject, String content, Promise promise) {
        Properties props = new Properties();
        props.put("mail.smtp.host", relayHost);
        props.put("mail.smtp.port", "25");
        // The flag is passed as the text true or false, and it must agree with the branch below
        // that picks the send overload with or without login.
        props.put("mail.smtp.auth", String.valueOf(requiresAuth));
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(fromEmail));
            // Sender and recipient are the same address, so the message lands in the mailbox it
            // claims to come from.
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(fromEmail));
            message.setSubject(subject, "UTF-8");
            message.setText(content, "UTF-8");
            if (requiresAuth) {
                Transport.send(message, fromEmail, password);
            } else {
                Transport.send(message);
            }
            promise.resolve(true);
        } catch (MessagingException e) {
            e.printStackTrace();
            // Only MessagingException is caught, and it resolves false rather than rejecting, so
            // JS sees a failed send as a false value.
            promise.resolve(false);
        }
    }
}
