package com.alledor.entab.new_dashboard.notification;

/**
 * Notification shown in the dashboard pop-up: its type (the screen it opens) and its text.
 */
public class NotificationModel {
    private String type;
    private String message;

    public NotificationModel(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
