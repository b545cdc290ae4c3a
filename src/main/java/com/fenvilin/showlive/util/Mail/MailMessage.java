/*
 * Empty public class in the mail package that declares no members.
 */
package com.fenvilin.showlive.util.Mail;

public class MailMessage{
}
