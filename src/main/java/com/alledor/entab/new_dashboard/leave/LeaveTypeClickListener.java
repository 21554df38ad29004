/*
 * Callback that receives the id of a chosen leave type.
 */
package com.alledor.entab.new_dashboard.leave;

public interface LeaveTypeClickListener {
    void onLeaveTypeClicked(String leaveTypeId);
}
