/*
 * Parsed ticket answer: a list of wrappers, each holding one ticket string.
 */
package com.hi.xchat_core.auth;

import java.util.List;

/**
 * 会话票据
 */
public class TicketInfo {
    private List<Ticket> tickets;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public static class Ticket {
        private String ticket;

        public String getTicket() {
            return ticket;
        }
    }
}
