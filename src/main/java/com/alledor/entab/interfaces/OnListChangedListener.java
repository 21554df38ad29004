/*
 * Callback handed the whole updated DashboardModal list after a change.
 */
package com.alledor.entab.interfaces;

import com.alledor.entab.model.DashboardModal;

import java.util.List;

public interface OnListChangedListener {
    void onNoteListChanged(List<DashboardModal> modelList);

}
