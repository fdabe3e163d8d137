package com.elvovel.model;

/**
 * The links of the home response (read with Gson) that the screens open: card, tickets, social
 * pages and the Twitter account.
 */
public class DataLogin {
    private String cardLink;
    private String ticketLink;
    private String facebook;
    private String twitter;
    private String instagram;
    private String twitterID;

    public String getCardLink() {
        return cardLink;
    }

    public String getTicketLink() {
        return ticketLink;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitterID() {
        return twitterID;
    }
}
