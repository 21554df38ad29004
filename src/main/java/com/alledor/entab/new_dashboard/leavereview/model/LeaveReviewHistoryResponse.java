package com.alledor.entab.new_dashboard.leavereview.model;

/**
 * Leave review history reply. The leave review screens only declare a list of it and read the
 * rows themselves.
 */
public class LeaveReviewHistoryResponse {
}
